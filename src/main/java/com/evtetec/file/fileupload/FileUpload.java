package com.evtetec.file.fileupload;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * Contract for upload handlers: call setRequest before upload, then read the parameter map and
 * attachments once upload has run.
 */
public interface FileUpload extends Serializable
{

    /**
     * 执行文件上传,如果上传成功，返回一个存文件的列表
     * 
     * @return 返回已保存文件的列表，失败时返回NULL
     */
    List upload() throws Exception;

    /**
     * 设置请求处理对象
     * @param request
     */
    void setRequest(HttpServletRequest request);
    
    /**
     * 获得参数列表
     * @return Map
     */
    Map getParameterMap();
    /**
     * 获得附件信息
     * @return List
     */
    List getAttachments();
}
