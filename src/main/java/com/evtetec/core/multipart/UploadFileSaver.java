package com.evtetec.core.multipart;

import com.evtetec.config.ConfigurationInfoFactory;
import com.evtetec.config.action.AttachmentInfo;
import com.evtetec.config.info.UploadFileInfo;
import com.evtetec.db.Access;
import com.evtetec.db.module.StorageBlob;
import com.evtetec.file.FileNameGenerator;
import com.evtetec.module.StorageAttachment;
import com.evtetec.util.DateUtil;
import com.evtetec.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.fileupload.FileItem;

/**
 * 保存上传的文件，并生成相应的附件对象。
 * <p>保存方式（附件配置中的保存方式，未配置时使用上传文件配置中的保存方式）为文件时，文件保存在存放目录中；
 * 为数据库时，文件保存在缓存目录中供Action使用，内容随附件记录写入附件内容表（默认为TS_HORIZON_STORAGE_BLOB的CONTENT列）。
 * 附件配置为不保持内容时，只记录附件信息，文件在执行Action前删除。</p>
 */
public class UploadFileSaver {

    /** 默认的附件内容表 */
    private static final String DEFAULT_CONTENT_TABLE = "ts_horizon_storage_blob";

    /** 默认的附件内容列 */
    private static final String DEFAULT_CONTENT_COLUMN = "content";

    /** 生成文件名时使用的前缀 */
    private static final String FILE_NAME_PREFIX = "atta";

    private static final String DOT = ".";

    /** 所有附件对象 */
    private List lstStorageAttachments = new ArrayList();

    /** 需要删除的文件路径 */
    private List lstDeleteFilePaths = new ArrayList();

    /** 键为文件域名，值为所保存文件的List */
    private Map mapFiles = new HashMap();

    /** 键为文件域名，值为附件对象的List */
    private Map mapStorageAttachments = new HashMap();

    /**
     * 保存上传的文件。
     *
     * @param fileItems 上传的文件
     * @param lstAttachmentInfos 附件配置信息
     * @param unValidateParameterMap 请求参数（提供附件名称和备注）
     * @param userId 当前用户ID
     * @return 成功为true
     * @throws Exception 保存文件时发生的异常
     */
    public boolean saveFiles(FileItem[] fileItems, List lstAttachmentInfos, Map unValidateParameterMap, String userId) throws Exception {
        UploadFileInfo uploadFileInfo = ConfigurationInfoFactory.getConfigurationInfo().getUploadFileInfo();
        FileNameGenerator fileNameGenerator = (FileNameGenerator) Class.forName(uploadFileInfo.getFileNameGenerator()).newInstance();
        for (int i = 0; i < fileItems.length; i++) {
            FileItem fileItem = fileItems[i];
            String sourcePath = fileItem.getName();
            if (sourcePath == null || sourcePath.length() == 0) {
                continue;
            }
            String fieldName = fileItem.getFieldName();
            AttachmentInfo attachmentInfo = getAttachmentInfo(lstAttachmentInfos, fieldName);

            String saveType = uploadFileInfo.getSaveType();
            if (attachmentInfo != null && StringUtil.hasValue(attachmentInfo.getSaveType())) {
                saveType = attachmentInfo.getSaveType();
            }
            boolean isSaveToDatabase = UploadFileInfo.SAVE_TYPE_DATABASE.equals(saveType);

            // 浏览器可能提交文件的完整路径，只保留文件名
            String fileName = new File(sourcePath.replace('\\', '/')).getName();
            int idx = fileName.lastIndexOf(DOT);
            String extension = idx < 0 ? "" : fileName.substring(idx);
            File dir = new File(isSaveToDatabase ? uploadFileInfo.getCachePath() : uploadFileInfo.getStorePath());
            dir.mkdirs();
            File file = new File(dir, fileNameGenerator.generateFileName(FILE_NAME_PREFIX) + extension);
            fileItem.write(file);

            StorageAttachment sa = new StorageAttachment();
            sa.setId(Access.getUUID());
            sa.setFullViewFileName(fileName);
            sa.setFileSize(fileItem.getSize());
            sa.setSaveType(saveType);
            sa.setSaveTime(DateUtil.getNow());
            sa.setUserId(userId);
            StorageBlob sb = new StorageBlob();
            sa.setStorageBlob(sb);
            if (attachmentInfo != null) {
                String viewFileName = getParameter(unValidateParameterMap, attachmentInfo.getViewFileNameField());
                if (StringUtil.hasValue(viewFileName)) {
                    sa.setFullViewFileName(viewFileName);
                }
                sa.setComments(getParameter(unValidateParameterMap, attachmentInfo.getFileCommentsField()));
            }

            if (attachmentInfo != null && !attachmentInfo.isHoldContent()) {
                lstDeleteFilePaths.add(file.getPath());
            } else {
                sb.setFile(file);
                if (isSaveToDatabase) {
                    boolean isConfigTable = attachmentInfo != null && StringUtil.hasValue(attachmentInfo.getTableName());
                    sa.setTableName(isConfigTable ? attachmentInfo.getTableName() : DEFAULT_CONTENT_TABLE);
                    sa.setColumnName(isConfigTable ? attachmentInfo.getColumnName() : DEFAULT_CONTENT_COLUMN);
                    sa.setFileContentId(Access.getUUID());
                } else {
                    sa.setStoreFilePath(file.getPath());
                }
                addToMap(mapFiles, fieldName, file);
            }
            lstStorageAttachments.add(sa);
            addToMap(mapStorageAttachments, fieldName, sa);
        }
        return true;
    }

    /**
     * 获得所有附件对象。
     */
    public List getStorageAttachmentList() {
        return lstStorageAttachments;
    }

    /**
     * 获得需要删除的文件路径（不保持内容的附件所上传的文件）。
     *
     * @return 文件路径数组；没有时返回null
     */
    public String[] getDeleteFilePath() {
        if (lstDeleteFilePaths.isEmpty()) {
            return null;
        }
        return (String[]) lstDeleteFilePaths.toArray(new String[lstDeleteFilePaths.size()]);
    }

    /**
     * 获得所保存的文件。
     *
     * @return 键为文件域名，值为File[]的Map
     */
    public Map getFiles() {
        return toArrayMap(mapFiles, new File[0]);
    }

    /**
     * 获得附件对象。
     *
     * @return 键为文件域名，值为StorageAttachment[]的Map
     */
    public Map getStorageAttachments() {
        return toArrayMap(mapStorageAttachments, new StorageAttachment[0]);
    }

    private static AttachmentInfo getAttachmentInfo(List lstAttachmentInfos, String fieldName) {
        if (lstAttachmentInfos == null) {
            return null;
        }
        for (int i = 0, size = lstAttachmentInfos.size(); i < size; i++) {
            AttachmentInfo attachmentInfo = (AttachmentInfo) lstAttachmentInfos.get(i);
            if (fieldName.equals(attachmentInfo.getFieldName())) {
                return attachmentInfo;
            }
        }
        return null;
    }

    private static String getParameter(Map mapParameters, String name) {
        if (name == null) {
            return null;
        }
        String[] values = (String[]) mapParameters.get(name);
        return values == null || values.length == 0 ? null : values[0];
    }

    private static void addToMap(Map map, String key, Object value) {
        List lst = (List) map.get(key);
        if (lst == null) {
            lst = new ArrayList(1);
            map.put(key, lst);
        }
        lst.add(value);
    }

    private static Map toArrayMap(Map map, Object[] emptyArray) {
        Map m = new HashMap(map.size());
        for (Iterator it = map.keySet().iterator(); it.hasNext();) {
            Object key = it.next();
            m.put(key, ((List) map.get(key)).toArray(emptyArray));
        }
        return m;
    }
}
