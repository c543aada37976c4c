/*
 * Checks request input in two ways: named parameters against per-field validation rules, and
 * uploaded files against extension and size limits. Parameter checking gets a validator for each
 * rule type from ValidationFactory. Every validator is handed one shared StringBuffer to append
 * its errors into, and the loop stops early when a failing validator does not ask to continue.
 * File checking keeps only items with a non-empty client file name. For each, it picks that
 * field's attachment limits or falls back to the global upload limits, then builds localized
 * messages. Both methods return null when no error text was collected, otherwise the collected
 * text.
 */
package com.evtetec.validity;

import com.evtetec.config.action.AttachmentInfo;
import com.evtetec.config.action.ValidationInfo;
import com.evtetec.config.info.UploadFileInfo;
import com.evtetec.context.ContextFactory;
import com.evtetec.exception.HorizonException;
import com.evtetec.util.LanguageUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.fileupload.FileItem;
import org.apache.log4j.Logger;

public class ValidationExecutor {
	
	private static final Logger LOGGER = Logger.getLogger(ValidationExecutor.class);
	
	private static final int ZERO = 0;
	
	private static final int ONE = 1;
	
	private static final String DOT = ".";
	
	private static final String EMPTY = "";
	
	private static final String separator_FOR_UNIX = "/";
	
	private static final String separator_FOR_WINDOWS = "\\";
	
	
	/**
	 * 合法性验证
	 * @param mapValidationInfos 参数合法性验证配置信息
	 * @param mapParameterValues 参数数据
	 * @return 错误信息，全部合法时为null
	 */
	public static String validate(Map mapValidationInfos, Map mapParameterValues) {
		// A null map is a caller error and throws, while an empty map on either side means there
		// is nothing to check and returns null.
		if (mapValidationInfos == null) {
			throw new HorizonException("验证信息Map对象为null");
		}
		if (mapParameterValues == null) {
			throw new HorizonException("参数值Map对象为null");
		}
		if (mapValidationInfos.isEmpty()) {
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("验证信息Map对象为空");
			}
			return null;
		}
		if (mapParameterValues.isEmpty()) {
			if (LOGGER.isDebugEnabled()) {
				LOGGER.debug("参数值Map对象为空");
			}
			return null;
		}
		// Shared by every validator through setErrorInfoBuffer, so error text accumulates in the
		// order the rules are iterated.
		StringBuffer sbErrorInfo = new StringBuffer();
		//循环验证各个参数
        for (final Iterator it = mapValidationInfos.keySet().iterator(); it.hasNext(); ) {
            // The loop walks configured rules, not submitted parameters, so a field with a rule
            // but no submitted value reaches its validator with paramValues as null.
            final String fieldName = (String)it.next();
            String[] paramValues = (String[])mapParameterValues.get(fieldName);
            ValidationInfo validationInfo = (ValidationInfo)mapValidationInfos.get(fieldName);
            String validateType = validationInfo.getType();
            // 获取当前的验证器
            AbstractValidation validation = ValidationFactory.getInstance().getValidation(validateType);
            // Validators come from a per-type cache and one instance can serve several fields, so
            // the buffer is set again before every validate call to make it write into this call's
            // buffer.
            validation.setErrorInfoBuffer(sbErrorInfo);
            // 验证
            boolean isValid = validation.validate(paramValues, validationInfo);
            if (isValid) {
            	continue;
            }
            // A failed rule moves on to the next field only when its validator asks for it;
            // otherwise the loop breaks and the remaining fields go unchecked.
            boolean isNeedNextValidate = validation.isNextValidate();
            if (isNeedNextValidate) {
            	continue;
            }
            break;
        }
        // Only the buffer decides the result: a validator that returns false without writing any
        // text still leads to null.
        if (sbErrorInfo.length() > 0) {
            String message = sbErrorInfo.toString();
            if (LOGGER.isDebugEnabled()) {
            	LOGGER.debug(message);
            }
            return message;
        } else {
            return null;
        }
	}
	
	
	
	
	/**
     * 验证上传文件合法性
     * @param uploadFileInfo 总体的上传文件限制信息
     * @param fileItems 上传的文件
     * @param attachmentInfosMap 以文件域名为键的附件限制信息
     * @return 错误信息，全部合法时为null
     */
	public static String validate(UploadFileInfo uploadFileInfo, FileItem[] fileItems, Map attachmentInfosMap) {
        // No file fields at all means this request carries no upload.
        if(fileItems == null || fileItems.length == 0) {
            return null;
        }
        // 取得有效的文件列表
        List haveFileNameItems = new ArrayList(fileItems.length);
        for(int i = 0, itemCount = fileItems.length; i < itemCount; i++) {
            FileItem fileItem = fileItems[i];
            String sourcePath = fileItem.getName();
            // 未选择文件时sourcePath为空字符串
            if (sourcePath != null && sourcePath.length() != 0) {
                haveFileNameItems.add(fileItem);
            }
        }
        if(haveFileNameItems.isEmpty()) {
            // 此次操作不包含上传附件
            return null;
        }
        // Global limits are read once, so uploadFileInfo and attachmentInfosMap must not be null
        // as soon as at least one named file exists.
        Map allowableExtsMap = uploadFileInfo.getAllowableExtensionsMap();
        String allowedExtensions = uploadFileInfo.getAllowableExtensions();
        long allowableFileMaxSize = uploadFileInfo.getAllowableMaxSize();
        boolean isInverseExtensions = uploadFileInfo.isInverseExtensions();
        // 文件类型是否非法
        boolean isInvalidateExt = false;
        // 文件大小是否超出限制
        boolean isOverAllowedMaxSize = false;
        List lstErrorInfo = new ArrayList(haveFileNameItems.size());
        for(int i = 0, haveFileNameCount = haveFileNameItems.size(); i < haveFileNameCount; i++) {
            FileItem fileItem = (FileItem)haveFileNameItems.get(i);
            String sourcePath = fileItem.getName();
            if (sourcePath == null || sourcePath.length() == 0) {
                continue;
            }
            // Strips any client-side path by trying the backslash first and then the slash. For
            // example, "C:\docs\a.PDF" gives "a.PDF", "/tmp/b.txt" gives "b.txt", and a bare
            // "c.doc" is kept as is.
            int lastIndex = sourcePath.lastIndexOf(separator_FOR_WINDOWS);
            if (lastIndex < 0) {
                lastIndex = sourcePath.lastIndexOf(separator_FOR_UNIX);
            }
            String fileName = null;
            if (lastIndex >= 0) {
                fileName = sourcePath.substring((lastIndex + ONE));
            } else {
                fileName = sourcePath;
            }
            // The extension is lowercased, so keys in the extension maps must be lowercase to
            // match. For example, "a.PDF" gives "pdf" and "x.tar.gz" gives "gz".
            String extension = getFileExtension(fileName).toLowerCase();
            long fileSize = fileItem.getSize();
            // 获取文件域名
            String fieldName = fileItem.getFieldName();
            Map extensionsMap;
            String extensions;
            long fileMaxSize;
            boolean isInverseExtensions4Attachment;
            // Per-field limits are keyed by the form field name, not by the file name.
            AttachmentInfo attachmentInfo = (AttachmentInfo)attachmentInfosMap.get(fieldName);
            // 针对具体文件进行检查
            if(attachmentInfo != null) {
            	//判断该fileItem的文件扩展限制是否个性化了
            	extensionsMap = attachmentInfo.getAllowableExtensionsMap();
                // 判断附件是否用特殊的限制信息
                if(extensionsMap == null || extensionsMap.isEmpty()) {//该fileItem没有个性化的文件扩展限制，则使用总体的文件扩展限制
                	//取出总体的文件扩展限制
                    extensionsMap = allowableExtsMap;
                    // Only a non-empty extension map switches to the attachment's own limits. An
                    // AttachmentInfo that sets its own max size or inverse flag but no extension
                    // map falls back to all global limits, size included.
                    extensions = allowedExtensions;
                    fileMaxSize = allowableFileMaxSize;
                    isInverseExtensions4Attachment = isInverseExtensions;
                } else {//该fileItem有个性化的文件扩展限制，则使用该个性化的文件扩展限制
                    extensions = attachmentInfo.getAllowableExtensions();
                    fileMaxSize = attachmentInfo.getAllowableMaxSize();
                    isInverseExtensions4Attachment = attachmentInfo.isInverseExtensions();
                }
            } else {//该fileItem没有个性化的文件扩展限制，则使用总体的文件扩展限制
                extensions = allowedExtensions;
                extensionsMap = allowableExtsMap;
                fileMaxSize = allowableFileMaxSize;
                isInverseExtensions4Attachment = isInverseExtensions;
            }
            //校验文件扩展限制
            if(isInverseExtensions4Attachment) {
            	// In inverse mode the map is a deny list, otherwise an allow list. With a map
            	// holding only "exe", "x.exe" is invalid and "x.pdf" valid when inverse, and the
            	// reverse when not.
            	isInvalidateExt = extensionsMap.containsKey(extension);
            } else {
            	isInvalidateExt = !extensionsMap.containsKey(extension);
            }
            //校验文件大小限制
            isOverAllowedMaxSize = (fileSize > fileMaxSize);
            StringBuffer sbFileItemErrorInfo = new StringBuffer();
            // 根据校验情况生成错误信息
            if(isInvalidateExt && isOverAllowedMaxSize) {//如果文件扩展和大小验证都非法的话
                String msg;
                if (isInverseExtensions4Attachment) {
                    // Each branch picks a separate message key for inverse mode, so the text can
                    // describe forbidden rather than allowed types. The fileType placeholder gets
                    // the configured extensions string, not the file's own extension.
                    msg = LanguageUtil.getInfo("horizon.validation.ft.InvalidFileTypeAndSize4Inverse", ContextFactory.getContext());
                } else {
                    msg = LanguageUtil.getInfo("horizon.validation.ft.InvalidFileTypeAndSize", ContextFactory.getContext());
                }
                msg = LanguageUtil.replace(msg, "fileName", fileName);
                msg = LanguageUtil.replace(msg, "fileType",  extensions);
                msg = LanguageUtil.replace(msg, "fileSize",  fileSize);
                msg = LanguageUtil.replace(msg, "maxFileSize",  fileMaxSize);
                sbFileItemErrorInfo.append(msg);
            } else if (isInvalidateExt) {//如果只有文件扩展验证非法，而文件大小验证合法的话
                String msg;
                if (isInverseExtensions4Attachment) {
                    msg = LanguageUtil.getInfo("horizon.validation.ft.InvalidFileType4Inverse", ContextFactory.getContext());
                } else {
                    msg = LanguageUtil.getInfo("horizon.validation.ft.InvalidFileType", ContextFactory.getContext());
                }
                msg = LanguageUtil.replace(msg, "fileName", fileName);
                msg = LanguageUtil.replace(msg, "fileType",  extensions);
                sbFileItemErrorInfo.append(msg);
            } else if (isOverAllowedMaxSize) {//如果只有文件大小验证非法，而文件扩展验证合法的话
                String msg;
                // The size-only message fills in sizes but never the file name.
                msg = LanguageUtil.getInfo("horizon.validation.ft.InvalidFileSize", ContextFactory.getContext());
                msg = LanguageUtil.replace(msg, "fileSize",  fileSize);
                msg = LanguageUtil.replace(msg, "maxFileSize",  fileMaxSize);
                sbFileItemErrorInfo.append(msg);
            } else {//如果文件扩展和大小限制的验证都是合法的话，则不记录任何错误信息
                // A file passing both checks adds nothing to the error list.
                continue;
            }
            //将错误信息添加到错误信息列表中
            lstErrorInfo.add(sbFileItemErrorInfo);
        }
        if (lstErrorInfo.isEmpty()) {//如果没有错误信息
            return null;
        } else {//如果有错误信息
            int invalidNumber = lstErrorInfo.size();
        	// A single error is returned as is, without numbering.
        	if (invalidNumber == ONE) {//如果上传的文件里只有一个有错误，则直接将其错误信息返回
                StringBuffer sb = (StringBuffer)lstErrorInfo.get(ZERO);
                String message = sb.toString();
                if (LOGGER.isDebugEnabled()) {
                	LOGGER.debug(message);
                }
                return message;
            } else {// 如果上传的文件里有多个有错误，则序列化错误信息后，再返回
            	// Several errors are numbered from 1 and separated by a carriage return. For
            	// example, two failing files give "1.<first message>\r2.<second message>".
            	int index = ONE;
            	StringBuffer sbErrorInfo = new StringBuffer();
                for (int i = 0; i < invalidNumber; i++) {
                    StringBuffer sb = (StringBuffer)lstErrorInfo.get(i);
                    if (sbErrorInfo.length() > 0) {
                    	sbErrorInfo.append("\r");
                    }
                    sbErrorInfo.append(index).append(DOT);
                    index++;
                    sbErrorInfo.append(sb.toString());
                }
                if (sbErrorInfo.length() > 0) {
                    String message = sbErrorInfo.toString();
                    if (LOGGER.isDebugEnabled()) {
                    	LOGGER.debug(message);
                    }
                    return message;
                } else {
                    return null;
                }
            }
        }
    }
	
	
	
	/**
	 * Returns the text after the last dot, or EMPTY when there is no dot. For example, "a.b.txt"
	 * gives "txt", and "a." gives an empty result because the substring starts past the end.
	 */
	private static String getFileExtension(String fileName) {
		int idx = fileName.lastIndexOf(DOT);
		if (idx < 0) {
			return EMPTY;
		}
		return fileName.substring(idx + 1);
	}
}
