package com.evtetec.config.action;

import java.io.Serializable;
import java.util.Map;

/**
 * AttachmentInfo父接口<br>
 * 附件上传相关的配置信息
 */
public interface AttachmentInfo extends Serializable
{

    /**
     * 返回上传方式
     * 
     * @return 上传方式
     */
    public String getUploadType();

    /**
     * 返回文件上传字段
     * 
     * @return 文件上传字段
     */
    public String getFieldName();
    
    /**
     * 返回附件表名字
     * 
     * @return 附件表名
     */
    public String getTableName();
    
    /**
     * 返回文件字段名字
     * 
     * @return 文件字段名
     */
    public String getColumnName();

    /**
     * 返回保存附件信息的方式
     * 
     * @return 附件保存方式
     */
    public String getSaveType();

    /**
     * 返回业务表中存放附件ID的字段
     * 
     * @return 附件ID字段名
     */
    public String getAttachmentIdField();

    /**
     * 返回附件内容表中存放附件内容ID的字段
     * 
     * @return 附件内容ID字段名
     */
    public String getContentIdField();
    
    /**
     * 返回附件名字字段
     * 
     * @return 附件名字字段
     */    
    public String getViewFileNameField();
    
    
    /**
     * 返回文件备注字段
     * 
     * @return 文件备注字段
     */
    public String getFileCommentsField();
    
    /**
     * 附件是否需要保存内容，true：保持附件内容，false：不保持附件内容
     * 
     * @return 是否需要保存附件内容
     */
    public boolean isHoldContent();

    /**
     * 返回允许的扩展名
     * 
     * @return 允许的扩展名
     */
    public String getAllowableExtensions();

    /**
     * 返回允许的扩展名
     * 
     * @return 一个Map对象，允许的扩展名
     */
    public Map getAllowableExtensionsMap();

    /**
     * 返回是否是反向扩展名
     * 
     * @return 是否是反向扩展名
     */
    public boolean isInverseExtensions();

    /**
     * 返回最大尺寸
     * 
     * @return 最大尺寸
     */
    public long getAllowableMaxSize();

}
