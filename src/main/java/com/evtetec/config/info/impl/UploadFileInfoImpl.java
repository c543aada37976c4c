/*
 * Holds upload settings as plain fields. Two numeric settings are parsed from strings, and the
 * comma-separated extension list becomes a lookup map whose keys and values are the same trimmed,
 * lowercased extensions.
 */
package com.evtetec.config.info.impl;

import com.evtetec.config.info.UploadFileInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 上传文件信息实现类
 */
public class UploadFileInfoImpl implements UploadFileInfo {
    //保存类型 ：0：文件， 1：数据库
    private String saveType;
    //缓存区大小
    private long bufferSize;
    //上传文件的存放目录
    private String storePath;
    //缓存接收文件目录
    private String cachePath;
    //文件名自动生成器
    private String fileNameGenerator;
    //允许上传的最大文件大小
    private long allowableMaxSize;
    //允许上传的文件扩展名
    private String allowableExtensions;
    //允许上传的文件扩展名Map，map中值和键相同
    private Map allowableExtensionsMap;
    //允许上传文件扩展名内容进行反转
    private boolean isInverseExtensions;

    public String getAllowableExtensions() {
        return allowableExtensions;
    }

    public Map getAllowableExtensionsMap() {
        return allowableExtensionsMap;
    }

    public void setAllowableExtensions(String allowableExtensions) {
        if (allowableExtensions != null) {
            // Only the ends of the whole string are trimmed, so the stored text keeps inner
            // spaces. For example, " JPG, png ,Gif" is stored as "jpg, png ,gif", while the map
            // gets jpg, png and gif.
            this.allowableExtensions = allowableExtensions.trim().toLowerCase();
            String[] exts = this.allowableExtensions.split(",");
            int extNum = exts.length;
            // Both branches build a fresh map that replaces any earlier one; the else branch
            // covers a single extension such as pdf.
            if (extNum > 1) {
                this.allowableExtensionsMap = new HashMap(extNum);
                for (int i = 0; i < extNum; i++) {
                    String ext = exts[i].trim();
                    this.allowableExtensionsMap.put(ext, ext);
                }
            } else {
                exts[0] = exts[0].trim();
                this.allowableExtensionsMap = new HashMap(1);
                this.allowableExtensionsMap.put(exts[0], exts[0]);
            }
        } else {
            // A null argument sets the text to empty but leaves allowableExtensionsMap as it was,
            // which is null if it was never set.
            this.allowableExtensions = "";
        }
    }

    public long getAllowableMaxSize() {
        return allowableMaxSize;
    }

    public void setAllowableMaxSize(String allowableMaxSize) {
        // Long.parseLong accepts only a plain decimal number; for example, "10485760" gives
        // 10485760. Null, surrounding spaces or units such as 10MB throw NumberFormatException.
        this.allowableMaxSize = Long.parseLong(allowableMaxSize);
    }

    public long getBufferSize() {
        return bufferSize;
    }

    public void setBufferSize(String bufferSize) {
        // Parsed the same way as setAllowableMaxSize.
        this.bufferSize = Long.parseLong(bufferSize);
    }

    public String getFileNameGenerator() {
        return fileNameGenerator;
    }

    public void setFileNameGenerator(String fileNameGenerator) {
        this.fileNameGenerator = fileNameGenerator;
    }

    public String getSaveType() {
        return saveType;
    }

    public void setSaveType(String saveType) {
        // Stored without checking it against SAVE_TYPE_FILE or SAVE_TYPE_DATABASE.
        this.saveType = saveType;
    }

    public String getStorePath() {
        return storePath;
    }

    public void setStorePath(String storePath) {
        this.storePath = storePath;
    }

    public String getCachePath() {
        return cachePath;
    }

    public void setCachePath(String cachePath) {
        this.cachePath = cachePath;
    }

    public boolean isInverseExtensions() {
        return isInverseExtensions;
    }

    public void setInverseExtensions(boolean isInverseExtensions) {
        this.isInverseExtensions = isInverseExtensions;
    }
}
