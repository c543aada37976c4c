/*
 * Serves stored attachments as HTTP downloads through the current Context. It returns "success" or
 * "error" as the outcome name and puts a message on the context when it fails.
 * baiduUeditorDownload streams a file named by a path parameter from a storage root, after
 * isUnderRoot confirms that the resolved file stays inside that root. download loads an attachment
 * record by id, optionally from a named database, and takes its content stream whether the content
 * was saved in the database or on the file system. It then sends that stream under a file name
 * that encodeFileName encodes for the client browser.
 */
package com.evtetec.file;

import com.evtetec.config.ConfigurationInfoFactory;
import com.evtetec.config.info.ConfigurationInfo;
import com.evtetec.config.info.UploadFileInfo;
import com.evtetec.context.Context;
import com.evtetec.context.ContextFactory;
import com.evtetec.db.module.StorageBlob;
import com.evtetec.module.StorageAttachment;
import com.evtetec.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.log4j.Logger;

/**
 * 提供下载附件的功能
 * 根据附件ID，查询到附件数据后，下载附件内容到客户端
 * 
 *
 */
public class DownloadFile  implements Serializable{
	
	/** 序列化编号ID */
	private static final long serialVersionUID = 1L;
	
	// 日志处理对象：通过日志处理对象记录信息到日志文件
	private static Logger logger = Logger.getLogger(DownloadFile.class);
	
	/**
	 * Baidu Ueditor 编辑器的下载附件功能实现
	 */
	public String baiduUeditorDownload(){
        // 得到附件文件的存储根路径
        Context context = ContextFactory.getContext();
        // The context path is the default root, and a non-empty configured store path replaces it.
        String rootPath = context.getContextPath();
        // 获取存储配置信息
        ConfigurationInfo configurationInfo = ConfigurationInfoFactory.getConfigurationInfo();
        UploadFileInfo uploadFileInfo = configurationInfo.getUploadFileInfo();
        if (StringUtil.hasValue(uploadFileInfo.getStorePath())) {
            rootPath = uploadFileInfo.getStorePath();
        }
        // With no path parameter nothing is sent, and the method still returns success.
        String path = context.getParameter("path");
        // 去掉路径中“?”之后的查询参数
        if (null != path && !path.equals("")) {
        	if(path.indexOf("?")>-1){
        		 // Example: /upload/a.png?t=1 becomes /upload/a.png.
        		 path = path.substring(0,path.indexOf("?"));
        	}
            // The path is appended to the root as it stands, so it needs a leading separator
            // unless the root already ends with one.
            File file = new File(rootPath + path);
            // A file outside the root is reported in the same way as a missing one.
            if (!isUnderRoot(rootPath, file) || (!file.exists() && !file.isDirectory())) {
                logger.error("附件文件不存在（"+path+"）" + "Not exist attachment file, path: " + path);
                context.setMessage("异常信息：附件文件不存在。");
                return "error";
            } else {
                try {
                    // The stream is handed to the context as the response body; if opening it
                    // throws, the trace is printed and success is still returned.
                    InputStream inputStream = new FileInputStream(file.getAbsoluteFile());
                    String fileName = context.getParameter("fileName");
                    if (null == fileName || "".equals(fileName)) {
                        fileName = file.getName();
                    }
                    context.setContentType("application/octet-stream; charset=UTF-8");
                    context.addHeader("Content-Disposition","attachment; filename=\""+fileName+"\"");
                    context.addHeader("Accept-ranges","bytes");
                    context.setResponseContent(inputStream);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
		return "success";
	}
	
	/**
	 * 判断文件是否位于存储根路径之下（防止通过“..”访问根路径以外的文件）
	 * @param rootPath : 存储根路径
	 * @param file : 要下载的文件
	 * @return 位于根路径之下则返回<code>true</code>
	 */
	private static boolean isUnderRoot(String rootPath, File file) {
		try {
			// Canonical paths resolve . and .. segments and symbolic links before the comparison.
			String root = new File(String.valueOf(rootPath)).getCanonicalPath();
			String target = file.getCanonicalPath();
			// Comparing against a trailing separator stops a sibling such as /data/store2 from
			// matching the root /data/store; the root itself also passes.
			String rootWithSeparator = root.endsWith(File.separator) ? root : root + File.separator;
			return target.equals(root) || target.startsWith(rootWithSeparator);
		} catch (IOException e) {
			// Any failure to resolve either path counts as being outside the root.
			return false;
		}
	}
	
	public String download() {
		Context context = ContextFactory.getContext();

		String id = context.getParameter("id");

		// This parameter is optional; when it is present and non-blank, it selects the database
		// the attachment is read from.
		String dbIdentifier = context.getParameter("dbIdentifier");
		
		// 如果附件信息ID的值为空：返回错误
		if(id==null){
			logger.error("没有提交附件信息ID参数。Not submit the parameter: attachment id.");
			context.setMessage("异常信息：没有提交附件信息ID参数。（参数名称：id）");
			return "error";
		}
		id = id.trim();
		if(id.length()==0){
			logger.error("没有获得附件信息ID值。Can't get the attachment id value.");
			context.setMessage("异常信息：没有获得附件信息ID值。（参数名称：id）");
			return "error";
		}

		if(logger.isDebugEnabled()){
			logger.debug("（参数名：id）附件信息ID: " + id);
		}
		
		// 获取附件信息对象
		try {
			StorageAttachment sa = null;
			if (dbIdentifier != null && dbIdentifier.trim().length()!=0){// 指定数据库下载内容
				dbIdentifier = dbIdentifier.trim();
				sa = AttachmentUtil.getStorageAttachmentAndContent(id,dbIdentifier);
				if(logger.isDebugEnabled()){
					logger.debug("下载内容，使用指定的数据库标识符："+dbIdentifier);
				}
			}else{
				sa = AttachmentUtil.getStorageAttachmentAndContent(id);
			}
			// 附件信息对象为空：返回错误
			if(sa==null){
				logger.error("没有对应的附件记录（" + id + "）Not exist attachment record, ID: " + id);
				context.setMessage("异常信息：没有对应的附件记录。");
				return "error";
			}
			
			StorageBlob sb = sa.getStorageBlob();
			String saveType = sa.getSaveType();
			
			InputStream inputStream = null;
			// saveType 0 means database storage and 1 means file-system storage. Both read the
			// stream from the StorageBlob, and any other value is rejected.
			if("0".equals(saveType)){ // 数据库存储附件数据
				inputStream = sb.getContent();
				if(inputStream==null){
					logger.error("附件文件不存在（" + id + "）Not exist attachment file, ID: " + id);
					context.setMessage("异常信息：附件文件不存在。");
					return "error";
				}
			}else{
				if(!"1".equals(saveType)){
					logger.error("未知的保存类型（" + saveType + "）Unknow save type, saveType: " +saveType);
					context.setMessage("异常信息：未知的保存类型。");
					return "error";
				}
				// 文件系统存储附件数据
				inputStream = sb.getContent();
				// When there is no stream, a non-blank table, column or content id means content
				// should have existed, so a retrieval failure is reported; if all three are blank,
				// the attachment simply has no uploaded content.
				if(inputStream==null){
					String tableName = sa.getTableName();
					String columnName = sa.getColumnName();
					String fileContentId = sa.getFileContentId();
					if((tableName!=null&&tableName.trim().length()!=0) || (columnName!=null&&columnName.trim().length()!=0) || (fileContentId!=null&&fileContentId.trim().length()!=0)){
						logger.error("获得附件内容时发生异常（" + id + "）Occured exception when get attachment info & content, ID: " + id);
						context.setMessage("异常信息：获得附件内容时发生异常。");
						return "error";
					}
					context.setMessage("所查看的附件没有上传内容。");
					return "error";
				}
			}
			
			// 下载附件的完整文件名（带扩展名）
			String fileName = sa.getFullViewFileName();
			//下载附件:得到浏览器的类型
			String strUserAgent = context.getHeader("user-agent");
			String encodeFileName = encodeFileName(fileName, strUserAgent);

			context.setContentType("application/octet-stream; charset=UTF-8");
			context.addHeader("Content-Disposition","attachment; filename=\""+encodeFileName+"\"");
			context.addHeader("Accept-ranges","bytes");
			// Last-Modified carries the record's save time exactly as getSaveTime returns it.
			context.addHeader("Last-Modified", sa.getSaveTime());

			context.setResponseContent(inputStream);
				
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			logger.error("转换文件名编码格式时产生异常。Occured exception when convert the file-name's code-type.");
			context.setMessage("异常信息：转换文件名编码格式时产生异常。");
			return "error";
		} catch (Exception e) {
			e.printStackTrace();
			logger.error("获得附件内容时产生异常。Occured exception when get the attachment-content.");
			context.setMessage("异常信息：获得附件内容时产生异常。");
			return "error";
		}

		return "success";
	}
	
	/**
	 * 编码文件名（处理文件名的字符集）
	 * @param fileName : 文件名
	 * @param strUserAgent : 用户浏览器的用户代理字符串
	 * @return 编码后的文件名
	 * @throws UnsupportedEncodingException 
	 */
	private String encodeFileName(String fileName, String strUserAgent) throws UnsupportedEncodingException{
		String encodeFileName;
		//下载附件:得到浏览器的类型
		if(strUserAgent!=null && strUserAgent.trim().length()>0){
			strUserAgent = strUserAgent.trim().toLowerCase();
			//IE浏览器, 只能采用URLEncoder编码
			if (strUserAgent.indexOf("msie") > 0) {
				// URL encoding turns a b.txt into a+b.txt, for example, and turns non-ASCII
				// characters into %XX escapes of their UTF-8 bytes.
				encodeFileName = URLEncoder.encode(fileName, "UTF-8"); 
			} else if (strUserAgent.indexOf("firefox") > 0){
				// Reading the UTF-8 bytes as ISO-8859-1 maps each byte to one char, so writing the
				// header in ISO-8859-1 sends the original UTF-8 bytes.
				encodeFileName = new String(fileName.getBytes("UTF-8"),"ISO-8859-1");
			} else {// 默认浏览器
				encodeFileName = new String(fileName.getBytes("UTF-8"),"ISO-8859-1");
				logger.debug("Client browser's User-Agent: " + strUserAgent);
			}
		}else{
			// Without a user agent, the platform default charset supplies the bytes instead of
			// UTF-8.
			encodeFileName = new String(fileName.getBytes(), "ISO-8859-1");
			logger.debug("Client browser's User-Agent is null.");
		}
		return encodeFileName;
	}
	
	
}
