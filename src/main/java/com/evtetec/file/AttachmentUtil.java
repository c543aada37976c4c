package com.evtetec.file;

import com.evtetec.db.Access;
import com.evtetec.db.module.StorageBlob;
import com.evtetec.module.StorageAttachment;
import com.evtetec.util.StreamUtil;
import com.evtetec.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 附件工具类：保存附件记录及内容，读取附件记录及内容。
 */
public class AttachmentUtil {

    /** SQL语句：新增附件记录 */
    private static final String INSERT_ATTACHMENT = "insert into ts_horizon_attachment(id, full_view_file_name, file_size, "
            + "save_type, store_file_path, table_name, column_name, file_content_id, save_time, user_id, comments) "
            + "values(?,?,?,?,?,?,?,?,?,?,?)";

    /** SQL语句：根据ID查询附件记录 */
    private static final String FIND_ATTACHMENT = "select * from ts_horizon_attachment where id=?";

    private AttachmentUtil() {
    }

    /**
     * 在默认数据库中保存附件记录及其内容。
     *
     * @param lstStorageAttachments StorageAttachment对象List
     * @return 成功为true
     */
    public static boolean saveAttachment(List lstStorageAttachments) throws Exception {
        return saveAttachment(lstStorageAttachments, null);
    }

    /**
     * 在一个事务中保存附件记录；内容保存在数据库中的附件，同时把内容写入其内容表。
     *
     * @param lstStorageAttachments StorageAttachment对象List
     * @param dbIdentifier 数据库标识符
     * @return 成功为true
     */
    public static boolean saveAttachment(List lstStorageAttachments, String dbIdentifier) throws Exception {
        LinkedHashMap mapSqlParams = new LinkedHashMap();
        List lstAttachmentRows = new ArrayList(lstStorageAttachments.size());
        mapSqlParams.put(INSERT_ATTACHMENT, lstAttachmentRows);
        for (int i = 0, size = lstStorageAttachments.size(); i < size; i++) {
            StorageAttachment sa = (StorageAttachment) lstStorageAttachments.get(i);
            lstAttachmentRows.add(Arrays.asList(new Object[] {sa.getId(), sa.getFullViewFileName(), new Long(sa.getFileSize()),
                sa.getSaveType(), sa.getStoreFilePath(), sa.getTableName(), sa.getColumnName(), sa.getFileContentId(),
                sa.getSaveTime(), sa.getUserId(), sa.getComments()}));
            if (!StringUtil.hasValue(sa.getFileContentId())) {
                continue;
            }
            String sql = "insert into " + sa.getTableName() + "(id, " + sa.getColumnName() + ") values(?,?)";
            List lstContentRows = (List) mapSqlParams.get(sql);
            if (lstContentRows == null) {
                lstContentRows = new ArrayList();
                mapSqlParams.put(sql, lstContentRows);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            StreamUtil.exchangeStream(sa.getStorageBlob().getContent(), out);
            lstContentRows.add(Arrays.asList(new Object[] {sa.getFileContentId(), out.toByteArray()}));
        }
        return Access.executeMultiUpdate(mapSqlParams, dbIdentifier);
    }

    /**
     * 在默认数据库中读取附件记录及其内容。
     *
     * @param id 附件ID
     * @return 附件对象，其StorageBlob为附件内容；没有记录时返回null
     */
    public static StorageAttachment getStorageAttachmentAndContent(String id) throws Exception {
        return getStorageAttachmentAndContent(id, null);
    }

    /**
     * 读取附件记录及其内容。
     *
     * @param id 附件ID
     * @param dbIdentifier 数据库标识符
     * @return 附件对象，其StorageBlob为附件内容；没有记录时返回null
     */
    public static StorageAttachment getStorageAttachmentAndContent(String id, String dbIdentifier) throws Exception {
        StorageAttachment sa = (StorageAttachment) Access.getSingleObject(FIND_ATTACHMENT, Arrays.asList(new Object[] {id}),
            StorageAttachment.class, dbIdentifier);
        if (sa == null) {
            return null;
        }
        StorageBlob sb = null;
        if (StringUtil.hasValue(sa.getFileContentId())) {
            String sql = "select " + sa.getColumnName() + " as content from " + sa.getTableName() + " where id=?";
            sb = (StorageBlob) Access.getSingleObject(sql, Arrays.asList(new Object[] {sa.getFileContentId()}),
                StorageBlob.class, dbIdentifier);
        }
        if (sb == null) {
            sb = new StorageBlob();
            if (StringUtil.hasValue(sa.getStoreFilePath())) {
                sb.setFile(new File(sa.getStoreFilePath()));
            }
        }
        sa.setStorageBlob(sb);
        return sa;
    }
}
