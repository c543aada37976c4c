/*
 * Builds file names from an optional trimmed prefix, a 14-digit yyyyMMddHHmmss timestamp and a
 * six-digit lowercase hex suffix. The suffix adds a random number below 1000000 to a static
 * counter that all instances share and that rises by one for each suffix. The batch method reads
 * the timestamp once and keeps drawing suffixes until it has the requested number of distinct
 * names.
 */
package com.evtetec.file;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 实现生成上传文件名功能的类
 * 
 * 
 */
public class FileNameGeneratorDrpImpl implements FileNameGenerator {
	
	/** 生成随机数对象 */
	private Random random;
	
	/** 时间格式化对象：精确到秒 */
	private DateFormat dateFormat;
	
	/** 用于生成相同时间内的文件名的后续产生文件名的对象 */
	private static int counter = 1;
	
	
	
	public FileNameGeneratorDrpImpl() {
        // 初始化随机数对象
        random = new Random();
        // 时间格式化对象：精确到秒
        dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	}
	
	public String generateFileName(){
		return generateFileName(null);
	}
	
	public String generateFileName(String prefixFileName){
		StringBuffer buf = new StringBuffer();
		if(prefixFileName!=null && prefixFileName.trim().length()>0){
			prefixFileName = prefixFileName.trim();
			buf.append(prefixFileName);
		}
        // 获得时间（精确到秒）
		String curTime = getPrefixTime();
        buf.append(curTime);
        // 获得由随机数所组成的不重复的后缀数据
        String suffixRandom = getSuffixRandom();
		buf.append(suffixRandom);
		return buf.toString();
	}
	
	public String[] generateFileName(int fileNameNumber){
		return generateFileName(fileNameNumber, null);
	}
	
	public String[] generateFileName(int fileNameNumber, String prefixFileName){
		// A zero or negative count gives null, and a count of one uses the single-name method.
		if(fileNameNumber<=0){ // 文件名数量为0或负数：返回null
			return null;
		}else if(fileNameNumber==1){// 文件名数量为1
			String[] fileNames = {generateFileName(prefixFileName)};
			return fileNames;
		}
		
		StringBuffer sbTempFileName = new StringBuffer(20);
		if(prefixFileName!=null && prefixFileName.trim().length()>0){// 有前缀字符串
			sbTempFileName.append(prefixFileName.trim());
		}
		// 获得时间（精确到秒）
		sbTempFileName.append(getPrefixTime());
		// 前缀（文件的前缀一般带有时间）的长度：用于作为截取索引值
		int prefixTimeLen = sbTempFileName.length();
		
		int generalNumber = 0;
		// 产生不重复的文件名
		Map mFilterRepeatFileName = new HashMap(fileNameNumber);
		while(generalNumber < fileNameNumber){
			String suffixRandom = getSuffixRandom();
			sbTempFileName.append(suffixRandom);
			String fileName = sbTempFileName.toString();
			// 截取到前缀（文件的前缀一般带有时间）的值
			sbTempFileName.delete(prefixTimeLen, sbTempFileName.length());
			// A repeated name is dropped without being counted, so the loop runs until
			// fileNameNumber distinct names exist.
			if(!mFilterRepeatFileName.containsKey(fileName)){
				generalNumber++;
				mFilterRepeatFileName.put(fileName, fileName);
			}
		}
		
		// 赋值生成的文件名
		String[] fileNames = new String[fileNameNumber];
		// The array has exactly the map's size, so toArray fills it in place; the order follows
		// the HashMap's key order, not the order of generation.
		mFilterRepeatFileName.keySet().toArray(fileNames);
		mFilterRepeatFileName.clear();
		
		return fileNames;
	}
	
	final String strFormat = "000000";
	
    /**
     * Left-pads the hex digits with zeros to six characters: 255 gives 0000ff and 999999 gives
     * 0f423f. A value fits only if it needs at most six hex digits, that is, if it is at most
     * 0xFFFFFF.
     */
    protected String format(int iValue) {
        String strValue = java.lang.Integer.toHexString(iValue);
        StringBuffer buf = new StringBuffer(strFormat);
        buf.replace(strFormat.length() - strValue.length(), strFormat.length(),
                strValue);
        return buf.toString();
    }
	
	/**
	 * 获得时间字符串
	 * @return 时间字符串
	 */
	private String getPrefixTime(){
        String curTime = dateFormat.format(new Date());
        return curTime;
	}
	
	/**
	 * 获得由随机数所组成的不重复的后缀数据
	 * @return 生成的随机字符串
	 */
	private String getSuffixRandom(){
		// Example: a random value of 4095 plus a counter of 1 gives 4096, which is formatted as
		// 001000.
		String suffix = format(Math.abs(random.nextInt(1000000))+(counter++));
        return suffix;
	}
	
	
	/**
	 * Prints two single names, then 1000 prefixed names along with the time taken to build them.
	 */
	public static void main(String[] args){
		FileNameGenerator fileNameGenerator = new FileNameGeneratorDrpImpl();
		System.out.println("1 FileName: " + fileNameGenerator.generateFileName());
		System.out.println("2 FileName: " + fileNameGenerator.generateFileName("ar"));
		long startMills = System.currentTimeMillis();
		int testSize = 1000;
		String[] fileNames = fileNameGenerator.generateFileName(testSize, "aaar_");
		System.out.println("产生文件名所消耗时间: " + (System.currentTimeMillis()-startMills) );
		for(int i=0; i<testSize; i++){
			System.out.println(i + "\tfileName: " + fileNames[i]);
		}
	}
	
	
}
