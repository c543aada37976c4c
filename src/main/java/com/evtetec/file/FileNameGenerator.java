package com.evtetec.file;

/**
 * 提供生成文件名功能的接口<br>
 * 比如，上传文件后产生的随机文件名
 * 
 */
public interface FileNameGenerator {

	/**
	 * 生成一个文件名
	 * @return 文件名字符串
	 */
	public String generateFileName();
	
	/**
	 * 生成一个文件名，带有指定的前缀字符串
	 * @param prefixFileName : 文件名的前缀字符串
	 * @return 文件名字符串
	 */
	public String generateFileName(String prefixFileName);
	
	/**
	 * 生成文件名数组，包括指定数量的多个文件名
	 * @param fileNameNumber : 文件名的个数
	 * @return 文件名数组
	 */
	public String[] generateFileName(int fileNameNumber);
	
	/**
	 * 生成文件名数组，包括指定数量的多个文件名，带有指定的前缀字符串
	 * @param fileNameNumber : 文件名的个数
	 * @param prefixFileName : 文件名的前缀字符串
	 * @return 文件名数组
	 */
	public String[] generateFileName(int fileNameNumber, String prefixFileName);
	
}
