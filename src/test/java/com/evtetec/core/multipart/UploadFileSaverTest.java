package com.evtetec.core.multipart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evtetec.WebAppServer;
import com.evtetec.config.action.impl.AttachmentInfoImpl;
import com.evtetec.file.AttachmentUtil;
import com.evtetec.module.StorageAttachment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 以文件方式保存上传的文件及附件记录，并读回内容。
 */
public class UploadFileSaverTest {

    @BeforeClass
    public static void startWebApp() throws Exception {
        // 启动时已解析上传文件配置（保存方式0：保存为文件）
        WebAppServer.start();
    }

    private static FileItem fileItem(String fieldName, String fileName, byte[] content) throws Exception {
        FileItem item = new DiskFileItemFactory().createItem(fieldName, "text/plain", false, fileName);
        OutputStream out = item.getOutputStream();
        out.write(content);
        out.close();
        return item;
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int b; (b = in.read()) >= 0;) {
            out.write(b);
        }
        in.close();
        return out.toByteArray();
    }

    @Test
    public void savedFileIsRecordedAndReadBack() throws Exception {
        byte[] content = "附件内容".getBytes(StandardCharsets.UTF_8);
        Map params = new HashMap();
        params.put("memo", new String[] {"说明"});
        AttachmentInfoImpl attachmentInfo = new AttachmentInfoImpl();
        attachmentInfo.setFieldName("doc");
        attachmentInfo.setIsHoldContent(true);
        attachmentInfo.setFileCommentsField("memo");

        UploadFileSaver saver = new UploadFileSaver();
        assertTrue(saver.saveFiles(new FileItem[] {fileItem("doc", "C:\\docs\\note.txt", content)},
            Arrays.asList(new Object[] {attachmentInfo}), params, "u1"));
        File stored = ((File[]) saver.getFiles().get("doc"))[0];
        assertEquals(new File("target/upload").getAbsolutePath(), stored.getParentFile().getAbsolutePath());
        assertTrue(stored.getName().endsWith(".txt"));
        assertArrayEquals(content, Files.readAllBytes(stored.toPath()));
        assertNull(saver.getDeleteFilePath());

        StorageAttachment sa = ((StorageAttachment[]) saver.getStorageAttachments().get("doc"))[0];
        assertTrue(AttachmentUtil.saveAttachment(saver.getStorageAttachmentList()));
        StorageAttachment read = AttachmentUtil.getStorageAttachmentAndContent(sa.getId());
        assertEquals("note.txt", read.getFullViewFileName());
        assertEquals("0", read.getSaveType());
        assertEquals("说明", read.getComments());
        assertEquals(content.length, read.getFileSize());
        assertArrayEquals(content, read(read.getStorageBlob().getContent()));
    }

    @Test
    public void attachmentWithoutHeldContentIsRecordedWithoutContent() throws Exception {
        AttachmentInfoImpl attachmentInfo = new AttachmentInfoImpl();
        attachmentInfo.setFieldName("doc");
        attachmentInfo.setIsHoldContent(false);
        UploadFileSaver saver = new UploadFileSaver();
        saver.saveFiles(new FileItem[] {fileItem("doc", "a.txt", new byte[] {7}), fileItem("empty", "", new byte[0])},
            Arrays.asList(new Object[] {attachmentInfo}), new HashMap(), null);
        assertEquals(1, saver.getDeleteFilePath().length);
        assertFalse(saver.getFiles().containsKey("doc"));
        assertEquals(1, saver.getStorageAttachmentList().size());

        StorageAttachment sa = (StorageAttachment) saver.getStorageAttachmentList().get(0);
        AttachmentUtil.saveAttachment(saver.getStorageAttachmentList());
        assertNull(AttachmentUtil.getStorageAttachmentAndContent(sa.getId()).getStorageBlob().getContent());
    }
}
