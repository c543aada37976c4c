/*
 * Filters directory entries by a name pattern in which * and ? are wildcards. The constructor
 * rewrites the pattern into a regular expression once, and accept matches each whole name against
 * it.
 */
package com.evtetec.filter;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * FileNameFilter
 * 按含通配符(*, ?)的文件名表达式过滤文件
 */
public class FileNameFilter implements FilenameFilter {
    //正则表达式模式
    private Pattern pattern;
    /**
     * 构造函数
     * @param fileNameExpression
     */
    public FileNameFilter(String fileNameExpression){
        // Runs of ** and ?? are collapsed first. Then every * becomes .* and every ? becomes .?,
        // while other characters pass through as regex syntax. So configAction-*.xml becomes
        // configAction-.*.xml, where the unescaped dot matches any character.
        String exp = processExpression(fileNameExpression);
        pattern = Pattern.compile(exp);
    }
    /*
     * accept
     */
    @Override
    public boolean accept(File dir, String name) {
        Matcher matcher = pattern.matcher(name);
        boolean isOK = matcher.matches();
        return isOK;
    }
    /*
     * 重组表达式内容
     */
    private String processExpression(String exp){
        //按**的过滤规则
        for(;exp.indexOf("**") != -1;){
            exp = exp.replaceAll("\\*\\*","*");
        }
        //按??的过滤规则
        for(;exp.indexOf("??") != -1;){
            exp = exp.replaceAll("\\?\\?","?");
        }
        
        int pos = -1;
        int fromPos = 0;
        // fromPos moves two past the found wildcard because the inserted dot shifted it one place
        // right. For example, a*b becomes a.*b and the next search starts at index 3.
        for(;(pos = exp.indexOf("*",fromPos)) != -1;fromPos = pos + 2){
            exp = exp.substring(0,pos) + "." + exp.substring(pos);
        }
        //按?的过滤规则
        fromPos = 0;
        for(;(pos = exp.indexOf("?",fromPos)) != -1;fromPos = pos + 2){
            exp = exp.substring(0,pos) + "." + exp.substring(pos);
        }
        return exp;
    }
    /**
     * Demo that lists a directory through the filter and prints the matching names and the elapsed
     * milliseconds.
     */
    public static void main(String[] args){
        String configPath = "configAction-*.xml";
        File dir = new File("G:/hshz_project/codrp-1.0.x/WebRoot/WEB-INF/configurations"); 
        FilenameFilter filenameFilter = new FileNameFilter(configPath);
        long start = System.currentTimeMillis();
        File[] lstFileNames = dir.listFiles(filenameFilter);
        System.out.println("lstFileNames.length: " + lstFileNames.length);
        int len = lstFileNames.length;
        for(int i = 0; i < len; i++){
            System.out.println("file name: " + lstFileNames[i].getName());
        }
        System.out.println("cost time: " + (System.currentTimeMillis() - start));
    }
}
