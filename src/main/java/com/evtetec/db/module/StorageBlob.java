package com.evtetec.db.module;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 附件内容：保存在数据库中的二进制内容，或保存在文件系统中的文件。
 */
public class StorageBlob {

    /** 数据库中保存的内容 */
    private byte[] content;

    /** 文件系统中保存的文件 */
    private File file;

    public void setContent(byte[] content) {
        this.content = content;
    }

    public void setFile(File file) {
        this.file = file;
    }

    /**
     * 获得附件内容的输入流。
     *
     * @return 附件内容的输入流；没有内容时返回null
     * @throws IOException 打开文件时发生的异常
     */
    public InputStream getContent() throws IOException {
        if (content != null) {
            return new ByteArrayInputStream(content);
        }
        if (file != null && file.isFile()) {
            return new FileInputStream(file);
        }
        return null;
    }
}
