/*
 * Makes order numbers from the current millisecond time, raised above the last number issued so
 * that each call in this JVM returns a larger value. The value is then written as an uppercase
 * base-36 string.
 */
package com.evtetec.util;

/**
 * 生成订货时所需的订单号码
 */
public class OrderGenerator {

    // 上一次生成的订单号（做对比用）
    private static long oldOrder = 0;

    /**
     * 在单个JVM内确保订单号不重复
     * 
     * @return 订单号
     */
    public synchronized static String createOrder() {
        long order = System.currentTimeMillis();

        // Two calls in the same millisecond: the second one gets the previous value plus one.
        while (order <= oldOrder) {
            order ++;
        }
        oldOrder = order;

        StringBuffer rt = new StringBuffer(10);

        // 转换为36进制字符串
        while (order > 0) {
            // Digits are prepended from the lowest place; for example 1296 → "100".
            rt.insert(0, "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(
                            (int) (order % 36)));
            order = order / 36;
        }

        return rt.toString();
    }

}
