package com.evtetec.config.action;

/**
 * ResultInfo父接口 <br>
 * ConfigActionInfo下此对象中包含Result相关的信息
 */
public interface ResultInfo {

	/**
	 * 取得Result的name
	 * @return Result的name
	 */
	public String getName();

	/**
	 * 取得Result页面的路径
	 * 
	 * path属性中，需要填写项目的相对路径。<br>
	 * 例如：[projectRoot][ specifiedPath]/login.jsp 在此属性中填写 projectRoot[
	 * specifiedPath]，即 /sample/register/login.jsp。<br>
	 * 需要跳转同一自定义文件夹中的多个JSP页面的时候，就可以通过本属性指定，<br>
	 * 就不需要在ActionClass中单独写路径指定。
	 * 
	 * @return Result的path
	 */
	public String getPath();

	/**
	 * 取得Result的type
	 * 
	 * @return Result的type
	 */
	public String getType();
}
