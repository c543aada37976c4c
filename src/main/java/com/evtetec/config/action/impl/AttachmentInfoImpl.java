/*
 * Holds the upload settings of one attachment field, filled through setters and read through
 * AttachmentInfo. The allowed extensions are kept twice: as a trimmed, lowercased comma list, and
 * as a map whose keys and values are each extension. When no extension string has been set, the
 * string getter falls back to the root configuration's upload settings; the map has no such
 * fallback and is handed out only as a copy.
 */
package com.evtetec.config.action.impl;

import com.evtetec.config.ConfigurationInfoFactory;
import com.evtetec.config.action.AttachmentInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 附件信息对象
 */
public class AttachmentInfoImpl implements AttachmentInfo
{
	private static final long serialVersionUID=1L;

    private String uploadType;
    private String fieldName;
    private String tableName;
    private String columnName;
    private String saveType; 
    private String attachmentIdField;
    private String contentIdField;
    private String viewFileNameField;
    private String fileCommentsField;
    /**
     * Written by setIsHoldContent and read by isHoldContent.
     */
    private boolean isHoldContent;    
    
    /**
     * Parsed from text in setAllowableMaxSize; 0 until that setter runs.
     */
    private long allowableMaxSize;
    private String allowableExtensions;
    /**
     * Filled only by setAllowableExtensions; null until then.
     */
    private Map allowableExtensionsMap;
    private boolean isInverseExtensions;
    
    /**
     * 返回上传方式
     * 
     * @return 上传方式
     */
    public String getUploadType() 
    {
        return uploadType;
    }

    /**
     * 设置上传方式
     * 
     * @param uploadType 设置上传方式
     */    
    public void setUploadType(String uploadType) 
    {
        this.uploadType = uploadType;
    }

    /**
     * 返回页面upload域的属性名字
     * 
     * @return 文件upload域名字
     */
    public String getFieldName() 
    {
        return fieldName;
    }

    /**
     * 设置页面upload域的属性名字
     * 
     * @param fieldName 文件upload域名字
     */
    public void setFieldName(String fieldName) 
    {
        this.fieldName = fieldName;
    }
    
    /*
     * (non-Javadoc)
     * @see com.evtetec.config.action.AttachmentInfo#getTableName()
     */
    public String getTableName() 
    {
        return tableName;
    }

    /**
     * 设置附件表名
     * 
     * @param tableName 附件表名
     */
    public void setTableName(String tableName) 
    {
        this.tableName = tableName;
    }

    /*
     * (non-Javadoc)
     * @see com.evtetec.config.action.AttachmentInfo#getColumnName()
     */
    public String getColumnName() 
    {
        return columnName;
    }

    /**
     * 设置文件字段名
     * 
     * @param columnName 文件字段名
     */
    public void setColumnName(String columnName) 
    {
        this.columnName = columnName;
    }
    
    /**
     * 返回保存方式
     * 
     * @return 保存方式
     */
    public String getSaveType() {
        return saveType;
    }
    
    /**
     * 设置保存方式
     * 
     * @param saveType 文件保存方式
     */
    public void setSaveType(String saveType) {
        this.saveType = saveType;
    }
    
    /*
     * (non-Javadoc)
     * @see com.evtetec.config.action.AttachmentInfo#getAttachmentIdField()
     */
	public String getAttachmentIdField()
	{
		return attachmentIdField;
	}
	
	/**
	 * 设置业务表中存放附件ID的字段名
	 * 
	 * @param attachmentIdField 业务表中存放附件ID的字段名
	 */
	public void setAttachmentIdField(String attachmentIdField)
	{
		this.attachmentIdField = attachmentIdField;
	}

	/*
	 * (non-Javadoc)
	 * @see com.evtetec.config.action.AttachmentInfo#getContentIdField()
	 */
	public String getContentIdField()
	{
		return contentIdField;
	}
	
	/**
	 * 设置附件内容表中存放附件内容ID的字段名
	 * 
	 * @param contentIdField 附件内容表中存放附件内容ID的字段
	 */
	public void setContentIdField(String contentIdField)
	{
		this.contentIdField = contentIdField;
	}
    
	/**
     * 返回附件名字字段名
     * 
     * @return 附件名字字段名
     */
	public String getViewFileNameField() 
	{
		return viewFileNameField;
	}
	
	/**
	 * 设置附件名字字段名
	 * 
	 * @param viewFileNameField 附件名字字段名
	 */
	public void setViewFileNameField(String viewFileNameField) 
	{
		this.viewFileNameField = viewFileNameField;
	}
	
    /**
     * 返回文件备注字段名
     * 
     * @return 文件备注字段名
     */
	public String getFileCommentsField() 
	{
		return fileCommentsField;
	}
	
	/**
	 * 设置文件备注字段名
	 * 
	 * @param fileCommentsField 文件备注字段名
	 */
	public void setFileCommentsField(String fileCommentsField) 
	{
		this.fileCommentsField = fileCommentsField;
	}
	
	/**
	 * 设置是否需要将附件的内容保存
	 * 
	 * @param isHoldContent 是否需要将附件的内容保存
	 */
	public void setIsHoldContent(boolean isHoldContent)
	{
		this.isHoldContent = isHoldContent;
	}
	
	/**
	 * 返回是否需要将附件的内容保存
	 * 
	 * @return 是否需要将附件的内容保存
	 */	
	public boolean isHoldContent()
	{
		return this.isHoldContent;
	}

    /**
     * 返回允许的扩展名
     * 
     * @return 允许的扩展名
     */
	public String getAllowableExtensions() 
	{
        // A null or empty local value falls through to the global allowed extensions.
        if(allowableExtensions!=null)
        {
        	if(allowableExtensions.length()!=0) return allowableExtensions;
        }
        String allowedExt=ConfigurationInfoFactory.getConfigurationInfo().getUploadFileInfo().getAllowableExtensions();

		return allowedExt;
	}
	
	/**
	 * 设置允许的扩展名
	 * 
	 * @param allowableExtensions 允许的扩展名
	 */
	public void setAllowableExtensions(String allowableExtensions)
	{
	    if(allowableExtensions != null)
	    {
	        // Trimmed and lowercased once here, so the stored string and the map keys agree in
	        // case.
	        this.allowableExtensions = allowableExtensions.trim().toLowerCase();
	        // Example: " JPG, gif ,,png" becomes "jpg, gif ,,png" and splits into "jpg", " gif ",
	        // "" and "png"; after trimming, the empty item is skipped and the map holds jpg, gif
	        // and png.
	        String[] exts = this.allowableExtensions.split(",");
		    int extNum = exts.length;
	        if(extNum>1)
	        {
	        	allowableExtensionsMap = new HashMap(extNum);
			    for(int i=0; i<extNum; i++) 
			    {
			        String ext = exts[i].trim();
			        if(ext.length() > 0)
			        {
			            allowableExtensionsMap.put(ext, ext);
			        }
			    }
	        }
	        else
	        {
	        	// With no comma the single item is trimmed, and a map is built only if something
	        	// is left; a blank value creates no map.
	        	exts[0] = exts[0].trim();
		        if(exts[0].length() > 0)
		        {
		        	allowableExtensionsMap = new HashMap(1);
		            allowableExtensionsMap.put(exts[0], exts[0]);
		        }
	        }
	    }
	}
	
    /**
     * 返回允许的扩展名
     * 
     * @return 一个Map对象，允许的扩展名
     */
	public Map getAllowableExtensionsMap() 
	{
	    if(allowableExtensionsMap == null)
	    {
	        // Created empty on demand, so callers never receive null.
	        allowableExtensionsMap = new HashMap(0);
	    }
	    
	    //取得当前Map对象的一个复制
	    Map copy = new HashMap(allowableExtensionsMap.size());
	    copy.putAll(allowableExtensionsMap);
	    
		return copy;
	}

    /**
     * 返回是否是反向扩展名
     * 
     * @return 是否是反向扩展名
     */
	public boolean isInverseExtensions() 
	{
		return isInverseExtensions;
	}

	/**
	 * 设置是否是反向扩展名
	 * 
	 * @param isInverseExtensions 是否是反向扩展名
	 */
	public void setInverseExtensions(boolean isInverseExtensions)
	{
		this.isInverseExtensions = isInverseExtensions;
	}

    /**
     * 返回最大尺寸
     * 
     * @return 最大尺寸
     */	
	public long getAllowableMaxSize() 
	{
		return allowableMaxSize;
	}

	/**
	 * 设置最大尺寸。源为String到此变为long
	 * 
	 * @param allowableMaxSize 最大尺寸
	 */
	public void setAllowableMaxSize(String allowableMaxSize)
	{
		// Long.parseLong throws NumberFormatException for null or non-numeric text, leaving the
		// old value in place.
		this.allowableMaxSize = Long.parseLong(allowableMaxSize);
	}

}
