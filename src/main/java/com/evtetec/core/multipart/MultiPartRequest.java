package com.evtetec.core.multipart;

import java.util.Map;

import org.apache.commons.fileupload.FileItem;

/**
 * 文件上传（multipart/form-data）请求的解析结果。
 */
public interface MultiPartRequest {

    /**
     * 获得表单参数。
     *
     * @return 键为参数名、值为String[]的Map
     */
    Map getParameterValues();

    /**
     * 获得文件域。
     *
     * @return 所有文件域的FileItem数组
     */
    FileItem[] getFileItems();
}
