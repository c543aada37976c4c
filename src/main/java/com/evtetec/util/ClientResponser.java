package com.evtetec.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

/** 
 * <p>Description: Handler输出到客户端工具</p>
 * ClientResponser多线程安全： 无成员变量
 */
public class ClientResponser {
	private static Logger logger = Logger.getLogger(ClientResponser.class);

	private static String defaultEncode = "UTF-8";

	private ClientResponser() {

	}

	/** 
	 * <p>Title: response</p> 
	 * @param response	响应对象
	 * @param contentType	头信息内容类型
	 * @param headProperties	头信息参数
	 * @param contents	输出内容
	 * @return	输出成功则返回true否则返回false
	 */
	public static boolean response(HttpServletResponse response, String contentType, Map headProperties, String contents) {
		return response(response, contentType, headProperties, contents, defaultEncode);
	}

	/** 
	 * <p>Title: response</p> 
	 * @param response	响应对象
	 * @param contentType	头信息内容类型
	 * @param headProperties	头信息参数
	 * @param contents	输出内容
	 * @param encode	编码格式
	 * @return	输出成功则返回true否则返回false
	 */
	public static boolean response(HttpServletResponse response, String contentType, Map headProperties, String contents, String encode) {
		byte[] bContents = null;
		try {
			// If encoding fails or contents is null, bContents stays null. The byte overload then
			// fails inside its try and returns false.
			bContents = contents.getBytes(encode);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return response(response, contentType, headProperties, bContents);
	}

	/** 
	 * <p>Title: response</p> 
	 * @param response	响应对象
	 * @param contentType	头信息内容类型
	 * @param headProperties	头信息参数
	 * @param contents	定长byte输出内容
	 * @return	输出成功则返回true否则返回false
	 */
	public static boolean response(HttpServletResponse response, String contentType, Map headProperties, byte[] contents) {
		boolean isOk = false;
		try {
			// reset() clears headers and buffered output set earlier. If the response is already
			// committed it throws, and false is returned.
			response.reset();
			response.setContentType(contentType);	//设置返回的文件类型
			// Keys and values are cast to String, so any other type fails the call with false.
			// setHeader replaces a header of the same name.
			if (headProperties != null && !headProperties.isEmpty()) {
				Iterator it = headProperties.keySet().iterator();
				while (it.hasNext()) {
					String key = (String) it.next();
					String value = (String) headProperties.get(key);
					response.setHeader(key, value);
				}
			}

			OutputStream os = response.getOutputStream();
			os.write(contents);
			// The output stream is closed after a single write of the whole array.
			os.close();
			isOk = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return isOk;
	}

	/** 
	 * <p>Title: response</p> 
	 * @param response	响应对象
	 * @param contentType	头信息内容类型
	 * @param headProperties	头信息参数
	 * @param file	文件
	 * @return	输出成功则返回true否则返回false
	 */
	public static boolean response(HttpServletResponse response, String contentType, Map headProperties, File file) {
		boolean isOk = false;
		try {
			// A missing or unreadable file is logged and returns false. Nothing is written to the
			// response in that case.
			InputStream inputStream  = new BufferedInputStream(new FileInputStream(file));
			isOk = response(response, contentType, headProperties, inputStream);
		} catch (Exception ex) {
			logger.error(ex.getMessage());
			ex.printStackTrace();
		}
		return isOk;
	}

	/** 
	 * <p>Title: response</p> 
	 * @param response	响应对象
	 * @param contentType	头信息内容类型
	 * @param headProperties	头信息参数
	 * @param inputStream	输入流
	 * @return	输出成功则返回true否则返回false
	 */
	public static boolean response(HttpServletResponse response, String contentType, Map headProperties, InputStream inputStream) {
		boolean isOk = false;
		try {
			response.reset();
			response.setContentType(contentType);	//设置返回的文件类型
			if (headProperties != null && !headProperties.isEmpty()) {
				Iterator it = headProperties.keySet().iterator();
				while (it.hasNext()) {
					String key = (String) it.next();
					String value = (String) headProperties.get(key);
					response.setHeader(key, value);
				}
			}

			OutputStream os = response.getOutputStream();
			StreamUtil.exchangeStream(inputStream, os);
			isOk = true;
		} catch (Exception ex) {
			logger.error(ex.getMessage());
			ex.printStackTrace();
		}
		return isOk;
	}
}
