/*
 * Runs one configured action request. process validates request parameters and uploaded files,
 * saves the uploads as attachments, then calls reProcess. reProcess invokes the action's public
 * no-argument method by reflection and optionally records an operator log. Outcomes go back
 * through the shared ContextSetter: setMessage for failures, setFiles and setAttachments for saved
 * uploads, and setResultName for the action's returned string. Uploaded FileItems are deleted when
 * validation fails or saving ends. User-facing texts are looked up by key through getLanguageInfo,
 * with built-in Chinese fallbacks.
 */
package com.evtetec.core.actionprocessor;

import com.evtetec.config.ConfigurationInfoFactory;
import com.evtetec.config.action.ActionInfo;
import com.evtetec.config.action.ConfigActionInfo;
import com.evtetec.config.info.ConfigurationInfo;
import com.evtetec.config.info.UploadFileInfo;
import com.evtetec.context.Context;
import com.evtetec.context.ContextFactory;
import com.evtetec.context.ContextFactoryProxy;
import com.evtetec.context.ContextSetter;
import com.evtetec.core.multipart.UploadFileSaver;
import com.evtetec.file.AttachmentUtil;
import com.evtetec.log.ICoreLog;
import com.evtetec.module.OperatorLogContext;
import com.evtetec.util.LanguageUtil;
import com.evtetec.util.StringUtil;
import com.evtetec.validity.ValidationExecutor;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.fileupload.FileItem;
import org.apache.log4j.Logger;

/**
 * Action处理类。
 */
@SuppressWarnings("rawtypes")
public class ActionProcessorImpl implements ActionProcessor
{
	/** logger log4j for this class */
	private static Logger logger = Logger.getLogger(ActionProcessorImpl.class);

	/**
	 * 操作日志记录类型：操作后记录。
	 */
	private final String OPERATOR_LOG_RECORD_TYPE_AFTER = "1";

	/**
	 * 操作结果：成功。
	 */
	private final String OPERATOR_RESULT_SUCCESS = "1";

	/**
	 * 操作结果：失败。
	 */
	private final String OPERATOR_RESULT_FAIL = "2";

	private static final int ZERO = 0;

	/** 日志实现类对象 */
	static ICoreLog iLog = null;

	/** 静态块，获得日志实现类对象 */
	static
	{
		// Loads the operator log implementation by name. If loading fails, iLog stays null and
		// reProcess skips operator logging entirely.
		try
		{
			iLog = (ICoreLog) Class.forName("com.evtetec.log.api.impl.OperatorLogImpl").newInstance();
		}
		catch (InstantiationException e)
		{
		}
		catch (IllegalAccessException e)
		{
		}
		catch (ClassNotFoundException e)
		{
		}
	}

	@Override
  public boolean process(ConfigActionInfo configActionInfo, Map unValidateParameterMap, FileItem[] fileItems)
	{
		// The same ContextSetter is passed to every later step, so messages and results set along
		// the way accumulate on one context.
		ContextSetter contextSetter = ContextFactoryProxy.getAbstractContext();

		ActionInfo actionInfo = configActionInfo.getActionInfo();

		// 是否对参数进行验证
		boolean isValidateParameter = actionInfo.isValidate();
		boolean isFileUpload = configActionInfo.isFileUpload();

		Map mapParametersValidationInfos = configActionInfo.getValidationInfos();

		Map attachmentInfosMap = configActionInfo.getAttachmentInfosMap();

		// 验证请求参数
		boolean isValidParameters = this.validateParameters(contextSetter, unValidateParameterMap, mapParametersValidationInfos,
				isValidateParameter, fileItems, attachmentInfosMap, isFileUpload);

		// 验证不通过，不执行Action
		if (!isValidParameters)
		{
			// Temporary upload items are discarded here because the action will not run.
			this.deleteFileItem(fileItems);
			return false;
		}

		// 保存所上传的文件
		if (isFileUpload && fileItems != null && fileItems.length > 0)
		{
			// Runs only after validation passed.
			List lstAttachmentInfos = configActionInfo.getAttachmentInfos();

			boolean isSaveAttachmentFileOk = this.saveAttachmentFiles(contextSetter, fileItems, lstAttachmentInfos,
					unValidateParameterMap);

			// Upload items are deleted whether saving succeeded or not; from here on, the files
			// exist only where UploadFileSaver stored them.
			this.deleteFileItem(fileItems);

			// 出现异常, 不执行Action
			if (!isSaveAttachmentFileOk) { return false; }
		}

		// 执行当前Action
		boolean rsFlag = this.reProcess(configActionInfo, contextSetter);

		// 记录项目监视信息
		this.recordProjectMonitorInfo(ContextFactory.getContext());

		// The monitoring hook runs even when the action failed, and the action's own result is
		// returned unchanged.
		return rsFlag;
	}

	/**
	 * Can be called directly with an already-prepared context, skipping validation and upload
	 * handling. Returns true only when the action method ran and returned a String.
	 */
	@Override
  public boolean reProcess(ConfigActionInfo configActionInfo, ContextSetter contextSetter)
	{
		ActionInfo actionInfo = configActionInfo.getActionInfo();

		// 调用Action类的方法
		String operateResult;

		boolean rsFlag = false;

		try
		{
			// Any Exception here, including the ones invokeActionMethod throws for a missing
			// method or a non-String return, marks the operation as failed ("2"). The failure is
			// not propagated.
			this.invokeActionMethod(actionInfo, contextSetter);

			operateResult = this.OPERATOR_RESULT_SUCCESS;

			rsFlag = true;
		}
		catch (Exception e)
		{
			operateResult = this.OPERATOR_RESULT_FAIL;

			e.printStackTrace();
		}

		// The log is written for both success and failure, carrying the recorded result code.
		boolean isWriteLog = actionInfo.isWriteLog();

		// 记录操作日志
		if (isWriteLog)
		{
			// 获取日志配置信息
			Map mapLogInfos = configActionInfo.getLogInfos();
			if (null != iLog)
			{
				recordOperateLog(contextSetter, mapLogInfos, operateResult);
			}
		}

		return rsFlag;
	}

	/**
	 * 验证参数和文件。
	 */
	private boolean validateParameters(ContextSetter contextSetter, Map unValidateParameterMap,
			Map mapParametersValidationInfos, boolean isValidateParameter, FileItem[] fileItems, Map attachmentInfosMap,
			boolean isFileUpload)
	{
		// 验证参数
		if (isValidateParameter)
		{
			// A failed check has already put the error text on the context, so the method just
			// stops.
			boolean validatRes = this.validateRequestParameters(contextSetter, unValidateParameterMap,
					mapParametersValidationInfos);

			if (!validatRes) { return false; }
		}

		// 上传文件
		if (isFileUpload && fileItems != null && fileItems.length > 0)
		{
			// File checks run only after parameter checks pass.
			boolean validatFile = validateUploadFiles(contextSetter, fileItems, attachmentInfosMap);

			if (!validatFile) { return false; }
		}

		return true;
	}

	/**
	 * 保存Attachment数据。
	 * 
	 * @param contextSetter
	 *          上下文对象。
	 * @param fileItems
	 *          所有上传文件。
	 * @param lstAttachmentInfos
	 *          Attachment配置信息。
	 * @param unValidateParameterMap
	 *          待验证的请求参数。
	 */
	protected boolean saveAttachmentFiles(ContextSetter contextSetter, FileItem[] fileItems, List lstAttachmentInfos,
			Map unValidateParameterMap)
	{
		try
		{
			// The cast requires the ContextSetter to also be a Context. A ClassCastException falls
			// into the catch below and yields false.
			String userId = ((Context) contextSetter).getUserId();

			// 获得需要保存Attachment的数据库别名
			String dbIdentifier = ((Context) contextSetter).getParameter("dbIdentifier");

			UploadFileSaver fileSaver = new UploadFileSaver();
			// The saver writes the files and builds the attachment records. On false it is assumed
			// to have reported its own error, since no message is set here.
			boolean isOk = fileSaver.saveFiles(fileItems, lstAttachmentInfos, unValidateParameterMap, userId);

			if (!isOk) return isOk;

			List lstStorageAttachments = fileSaver.getStorageAttachmentList();

			// No stored attachments still counts as success. Empty maps are set so the action sees
			// non-null files and attachments.
			if (lstStorageAttachments == null || lstStorageAttachments.isEmpty())
			{
				// One empty map instance is shared by both setters.
				Map m = new HashMap(0);

				contextSetter.setFiles(m);
				contextSetter.setAttachments(m);

				return true;
			}

			// 保存到数据库
			boolean saveResult = false;

			// Without a dbIdentifier request parameter, attachments go to the default database;
			// otherwise they go to the named one.
			if (!StringUtil.hasValue(dbIdentifier))
			{
				// 保存Attachment数据
				saveResult = AttachmentUtil.saveAttachment(lstStorageAttachments);
			}
			else
			{
				// 保存Attachment数据
				saveResult = AttachmentUtil.saveAttachment(lstStorageAttachments, dbIdentifier);
			}

			// 保存到数据库
			if (!saveResult)
			{
				// Records are not saved, so the leftover paths are kept rather than deleted.
				String msg = this.getLanguageInfo("horizon.core.actionprocessor.ft.FailedToSaveAttachments");
				if (null == msg)
				{
					msg = "附件保存失败。";
				}

				logger.error(msg);

				contextSetter.setMessage(msg);

				return false;
			}

			// 删除文件
			String[] deleteFilePath = fileSaver.getDeleteFilePath();
			// Paths the saver marks for removal are deleted only after the database save
			// succeeded.
			if (deleteFilePath != null)
			{
				// 不进行记录
				if (!logger.isDebugEnabled())
				{
					// Silent branch: it deletes only existing regular files and ignores the result
					// of delete().
					int len = deleteFilePath.length;

					for (int i = ZERO; i < len; i++)
					{
						File deleteFile = new File(deleteFilePath[i]);
						if (deleteFile.exists() && deleteFile.isFile())
						{
							// 删除文件
							deleteFile.delete();
						}
					}
				}
				// 进行记录
				else
				{
					// Same deletion with a debug line for each path, numbered from 1. Directories
					// and missing paths are reported but left alone.
					int len = deleteFilePath.length;

					for (int i = ZERO; i < len; i++)
					{
						File deleteFile = new File(deleteFilePath[i]);

						if (deleteFile.exists())
						{
							if (deleteFile.isFile())
							{
								logger.debug("remove file: " + (i + 1) + ". " + deleteFilePath[i]);

								// 删除文件
								deleteFile.delete();
							}
							else
							{
								logger.debug("not a file: " + deleteFilePath[i]);
							}
						}
						else
						{
							logger.debug("not existed file: " + deleteFilePath[i]);
						}
					}
				}
			}

			// The action reads the saved files and attachment records from the context.
			Map mapFiles = fileSaver.getFiles();
			Map mapStorageAttachments = fileSaver.getStorageAttachments();

			contextSetter.setFiles(mapFiles);
			contextSetter.setAttachments(mapStorageAttachments);

			return true;
		}
		catch (Exception ex)
		{
			// Any failure during save, including the cast or database errors, becomes a localized
			// message and a false result.
			ex.printStackTrace();

			String msg = this.getLanguageInfo("horizon.core.actionprocessor.ex.Exception4SaveAttachment");
			if (null == msg)
			{
				msg = "保存附件文件时发生异常。";
			}

			contextSetter.setMessage(msg);

			return false;
		}
	}

	/**
	 * 记录项目监视信息。
	 * 
	 * @param context
	 *          上下文对象。
	 */
	protected void recordProjectMonitorInfo(Context context)
	{
	}

	/**
	 * 记录操作日志。
	 * 
	 * @param contextSetter
	 *          上下文对象。
	 * @param mapLogInfos
	 *          日志配置信息。
	 * @param operateResult
	 *          操作结果。
	 */
	private void recordOperateLog(ContextSetter contextSetter, Map mapLogInfos, String operateResult)
	{
		if (logger.isDebugEnabled())
		{
			logger.debug("recordOperateLog");
		}

		// A missing log configuration sets a message on the context but does not change the
		// operation's return value.
		if (mapLogInfos == null || mapLogInfos.isEmpty())
		{
			String msg = this.getLanguageInfo("horizon.core.actionprocessor.ft.NotGetOperationLogConfigInfo");
			if (null == msg)
			{
				msg = "未获得操作日志的配置信息。";
			}

			contextSetter.setMessage(msg);

			return;
		}

		// The result code goes onto the context's operator log context before saving, so the log
		// implementation can read it from there.
		OperatorLogContext operLogContext = contextSetter.getOperatorLogContext();
		operLogContext.setOperResult(operateResult);

		// Only entries configured under record type "1" (after the operation) are written here.
		List lstLogInfo = (List) mapLogInfos.get(OPERATOR_LOG_RECORD_TYPE_AFTER);

		if (lstLogInfo == null || lstLogInfo.isEmpty())
		{
			String msg = this.getLanguageInfo("horizon.core.actionprocessor.ft.NotGetOperationLogTypeConfigInfo");
			if (null == msg)
			{
				msg = "未获得操作日志类型的配置信息。";
			}

			contextSetter.setMessage(msg);

			return;
		}

		if (iLog != null)
		{
			iLog.autoSaveOperatorLog(lstLogInfo);
		}
	}

	/**
	 * 验证请求参数。
	 * 
	 * @param contextSetter
	 *          上下文对象。
	 * @param mapParameters
	 *          待验证的请求参数。
	 * @param mapValidationInfos
	 *          验证配置信息。
	 * @return 成功/失败。
	 */
	protected boolean validateRequestParameters(ContextSetter contextSetter, Map mapParameters, Map mapValidationInfos)
	{
		// An empty parameter map or an empty rule map means validation passes.
		if (mapParameters == null || mapParameters.isEmpty())
		{
			if (logger.isDebugEnabled())
			{
				logger.debug("未获得需要验证的参数信息。");
			}

			return true;
		}

		if (mapValidationInfos == null || mapValidationInfos.isEmpty())
		{
			if (logger.isDebugEnabled())
			{
				logger.debug("未获得验证信息。");
			}

			return true;
		}

		String errorMsg;

		try
		{
			// ValidationExecutor returns null when every rule passes, otherwise an error text.
			errorMsg = ValidationExecutor.validate(mapValidationInfos, mapParameters);
		}
		catch (Exception ex)
		{
			// An exception's message is treated as the validation error text.
			errorMsg = ex.getMessage();
			ex.printStackTrace();
		}

		if (errorMsg != null)
		{
			String msg = this.getLanguageInfo("horizon.core.actionprocessor.ft.FailedToValidateData");
			if (null == msg)
			{
				msg = "数据验证失败：" + "\r" + errorMsg;
			}
			else
			{
				// The localized template's "errorMsg" placeholder receives the detailed error.
				// Without a template, the error is appended after a carriage return.
				msg = LanguageUtil.replace(msg, "errorMsg", errorMsg);
			}

			contextSetter.setMessage(msg);

			return false;
		}

		return true;
	}

	/**
	 * 验证请求文件。
	 * 
	 * @param contextSetter
	 *          上下文对象。
	 * @param fileItems
	 *          所有上传文件。
	 * @param attachmentInfosMap
	 *          Attachment配置信息。
	 * @return 成功/失败。
	 */
	protected boolean validateUploadFiles(ContextSetter contextSetter, FileItem[] fileItems, Map attachmentInfosMap)
	{
		// Global upload settings are combined with this action's attachment settings for the
		// check.
		ConfigurationInfo confiInfo = ConfigurationInfoFactory.getConfigurationInfo();
		UploadFileInfo uploadFileInfo = confiInfo.getUploadFileInfo();

		String rsValidate = ValidationExecutor.validate(uploadFileInfo, fileItems, attachmentInfosMap);
		if (rsValidate != null)
		{
			contextSetter.setMessage(rsValidate);

			return Boolean.FALSE;
		}

		return Boolean.TRUE;
	}

	/**
	 * 删除FileItem。
	 * 
	 * @param fileItems
	 *          所有上传文件。
	 */
	private void deleteFileItem(FileItem[] fileItems)
	{
		// Accepts null or empty arrays, so both call sites in process can call it without checks.
		if (fileItems == null || fileItems.length == ZERO)
		{ return; }

		int len = fileItems.length;

		for (int i = ZERO; i < len; i++)
		{
			FileItem fileItem = fileItems[i];
			// Deleting a FileItem removes its temporary storage.
			fileItem.delete();
		}
	}

	/**
	 * 调用Action类的方法。
	 * 
	 * @param actionInfo
	 *          Action配置信息。
	 * @param contextSetter
	 *          Context对象。
	 * @throws Exception
	 *           发生异常。
	 */
	private void invokeActionMethod(ActionInfo actionInfo, ContextSetter contextSetter) throws Exception
	{
		// 获得方法名和类名
		String actionMethod = actionInfo.getMethod();
		String actionClass = actionInfo.getClazz();
		Object obj = null;

		try
		{
			// 获得Action类的对象
			Object actionObject = ActionObjectFactory.getActionObject(actionClass, actionInfo.isSingleton());

			// 获得对应的方法
			@SuppressWarnings("unchecked")
      Class clazz = actionObject.getClass();
			// getMethod finds only public methods with no parameters, inherited ones included. An
			// overload that takes arguments raises NoSuchMethodException.
			Method m = clazz.getMethod(actionMethod);

			if (m == null)
			{
				logger.error("");
			}

			// 执行Action类的方法
			obj = m.invoke(actionObject);
		}
		catch (NoSuchMethodException ex)
		{
			String msg = this.getLanguageInfo("horizon.core.actionprocessor.ex.NoSuchMethodException");
			if (null == msg)
			{
				msg = "调用" + actionClass + "类的" + actionMethod + "()方法时发生异常：不存在该方法；" + "注意，要求此方法无参数。消息内容："
						+ ex.getMessage();
			}
			else
			{
				msg = LanguageUtil.replace(msg, "className", actionClass);
				msg = LanguageUtil.replace(msg, "methodName", actionMethod);
				msg = LanguageUtil.replace(msg, "msg", ex.getMessage());
			}

			contextSetter.setMessage(msg);
			logger.error(msg);

			// NoSuchMethodException is caught before the general Exception handler so its message
			// can say the method must take no parameters.
			throw ex;
		}
		catch (Exception ex)
		{
			String msg = this.getLanguageInfo("horizon.core.actionprocessor.ex.Exception4InvokeActionMethod");
			if (null == msg)
			{
				msg = "调用" + actionClass + "类的" + actionMethod + "()方法时发生异常。消息内容：" + ex.getMessage();
			}
			else
			{
				msg = LanguageUtil.replace(msg, "className", actionClass);
				msg = LanguageUtil.replace(msg, "methodName", actionMethod);
				msg = LanguageUtil.replace(msg, "msg", ex.getMessage());
			}

			contextSetter.setMessage(msg);
			logger.error(msg);

			throw ex;
		}
		catch (Error er)
		{
			er.printStackTrace();

			String msg = this.getLanguageInfo("horizon.core.actionprocessor.ex.Error4InvokeActionMethod");
			if (null == msg)
			{
				msg = "调用" + actionClass + "类的" + actionMethod + "()方法时发生错误。消息内容：" + er.getMessage();
			}
			else
			{
				msg = LanguageUtil.replace(msg, "className", actionClass);
				msg = LanguageUtil.replace(msg, "methodName", actionMethod);
				msg = LanguageUtil.replace(msg, "msg", er.getMessage());
			}

			contextSetter.setMessage(msg);
			logger.error(msg);
			// An Error is wrapped in an Exception so reProcess's catch still records a failure
			// instead of letting it escape.
			throw new Exception(er);
		}

		// The method's return value is the result name. For example, returning "success" sets
		// result name "success", while returning an Integer or null fails the call even though the
		// method already ran.
		if (obj != null)
		{
			if (obj instanceof String)
			{
				contextSetter.setResultName((String) obj);
			}
			else
			{
				String msg = this.getLanguageInfo("horizon.core.actionprocessor.ft.InvalidReturnValueType4ActionMethod");
				if (null == msg)
				{
					msg = "非法的Action返回值类型（" + obj.getClass().getName() + "），必须返回String类型。";
				}
				else
				{
					msg = LanguageUtil.replace(msg, "className", obj.getClass().getName());
				}

				contextSetter.setMessage(msg);

				StringBuffer sbMsg = new StringBuffer(msg);
				sbMsg.append("[Class: " + actionClass + "][Method: " + actionMethod + "()] "
						+ "Invalid return type [" + obj.getClass().getName() + "], it must return a String type.");

				// The thrown text adds the class, method and actual return type to the localized
				// message.
				throw new Exception(sbMsg.toString());
			}
		}
		else
		{
			String msg = this.getLanguageInfo("horizon.core.actionprocessor.ft.InvalidReturnValueType");
			if (null == msg)
			{
				msg = "非法的Action返回值类型[null]，必须返回String类型。";
			}

			contextSetter.setMessage(msg);

			StringBuffer sbMsg = new StringBuffer(msg);
			sbMsg.append("[Class: " + actionClass + "][Method: " + actionMethod + "()] "
					+ "Invalid return type [null], it must return a String type.");

			// A null return is treated like a wrong type, and the thrown text names the class and
			// method.
			throw new Exception(sbMsg.toString());
		}
	}

	/**
	 * Looks up the localized text for the key under the current context's language. A null result
	 * tells every caller to use its built-in default text.
	 */
	private String getLanguageInfo(String name)
	{
		Context context = ContextFactory.getContext();
		
		String msg = LanguageUtil.getInfo(name, context);
		
		return msg;
	}
}
