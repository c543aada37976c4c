/*
 * Copies the file the context exposes under attachmentPath to license.xml in WEB-INF/license below
 * the project path. It then deletes the uploaded file, sets a forwarding flag on the request and
 * returns success. Copy errors are printed to the console and do not change the returned value.
 */
package com.evtetec.config.action;

import com.evtetec.context.Context;
import com.evtetec.context.ContextFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 用于上传license文件到项目中
 */
public class UploadLicenseAction {
    
    //用于保存license文件的路径
    private final String licensePath = "WEB-INF/license";
    
    /**
     * 用于上传license文件
     * @return 处理结果
     */
    public String uploadLicenseFile() {
        Context context = ContextFactory.getContext();
        File xmlFile = context.getFile("attachmentPath");
        byte[] buffer = new byte[1024];
        String liPath = context.getProjectPath() + "/" + licensePath;
        File licenseFile = new File(liPath);
        
        //判断license文件的存储路径是否存在，如果不存在创建其文件夹
        if(!licenseFile.exists()) {
            // mkdir creates only the last directory level, so the project path itself must already
            // exist.
            licenseFile.mkdir();
        }
        try {
            
            //创建xmlFile的文件的输入输出流
            File file = new File(liPath + "/license.xml"); 
            InputStream inputStream = new FileInputStream(xmlFile);
            FileOutputStream outputStream = new FileOutputStream(file);
            int len = 0;
            
            //将xmlFile文件写入到项目中
            while((len = inputStream.read(buffer)) != -1) {
                // Writes only len bytes, so the last partial read of the 1024-byte buffer is not
                // padded.
                outputStream.write(buffer, 0, len);
            }
            outputStream.close();
            inputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        //写入license文件后，删除上传的临时文件
        xmlFile.delete();
        
        // The flag is the string "true", not a Boolean.
        context.setRequestAttribute("forwardPageFlag", "true");
        return "success";
    }
}
