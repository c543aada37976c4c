package com.evtetec.util;

import com.evtetec.context.ContextFactory;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 在Session中存储的信息类。<br>
 */
public class SessionSystemUserUtil {

	private static final Logger LOGGER = Logger
			.getLogger(SessionSystemUserUtil.class);

	/**
	 * 防止类被实例化
	 */
	private SessionSystemUserUtil() {

	}

	/**
	 * 根据键名获取存储的值信息，目前始终返回null。
	 * 
	 * @param session 页面请求Session对象
	 * @param attrKey 键名
	 * @return Object null
	 */
	public static Object getAttribute(HttpSession session, String attrKey) {
		// Both arguments are ignored, and setAttribute and removeAttribute are empty, so nothing
		// is stored through this class. User id and name come only from the current Context.
		return null;
	}

	/**
	 * 根据键名设置存储的值，目前不做任何处理。
	 * 
	 * @param session 页面请求Session对象
	 * @param attrKey 键名
	 * @param value 值
	 */
	public static void setAttribute(HttpSession session, String attrKey,
                                    Object value) {
	}

	/**
	 * 根据键名移除已存储的值，目前不做任何处理。
	 * 
	 * @param session 页面请求Session对象
	 * @param attrKey 键名
	 */
	public static void removeAttribute(HttpSession session, String attrKey) {
	}

	/**
	 * 取得登录的用户ID，从上下文环境（Context）中取值
	 * 
	 * @param session 页面请求Session对象
	 * @return 登录的用户ID
	 */

	public static String getUserId(HttpSession session) {

		// 从上下文环境（Context）中取值
		return ContextFactory.getContext().getUserId();
	}

	/**
	 * 取得登录的用户名，从上下文环境（Context）中取值
	 * 
	 * @param session 页面请求Session对象
	 * @return 登录的用户名
	 */
	public static String getUserName(HttpSession session) {

		// 从上下文环境（Context）中取值
		return ContextFactory.getContext().getUserName();
	}



}
