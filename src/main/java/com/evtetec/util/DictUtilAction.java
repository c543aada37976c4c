/*
 * Builds a value-to-name map of the child entries of one dictionary code, looked up in the shared
 * in-memory dictionary tree, for linked parent-child selections.
 */
package com.evtetec.util;

import com.evtetec.module.Dict;
import com.evtetec.util.tree.Tree;
import com.evtetec.util.tree.memory.MemoryTree;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 字典上下级联动Util
 *
 */
public class DictUtilAction{

    private static final long serialVersionUID = 1L;

    private static Logger logger = Logger.getLogger(DictUtilAction.class);

    public static Map dictName(String parentDictCode){
        // A blank code gives null. A code that is not found, or whose node has no child list,
        // gives an empty map.
        if(!StringUtil.hasValue(parentDictCode)){
            logger.debug("参数非法：字典代码为null或空值。");
            return null;
        }
        
        Map dictNameMap = null;
        List listChilend = getChilendNode(parentDictCode);
        if(listChilend != null){
       	 int iLen = listChilend.size();
        	dictNameMap = new HashMap(iLen);
        	for(int i =0 ; i<iLen ;i++){
        		Dict dict = (Dict)listChilend.get(i);
        		String dictName = dict.getDictName();
        		String dictValue = dict.getDictValue();
        		// Keys are child values, so a repeated value keeps the name of the later child.
        		dictNameMap.put(dictValue,dictName);
        		
        	}
        }else{
        	dictNameMap = new HashMap(0);
        	logger.debug("无法找到该字典代码的子字典集合!!");
        }
        return dictNameMap;
    }

    // 取得子节点数据
    private static List getChilendNode(String dictCode) {

        Tree tree = MemoryTree.getInstance().getDictTree();
        List allNodes = tree.getAllNodes();
        int len = allNodes.size();
        // Scans all nodes in order, casting each to Dict; the first node whose code matches
        // supplies its children.
        for (int i=0; i<len; i++){
            Dict dict = (Dict) allNodes.get(i);
            if (dictCode.equals(dict.getDictCode())){
                return dict.getChildren();
            }
        }

        return null;
    }
}
