/*
 * Holds settings for one named parameter: an array of Class objects, a display name for messages,
 * length bounds, a decimal digit count, a choice count and a format string. The class only stores
 * and returns these values. Four constructors set different subsets of the fields, and setters
 * allow changes afterward.
 */
package com.evtetec.validity;

public class ValidationData {
    /**
     * The array passed to the constructor or setter is stored as is, so later changes to that
     * array are seen here.
     */
    private Class[] clazzValidations;

    private String paramName;

    private String tipName;

    private int maxLen;

    private int minLen;

    private int decimalDigit;

    private int maxChoiceNum;
    
    private String format;

    /**
     * Leaves decimalDigit and maxChoiceNum at 0 and format at null, the Java defaults.
     */
    public ValidationData(Class[] clazzValidations, String paramName, String tipName, int maxLen, int minLen) {
        this.clazzValidations = clazzValidations;
        this.paramName = paramName;
        this.tipName = tipName;
        this.maxLen = maxLen;
        this.minLen = minLen;
    }

    /**
     * Sets decimalDigit but leaves maxChoiceNum at 0 and format at null.
     */
    public ValidationData(Class[] clazzValidations, String paramName, String tipName, int maxLen, int minLen,
        int decimalDigit) {
        this.clazzValidations = clazzValidations;
        this.paramName = paramName;
        this.tipName = tipName;
        this.maxLen = maxLen;
        this.minLen = minLen;
        this.decimalDigit = decimalDigit;
    }
    
    /**
     * The only constructor that sets format; decimalDigit and maxChoiceNum stay at 0.
     */
    public ValidationData(Class[] clazzValidations, String paramName, String tipName, int maxLen, int minLen, String format) {
        this.clazzValidations = clazzValidations;
        this.paramName = paramName;
        this.tipName = tipName;
        this.maxLen = maxLen;
        this.minLen = minLen;
        this.format = format;
    }    
    
    /**
     * Sets every field except format, which stays null.
     */
    public ValidationData(Class[] clazzValidations, String paramName, String tipName, int maxLen, int minLen,
        int decimalDigit, int maxChoiceNum) {
        this.clazzValidations = clazzValidations;
        this.paramName = paramName;
        this.tipName = tipName;
        this.maxLen = maxLen;
        this.minLen = minLen;
        this.decimalDigit = decimalDigit;
        this.maxChoiceNum = maxChoiceNum;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public Class[] getClazzValidations() {
        return clazzValidations;
    }

    public void setClazzValidations(Class[] clazzValidations) {
        this.clazzValidations = clazzValidations;
    }

    public int getDecimalDigit() {
        return decimalDigit;
    }

    public void setDecimalDigit(int decimalDigit) {
        this.decimalDigit = decimalDigit;
    }

    public int getMaxChoiceNum() {
        return maxChoiceNum;
    }

    public void setMaxChoiceNum(int maxChoiceNum) {
        this.maxChoiceNum = maxChoiceNum;
    }

    public int getMaxLen() {
        return maxLen;
    }

    public void setMaxLen(int maxLen) {
        this.maxLen = maxLen;
    }

    public int getMinLen() {
        return minLen;
    }

    public void setMinLen(int minLen) {
        this.minLen = minLen;
    }

    public String getParamName() {
        return paramName;
    }

    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    public String getTipName() {
        return tipName;
    }

    public void setTipName(String tipName) {
        this.tipName = tipName;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
