package com.evtetec.core.actionprocessor;

import com.evtetec.config.action.ConfigActionInfo;
import com.evtetec.context.ContextSetter;

import java.util.Map;

import org.apache.commons.fileupload.FileItem;

/**
 * Action处理接口。
 */
public interface ActionProcessor
{
	/**
	 * 处理请求。
	 * 
	 * @param configActionInfo
	 *          当前执行的Action配置信息。
	 * @param unValidateParameterMap
	 *          待验证的请求参数。
	 * @param fileItems
	 *          所有上传文件。
	 * @return 成功/失败。
	 */
	public boolean process(ConfigActionInfo configActionInfo, Map unValidateParameterMap, FileItem[] fileItems);

	/**
	 * 处理请求。
	 * 
	 * @param configActionInfo
	 *          当前执行的Action配置信息。
	 * @param context
	 *          上下文对象。
	 * @return 成功/失败。
	 */
	public boolean reProcess(ConfigActionInfo configActionInfo, ContextSetter context);
}
