package com.evtetec.util;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 集合工具类
 */
public class ListUtil {

    /**
     * 禁止新建该类
     */
    private ListUtil() {

    }
    
    /**
     * <p> Description: 判断集合是否为空 </p>
     * 
     * @param list 要判断的集合对象
     * 
     * @return 如果集合是null或者里面没有元素则返回true
     */
    public static boolean isEmpty(List list) {
        if (list == null || list.isEmpty()) {
            return true;
        }

        return false;
    }
    
    
    /**
     * <p> Description: 集合中去除重复项 </p>
     * 
     * @param list 集合
     */
    public static void removeDuplicate(List list) {
          // Order is not kept: elements come back in HashSet iteration order. Duplicates are
          // judged by equals and hashCode.
          Set h = new HashSet(list);
          list.clear();
          list.addAll(h);
    }
    
    /**
     * <p> Description: 当subtrahend集合元素个数多于minuend集合时，从subtrahend集合中移除minuend集合中也存在的元素，此方法保证了subtrahend集合中元素的顺序 </p>
     * 
     * @param subtrahend 被减集合
     * 
     * @param minuend 减去集合
     */
    public static void minusList(List subtrahend, List minuend) {
        if(ListUtil.isEmpty(subtrahend) || ListUtil.isEmpty(minuend)) {
            return;
        }
        
        int iSubt = subtrahend.size();
        int iMinu = minuend.size();
        
        // Removal only happens when subtrahend is strictly larger; at equal or smaller size it is
        // left unchanged. removeAll drops every occurrence of a matching element.
        if(iSubt > iMinu) {
            subtrahend.removeAll(minuend);
        }
    }
    
    
}
