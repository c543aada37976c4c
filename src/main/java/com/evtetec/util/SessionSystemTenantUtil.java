package com.evtetec.util;

import com.evtetec.context.ContextFactory;

import java.util.Map;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * 在Session中存储的信息类。
 */
public class SessionSystemTenantUtil {

	private static final Logger LOGGER =
			Logger.getLogger(SessionSystemTenantUtil.class);

	/**
	 * 防止类被实例化
	 */
	private SessionSystemTenantUtil() {

	}

	/**
	 * 根据键名获取存储的值信息，目前始终返回null。
	 * 
	 * @param session 页面请求Session对象
	 * @param attrKey 键名
	 * @return Object null
	 */
	public static Object getAttribute(HttpSession session, String attrKey) {
	    // Ignores both arguments; nothing is read from the session.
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
	 * 根据键名，移除已存储的相应的值。
	 * 
	 * @param session 页面请求Session对象
	 * @param attrKey 键名
	 */
	public static void removeAttribute(HttpSession session, String attrKey) {

		if ((session == null) || (attrKey == null)) {
			return;
		}

		// Attributes live in a Map stored in the session under the session's own id, the same
		// layout OnlineUserUtil reads at login and logout.
		Object mapObject = session.getAttribute(session.getId());

		// With no map there is nothing to remove, so the call is logged and returns.
		if (mapObject == null) {
			LOGGER.error("预期的对象为null。[请确定当前用户是否已登录]");
			return;
		}

		if (!(mapObject instanceof Map)) {
			LOGGER.error("预期的对象不是Map类型");
			return;
		}

		Map attributeMap = (Map) mapObject;

		// Removing a key that is not present leaves the map unchanged.
		attributeMap.remove(attrKey);
	}

	/**
	 * 取得登录的用户ID，从上下文环境（Context）中取值
	 * 
	 * @param session 页面请求Session对象
	 * @return 登录的用户ID
	 */

	public static String getUserId(HttpSession session) {

		//从上下文环境（Context）中取值
		return ContextFactory.getContext().getUserId();
	}

	/**
	 * 取得登录的用户名，从上下文环境（Context）中取值
	 * 
	 * @param session 页面请求Session对象
	 * @return 登录的用户名
	 */
	public static String getUserName(HttpSession session) {

		//从上下文环境（Context）中取值
		return ContextFactory.getContext().getUserName();
	}

	/**
	 * 获取所属租户编码代码，从上下文环境（Context）中取值
	 * 
	 * @param session 页面请求Session对象
	 * @return 所属租户编码代码
	 */
	public static String getTenantCode(HttpSession session) {

	    // The session argument is unused here and in the other getters. Values come from the
	    // current Context, not from the session passed in.
	    return ContextFactory.getContext().getTenantCode();
	}

	/**
	 * 获取所属租户名称，从上下文环境（Context）中取值
	 * 
	 * @param session 页面请求Session对象
	 * @return 所属租户名称
	 */
	public static String getTenantName(HttpSession session) {

		return ContextFactory.getContext().getTenantName();
	}


	/**
	 * 返回DB标识，即所属租户编码代码。
	 * 
	 * @param session 页面请求Session对象
	 * @return 具体的db标识
	 */
	public static String getDbIdentifierByTenantCode(HttpSession session) {

		// Returns the same value as getTenantCode, because the DB identifier is the tenant code.
		return ContextFactory.getContext().getTenantCode();
	}


	/**
	 * 取得登录用户的部门ID，从上下文环境（Context）中取值
	 * 
	 * @param session 页面请求Session对象
	 * @return 登录的部门ID
	 */
	public static String getDeptId(HttpSession session) {

		//从上下文环境（Context）中取值
		return ContextFactory.getContext().getDeptId();
	}

	/**
	 * 取得登录用户的部门名称，从上下文环境（Context）中取值
	 * 
	 * @param session 页面请求Session对象
	 * @return 登录的部门名称
	 */
	public static String getDeptName(HttpSession session) {

		//从上下文环境（Context）中取值
		return ContextFactory.getContext().getDeptName();
	}



}
