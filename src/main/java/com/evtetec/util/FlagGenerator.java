/*
 * Builds random identifier strings in five parts: a run of random-case letters, the hex of a
 * random value below highNumScope, the hex of one below lowNumScope, a second letter run of the
 * same length, and the hex of the two values' sum. The hex parts are not zero-padded, so lengths
 * vary; with three letters per run a flag has 9 to 26 characters.
 */
package com.evtetec.util;

import java.util.Random;

/**
 * 生成随机标识。
 */
public class FlagGenerator {
    
    /** 26个英文字符列表。*/
    private static final String twentysixChars = "abcdefghijklmnopqrstuvwxyz";   	    
    
    /** 取abcdefghijklmnopqrstuvwxyz 总数。现在是26.*/
    private static final int charCount = twentysixChars.length();
    
    /** 高位随机数的取值范围。*/
    private static final int highNumScope = 1000000000;
    
    /** 低位随机数的取值范围。*/
    private static final int lowNumScope = 10000;
    
    /** 小写字母与大写字母的编码差值。*/
    private static final int caseDifference = 32;
    
    /** 随机数生成器 */
    private static final Random random = new Random();
    
    /** 数值0，用于判断负数。*/
    private static final int NUM_ZERO = 0;
    
    /** 生成1个英文字符前缀和后戳。*/
    public static final int NUM_ONE = 1;
    
    /** 生成3个英文字符前缀和后戳。（默认）*/    
    public static final int NUM_THREE = 3;
  
    private FlagGenerator() {
        // 无任何操作
    }
  
    /**
     * 获取标识，前缀和后戳各3个英文字符。
     * @return 具体的标识。
     */
    public static String getFlag() {
        return getFlag(NUM_THREE);
    }

    /**
     * 获取标识，前缀和后戳由指定个数的随机大小写英文字符组成。<br />
     * 如：getFlag(FlagGenerator.NUM_ONE);
     * @param prefixNumber 英文字符个数。负数取绝对值，0按3处理。
     * @return 具体的标识。
     */
    public static String getFlag(int prefixNumber) {
        if (prefixNumber < NUM_ZERO)
            prefixNumber = Math.abs(prefixNumber);
        // This catches 0, and also Integer.MIN_VALUE, whose absolute value stays negative. So
        // getFlag(-2) uses 2 letters per run and getFlag(0) uses 3.
        if (prefixNumber < NUM_ONE)
            prefixNumber = NUM_THREE;
        
        int highNum;
        int lowNum;
        
        highNum = random.nextInt(highNumScope);        
        lowNum = random.nextInt(lowNumScope);
        
        StringBuffer sbPrefix = new StringBuffer();
        // 生成前缀
        for (int i = 0; i < prefixNumber; i++) {
            // 随机决定大写或小写
            if (random.nextBoolean()) {
                // Subtracting 32 turns a lowercase letter into its uppercase form, as 'a' (97)
                // becomes 'A' (65).
                sbPrefix.append((char)(twentysixChars.charAt(random.nextInt(charCount))-caseDifference));               
            } else {
                sbPrefix.append(twentysixChars.charAt(random.nextInt(charCount)));
            }
        }
        
        sbPrefix.append(Integer.toHexString(highNum));
        sbPrefix.append(Integer.toHexString(lowNum));      
        
        // 生成后戳
        for (int i = 0; i < prefixNumber; i++) {
            // 判断是否需要进行大、小写的对换
            if (random.nextBoolean()) {
                sbPrefix.append((char)(twentysixChars.charAt(random.nextInt(charCount))-caseDifference));               
            } else {
                sbPrefix.append(twentysixChars.charAt(random.nextInt(charCount)));
            }
        }
        
        // The sum is at most 999999999 + 9999 = 1000009998, which fits in an int, so it does not
        // wrap to a negative value.
        sbPrefix.append(Integer.toHexString(highNum+lowNum));
        
        return sbPrefix.toString();
    }
}
