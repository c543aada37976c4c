/*
 * Static helpers that join a directory and a file name into one path, create a file along with its
 * missing parent directories, and delete either a file or the direct contents of a directory. The
 * create and delete methods treat a null or blank path as nothing to do and return null or false.
 */
package com.evtetec.file;

import java.io.File;
import java.io.IOException;

/**
 * 针对文件处理的工具类
 * 
 */
public class FileUtil {
	
	/** Unix/Linux系统的文件目录后缀字符 */
	private static String suffixForUnix = "/";
	
	/** Windows系统的文件目录后缀字符 */
	private static String suffixForWindow = "\\";
	
	/**
	 * 组织完整的文件路径（处理多字符串则直接应用<code>StringBuffer</code>缓冲器进行拼装）<br>
	 * 直接调用此方法前没有考虑用户重复输入，为了处理重复输入的问题，该方法对兼容其功能
	 * 
	 * @param prefixPath : 文件路径的前缀（其中可以包括基目录的路径）
	 * @param fileName : 文件名
	 * @return 产生的文件路径名
	 */
	public static String composeFullFilePath(String prefixPath, String fileName){
		// A blank prefix returns the file name, and a blank file name returns the prefix; neither
		// is trimmed.
		if(prefixPath == null || prefixPath.trim().length() == 0){
			return fileName;
		}
		
		if(fileName == null || fileName.trim().length() == 0){
			return prefixPath;
		}
		
		prefixPath = prefixPath.trim();
		
		// 去掉文件名开头的目录分隔符
		fileName = fileName.trim();
		// Strips every leading / or \ so that the join never doubles a separator.
		while (fileName.startsWith(suffixForUnix) || fileName.startsWith(suffixForWindow)) {
			fileName = fileName.substring(1);
		}
		
		// 处理文件目录重复输入的问题
		if(prefixPath.endsWith(suffixForUnix) || prefixPath.endsWith(suffixForWindow)){
			// A prefix that already ends in either separator is joined directly: " /data/ " and
			// "\a.txt" give /data/a.txt.
			StringBuffer sb = new StringBuffer(prefixPath.length()+fileName.length());
			sb.append(prefixPath).append(fileName);
			return sb.toString();
		}
		
		StringBuffer sb = new StringBuffer(prefixPath.length()+fileName.length()+1);
		sb.append(prefixPath).append(suffixForUnix).append(fileName);
		return sb.toString();
	}
	
	/**
	 * 创建不存在的文件目录。
	 * @param pathWithFileName : 文件的路径及文件名称
	 * @return 创建后的文件
	 * @throws IOException : 文件系统拒绝此目录被创建
	 */
	public static File createFile(String pathWithFileName) throws IOException{
		if(pathWithFileName==null || pathWithFileName.trim().length()==0){
			return null;
		}
		
		File file = new File(pathWithFileName);
		// An existing path, whether file or directory, is returned unchanged.
		if(file.exists()){
			return file;
		}
		
		if(file.isFile()){
			if(file.createNewFile()){
				return file;
			}else{
				return null;
			}
		}else if(file.isDirectory()){
			if(file.mkdirs()){
				return file;
			}else{
				return null;
			}
		}else{
			// 不存在的路径：创建上级目录及文件
			File parent = file.getParentFile();
			if(parent != null){
				parent.mkdirs();
			}
			return file.createNewFile() ? file : null;
		}
	}
	
	/**
	 * 删除文件
	 * @param pathWithFileName
	 * @return 如果删除成功，则返回<code>true</code>，否则返回<code>false</code>
	 */
	public static boolean deleteFile(String pathWithFileName){
		if(pathWithFileName==null || pathWithFileName.trim().length()==0){
			return Boolean.FALSE;
		}
		
		// The path is trimmed here, but not in createFile.
		File file = new File(pathWithFileName.trim());
		if(!file.exists()){
			return Boolean.FALSE;
		}
		
		return file.delete();
	}
	
	/**
	 * 删除制定目录下的所有文件
	 * @param fileDirectory : 文件夹的路径
	 * @return 如果删除成功，则返回<code>true</code>，否则返回<code>false</code>
	 */
	public static boolean deleteFiles(String fileDirectory){
		return deleteFiles(fileDirectory, Boolean.FALSE.booleanValue());
	}
	
	/**
	 * 删除文件夹下所有文件，由用户控制是否一起删除文件夹本身
	 * @param fileDirectory : 文件夹路径
	 * @param isDeleteSelfDir : 是否删除文件夹本身
	 * @return 如果删除成功，则返回<code>true</code>，否则返回<code>false</code>
	 */
	public static boolean deleteFiles(String fileDirectory, boolean isDeleteSelfDir){
		if(fileDirectory==null || fileDirectory.trim().length()==0){
			return Boolean.FALSE;
		}
		
		File fileDir = new File(fileDirectory.trim());
		if(!fileDir.exists()){
			return Boolean.FALSE;
		}
		
		// Only direct children are deleted. File.delete fails on a non-empty subdirectory, which
		// stops the loop and returns false while keeping the earlier deletions.
		File[] files = fileDir.listFiles();
		if(files!=null && files.length>0){
			boolean isOk = false;
			int len = files.length;
			for(int i=0; i<len; i++){
				isOk = files[i].delete();
				if(isOk == Boolean.FALSE.booleanValue()){
					break;
				}
			}
			if(isOk == Boolean.FALSE.booleanValue()){
				return Boolean.FALSE;
			}
		}
		
		// An empty directory skips the loop and counts as success; the directory itself is removed
		// only when isDeleteSelfDir asks for it.
		if(isDeleteSelfDir){
			return fileDir.delete();
		}else{
			return Boolean.TRUE;
		}
		
	}
	
}
