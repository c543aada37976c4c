package com.evtetec.module;

import com.evtetec.db.module.StorageBlob;

/**
 * 附件信息（附件表TS_HORIZON_ATTACHMENT的记录）。
 * <p>附件内容保存在数据库中时，tableName、columnName和fileContentId指出内容所在的表、列和记录ID；
 * 保存在文件系统中时，storeFilePath为文件的路径。</p>
 */
public class StorageAttachment extends Entity {

    private static final long serialVersionUID = 1L;

    /** 下载附件的完整文件名（带扩展名） */
    private String fullViewFileName;

    /** 文件大小（字节） */
    private long fileSize;

    /** 保存方式：见UploadFileInfo.SAVE_TYPE_FILE和SAVE_TYPE_DATABASE */
    private String saveType;

    /** 文件系统中保存的文件路径 */
    private String storeFilePath;

    /** 附件内容表名 */
    private String tableName;

    /** 附件内容列名 */
    private String columnName;

    /** 附件内容记录ID */
    private String fileContentId;

    /** 保存时间 */
    private String saveTime;

    /** 上传用户ID */
    private String userId;

    /** 附件备注 */
    private String comments;

    /** 附件内容 */
    private transient StorageBlob storageBlob;

    public String getFullViewFileName() {
        return fullViewFileName;
    }

    public void setFullViewFileName(String fullViewFileName) {
        this.fullViewFileName = fullViewFileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getSaveType() {
        return saveType;
    }

    public void setSaveType(String saveType) {
        this.saveType = saveType;
    }

    public String getStoreFilePath() {
        return storeFilePath;
    }

    public void setStoreFilePath(String storeFilePath) {
        this.storeFilePath = storeFilePath;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getFileContentId() {
        return fileContentId;
    }

    public void setFileContentId(String fileContentId) {
        this.fileContentId = fileContentId;
    }

    public String getSaveTime() {
        return saveTime;
    }

    public void setSaveTime(String saveTime) {
        this.saveTime = saveTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public StorageBlob getStorageBlob() {
        return storageBlob;
    }

    public void setStorageBlob(StorageBlob storageBlob) {
        this.storageBlob = storageBlob;
    }
}
