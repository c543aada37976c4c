package com.evtetec.core.multipart;

import com.evtetec.config.ConfigurationInfoFactory;
import com.evtetec.config.info.UploadFileInfo;
import com.evtetec.exception.HorizonException;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

/**
 * 通过Apache Commons FileUpload解析文件上传请求，使用配置信息中的缓冲区大小、缓存目录和最大长度。
 */
public class ApacheMultipart implements MultiPartRequest {

    /** 请求未指定字符集时使用的字符集 */
    private static final String DEFAULT_ENCODING = "UTF-8";

    /** 表单参数 */
    private Map mapParameterValues;

    /** 文件域 */
    private FileItem[] fileItems;

    /**
     * 解析请求。
     *
     * @param request 文件上传请求
     * @throws HorizonException 解析失败（例如请求超过允许的最大长度）时抛出
     */
    public ApacheMultipart(HttpServletRequest request) {
        UploadFileInfo uploadFileInfo = ConfigurationInfoFactory.getConfigurationInfo().getUploadFileInfo();
        File cacheDir = new File(uploadFileInfo.getCachePath());
        cacheDir.mkdirs();
        ServletFileUpload upload = new ServletFileUpload(new DiskFileItemFactory((int) uploadFileInfo.getBufferSize(), cacheDir));
        upload.setSizeMax(uploadFileInfo.getAllowableMaxSize());
        String encoding = request.getCharacterEncoding();
        if (encoding == null) {
            encoding = DEFAULT_ENCODING;
        }
        upload.setHeaderEncoding(encoding);

        Map mapValues = new HashMap();
        List lstFileItems = new ArrayList();
        try {
            List items = upload.parseRequest(request);
            for (int i = 0, size = items.size(); i < size; i++) {
                FileItem item = (FileItem) items.get(i);
                if (!item.isFormField()) {
                    lstFileItems.add(item);
                    continue;
                }
                List values = (List) mapValues.get(item.getFieldName());
                if (values == null) {
                    values = new ArrayList(1);
                    mapValues.put(item.getFieldName(), values);
                }
                values.add(item.getString(encoding));
            }
        } catch (FileUploadException ex) {
            throw new HorizonException("解析文件上传请求失败：" + ex.getMessage(), ex);
        } catch (UnsupportedEncodingException ex) {
            throw new HorizonException("不支持请求的字符集：" + encoding, ex);
        }

        mapParameterValues = new HashMap(mapValues.size());
        for (Iterator it = mapValues.keySet().iterator(); it.hasNext();) {
            String name = (String) it.next();
            List values = (List) mapValues.get(name);
            mapParameterValues.put(name, values.toArray(new String[values.size()]));
        }
        fileItems = (FileItem[]) lstFileItems.toArray(new FileItem[lstFileItems.size()]);
    }

    public Map getParameterValues() {
        return mapParameterValues;
    }

    public FileItem[] getFileItems() {
        return fileItems;
    }
}
