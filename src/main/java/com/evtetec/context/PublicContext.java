package com.evtetec.context;

import java.io.Serializable;

/**
 * 名称：PublicContext 概述：公共的在调用过程和配置过程中均需要用到的元素的处理接口
 *
 *
 */
public interface PublicContext extends Serializable {

	/**
	 * 设置返回的信息。
	 *
	 * @param obj
	 *            要设置的信息对象
	 */
	public void setMessage(String obj);

	/**
	 * 返回调用的Servlet路径。
	 *
	 * @return 调用的Servlet路径。
	 */
	public String getServletPath();

	/**
	 * 返回发起此次请求的终端IP。
	 *
	 * @return 发起此次请求的终端IP
	 */
	public String getIP();

	/**
	 * 添加Header信息。
	 *
	 * @param key
	 *            要添加Header的标识
	 * @param value
	 *            要设置Header标识的值。
	 */
	public void addHeader(String key, String value);
}
