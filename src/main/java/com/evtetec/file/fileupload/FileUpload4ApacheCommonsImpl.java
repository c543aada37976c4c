/*
 * Parses a multipart servlet request with Apache Commons FileUpload, saves each uploaded file
 * under a configured directory with a generated name, and collects the ordinary form fields. The
 * caller must call setRequest before upload. upload reads the limits, allowed extensions, store
 * path and name generator class from ConfigurationInfoFactory and passes the size limits to
 * parseRequest. parseRequest fills the shared mapParameters field with lists of field values and
 * returns only the file items, which upload then validates and writes. Afterwards getParameterMap
 * yields names mapped to String arrays and getAttachments yields one Attachment per saved file; on
 * failure the saved files are deleted, the map is emptied and upload returns null.
 */
package com.evtetec.file.fileupload;

import com.evtetec.config.ConfigurationInfoFactory;
import com.evtetec.config.info.ConfigurationInfo;
import com.evtetec.config.info.UploadFileInfo;
import com.evtetec.file.FileNameGenerator;
import com.evtetec.module.Attachment;

import java.io.File;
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
import org.apache.log4j.Logger;

/**
 * FileUpload4ApacheCommonsImpl
 * FileUpload 的具体Commons文件上传组件实现
 */
public class FileUpload4ApacheCommonsImpl implements FileUpload {
    //串行版本ID号
    private static final long serialVersionUID = 1L;

    // log
    private static final Logger logger = Logger.getLogger(FileUpload4ApacheCommonsImpl.class);

    //".",点号
    private static final String DOT = ".";
    
    /**
     * Compared with the raw file name length so that items with an empty name are skipped.
     */
    private static final int ZERO = 0;
    //请求处理对象
    private HttpServletRequest request;
    /**
     * Form field values keyed by field name. It is null until upload runs, holds Lists while
     * parseRequest fills it, and holds String arrays once upload returns.
     */
    private Map mapParameters;
    /**
     * One Attachment per written file, in the same order as the list upload returns. It is
     * replaced on each upload that gets past parsing.
     */
    private List lstAttachments;
    
    /*
     * 设置请求处理对象
     */
    @Override
    public void setRequest(HttpServletRequest request) {
        this.request = request;
    }
    /* 
     * 获得请求参数
     */
    @Override
    public Map getParameterMap() {
        return this.mapParameters;
    }
    /*
     * 获得文件附件信息
     */
    @Override
    public List getAttachments() {
        return this.lstAttachments;
    }
    
    /*
     * 文件上传 ,如果上传成功的话，返回已保存文件的列表，失败时返回NULL并删除已保存的文件
     * 普通表单参数通过getParameterMap获取
     */
    @Override
    public List upload() throws Exception{
        
        //request字符集编码
        String requestCharacterEncoding = request.getCharacterEncoding();
        if(requestCharacterEncoding == null)
        {
            requestCharacterEncoding = "GBK";
            if(logger.isDebugEnabled())
            {
                logger.debug("restore default request CharacterEncoding: " + requestCharacterEncoding);
            }
        }
        //取得配置上传相关信息
        ConfigurationInfo confiInfo = ConfigurationInfoFactory.getConfigurationInfo();
        UploadFileInfo uploadFileInfo = confiInfo.getUploadFileInfo();
        //获取上传文件存放的目录
        String storePath = uploadFileInfo.getStorePath();
        //获取上传文件存放类型方式
        uploadFileInfo.getSaveType();
        //获取允许上传文件的类型,key为扩展名称
        Map allowableExtsMap = uploadFileInfo.getAllowableExtensionsMap();
        //获取允许上传文件的最大大小
        long allowableMaxSize = uploadFileInfo.getAllowableMaxSize();
        //获取缓冲区大小
        long bufferSize = uploadFileInfo.getBufferSize();
        //获取文件名字的生成器
        String strFileNameGenerator = uploadFileInfo.getFileNameGenerator();
        
        //按类名实例化文件名生成器
        FileNameGenerator fileNameGen = 
                        (FileNameGenerator)Class.forName(strFileNameGenerator).newInstance();
        
        //存放文件上传好后的文件列表
        List lstSavedFile = null;
        //存放请求参数
        mapParameters = new HashMap(); 
        //上传文件成功标志，当上传失败时，删除上传后的文件
        boolean isSuccessedForSavedFile = true;
        // mapParameters is created just before this block because parseRequest adds to it.
        // Anything thrown inside this try is caught below, so a parse error, a write error or a
        // failing name generator leads to cleanup and a null return. Only the configuration lookup
        // and the generator instantiation above can throw out of upload.
        try {
            //解析请求，取得上传文件表单集合
            List fileItems = parseRequest(allowableMaxSize, bufferSize);
            
            //初始化存放全路径filenames的长度
            lstSavedFile = new ArrayList(fileItems.size());
            lstAttachments = new ArrayList(fileItems.size());
            int len = fileItems.size();
            for(int i = 0; i < len; i++)
            {
                FileItem fileItem = (FileItem)fileItems.get(i);
                //文件名称
                String sourcePath = fileItem.getName();
                //全路径长度
                if(sourcePath.length() == ZERO)
                    continue;
                // Wrapping the client-supplied name in File and calling getName keeps only its
                // last segment by this platform's separator, so a browser that sends a full path
                // still yields a bare name.
                File uploadedFile = new File(sourcePath);
                String fileName = uploadedFile.getName();
                // The text after the last dot is lower-cased before the lookup, so photo.JPG is
                // checked as jpg, and a name without a dot is checked as the empty string.
                String extension = this.getFileExtension(fileName).toLowerCase();
                //判定文件后缀是否合法
                if(!allowableExtsMap.containsKey(extension))
                {
                    // One disallowed extension stops the loop and fails the whole upload, so any
                    // files written in earlier iterations are removed by the cleanup below.
                    isSuccessedForSavedFile = Boolean.FALSE;
                    logger.error("不允许上传的文件类型: " + fileItem.getFieldName() + " : " + fileName + " : " + extension);
                    break;                    
                }
                //生成新文件名称
                String generatedFilename = fileNameGen.generateFileName("atta");
                StringBuffer sbFileName = new StringBuffer();
                sbFileName.append(generatedFilename);
                if(extension != null && extension.length() > 0)
                {
                    sbFileName.append(DOT);
                    sbFileName.append(extension);
                }
                String storeFileName = sbFileName.toString();
                
                File storeFile = new File(storePath,storeFileName);
                
                // The file is added to lstSavedFile only after write returns, so the cleanup
                // deletes only files that were actually written.
                fileItem.write(storeFile);
                
                lstSavedFile.add(storeFile);
                // Each Attachment is added right after its file, which keeps lstAttachments
                // index-aligned with the returned list.
                Attachment attachment = new Attachment();
                attachment.setAttachname("");
                lstAttachments.add(attachment);
            }//end for i
        }catch(Exception ex) {
            // Caught exceptions are logged and turned into the failure flag instead of being
            // rethrown.
            isSuccessedForSavedFile = Boolean.FALSE;
            logger.error("文件上传时发生异常: " + ex.getMessage(),ex);
            ex.printStackTrace();
        }
        //失败时，删除已经生成的文件
        if(isSuccessedForSavedFile == Boolean.FALSE)
        {
            //如果失败的话，清除掉请求参数列表
            mapParameters.clear();
            // lstSavedFile is still null when parseRequest threw, because the list is created only
            // after parsing, so in that case there is nothing to delete.
            if(lstSavedFile != null)
            {
                int len = lstSavedFile.size();
                for(int i = 0; i < len; i++)
                {
                    File file = (File)lstSavedFile.get(i);
                    file.delete();
                }
                lstSavedFile.clear();
                lstSavedFile = null;
            }
        }
        //把参数值列表转换为字符串数组
        if(mapParameters.size() > 0)
        {
            // Each List of collected values is replaced by a String array under the same key.
            // Replacing the value of an existing key is not a structural change to a HashMap, so
            // calling put while iterating its key set is allowed. For example, a field tag sent
            // twice as a and b ends up as {a, b}.
            for(Iterator it = mapParameters.keySet().iterator();it.hasNext();)
            {
                String name = (String)it.next();
                List lst = (List)mapParameters.get(name);
                String[] values = (String[]) lst.toArray(new String[lst.size()]);
                mapParameters.put(name,values);
            }
        }
        // Null on failure; otherwise the saved File objects, which is an empty list when the
        // request carried no file with a name.
        return lstSavedFile;
    }
    
    /**
     * 解析文件上传请求,支持文件多文件同时上传
     * @param allowableMaxSize
     * @param bufferSize
     * @return List 返回真正上传文件的文件表单集合，文件表单集合对象为FileItem类型
     */
    private List parseRequest(long allowableMaxSize, 
                                         long bufferSize) throws Exception
    {
        //上传文件集合
        List lstUploadFile = new ArrayList(5);
        try{
            //request字符集编码
            String requestCharacterEncoding = request.getCharacterEncoding();
            // When the request declares no character encoding, form field values are decoded as
            // GBK.
            if(requestCharacterEncoding == null)
            {
                requestCharacterEncoding = "GBK";
                if(logger.isDebugEnabled())
                {
                    logger.debug("restore default request CharacterEncoding: " + requestCharacterEncoding);
                }
            }  
            DiskFileItemFactory factory = new DiskFileItemFactory();
            //设置factory缓存区大小阈值
            factory.setSizeThreshold((int)(bufferSize % 65536));
            ServletFileUpload upload = new ServletFileUpload(factory);
            // Caps the total request size. When it is exceeded, Commons FileUpload throws a
            // FileUploadException from parseRequest, which reaches the first catch below.
            upload.setSizeMax(allowableMaxSize);
            //得到请求参数FileItem对象集合
            List items = upload.parseRequest(request);
            int itemNum = items.size();
            if(itemNum > 0)
            {
                for(int i = 0; i < itemNum; i++)
                {
                    FileItem fileItem = (FileItem)items.get(i);
                    if(fileItem.isFormField())
                    {
                        //获得参数ID
                        String name = fileItem.getFieldName();
                        //获得参数值
                        String value = fileItem.getString(requestCharacterEncoding);                
                        //如果已经包含有参数名称了
                        if(mapParameters.containsKey(name))
                        {
                            // A repeated field name appends to the same List in submission order,
                            // so multi-valued fields keep every value.
                            List lst = (List)mapParameters.get(name);
                            lst.add(value);
                        }else{    //没有包含当前参数名称
                            List lst = new ArrayList(5);
                            lst.add(value);
                            mapParameters.put(name,lst);
                        }
                    }
                    //文件表单
                    if(!fileItem.isFormField())
                    {
                        //取得上传的文件名称
                        String sourcePath = fileItem.getName();
                        // File inputs left empty arrive with a blank name and are dropped here, so
                        // they never reach the loop in upload.
                        if(sourcePath == null || sourcePath.trim().length() == 0)
                            continue;
                        //add File item to List
                        lstUploadFile.add(fileItem);
                    }//end if(!fileItem.isFormField()){
                }//end for(int i = 0; i < items.size(); i++){
            }
            
            
        }catch(FileUploadException ex){
            logger.error("文件上传时解析请求异常",ex);
            ex.printStackTrace();
            // Both handlers log and rethrow, which leaves the cleanup decision to upload.
            throw ex;
        }catch(Exception ex){
            logger.error("文件上传时发生异常: " + ex.getMessage(),ex);
            ex.printStackTrace();
            throw ex;
        }
        return lstUploadFile;
    }


    /**
     * 获取文件扩展名称
     */
    private String getFileExtension(String fileName){
        // Only the final suffix counts because of lastIndexOf: archive.tar.gz gives gz, and
        // report. gives the empty string.
        int idx = fileName.lastIndexOf(DOT);
        if (idx < 0){
            return "";
        }
 
        return fileName.substring(idx + 1);
    }
}
