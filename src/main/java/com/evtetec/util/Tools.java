package com.evtetec.util;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 公共工具方法。
 */
public class Tools {

    /** 随机字符串所用的字符 */
    private static final String RANDOM_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private static final Random RANDOM = new SecureRandom();

    private Tools() {
    }

    /**
     * 生成由字母和数字组成的随机字符串。
     *
     * @param length 长度
     * @return 随机字符串
     */
    public static String getRandomString(int length) {
        StringBuffer sb = new StringBuffer(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * 把第二个List的元素并入第一个List。
     *
     * @param list1 被并入的List；为null时新建
     * @param list2 要并入的元素，可以为null
     * @param distinct 为true时不并入第一个List中已有的元素
     * @return 第一个List
     */
    public static List getUnion(List list1, List list2, boolean distinct) {
        if (list1 == null) {
            list1 = new ArrayList();
        }
        if (list2 == null) {
            return list1;
        }
        for (int i = 0, size = list2.size(); i < size; i++) {
            Object obj = list2.get(i);
            if (!distinct || !list1.contains(obj)) {
                list1.add(obj);
            }
        }
        return list1;
    }
}
