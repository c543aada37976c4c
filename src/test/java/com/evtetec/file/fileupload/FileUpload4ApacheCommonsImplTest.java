package com.evtetec.file.fileupload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evtetec.Fakes;
import com.evtetec.WebAppServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * FileUpload4ApacheCommonsImpl解析multipart请求并保存文件。
 */
public class FileUpload4ApacheCommonsImplTest {

    @BeforeClass
    public static void startWebApp() throws Exception {
        WebAppServer.start();
        new File("target/upload").mkdirs();
    }

    /** 只提供multipart解析所需方法的请求对象 */
    private static HttpServletRequest request(byte[] body) {
        final ByteArrayInputStream in = new ByteArrayInputStream(body);
        return (HttpServletRequest) Fakes.of(HttpServletRequest.class, "getContentType", WebAppServer.MULTIPART_TYPE,
            "getContentLength", new Integer(body.length), "getCharacterEncoding", "UTF-8", "getInputStream", new ServletInputStream() {
                public int read() {
                    return in.read();
                }

                public boolean isFinished() {
                    return in.available() == 0;
                }

                public boolean isReady() {
                    return true;
                }

                public void setReadListener(ReadListener readListener) {
                }
            });
    }

    @Test
    public void uploadSavesAllowedFilesUnderTheStorePath() throws Exception {
        byte[] content = "<a/>".getBytes(StandardCharsets.UTF_8);
        FileUpload4ApacheCommonsImpl fileUpload = new FileUpload4ApacheCommonsImpl();
        fileUpload.setRequest(request(WebAppServer.multipart("file", "a.xml", content)));
        List savedFiles = fileUpload.upload();
        File saved = (File) savedFiles.get(0);
        assertEquals("target/upload", saved.getParent().replace('\\', '/').replaceAll("/$", ""));
        assertArrayEquals(content, Files.readAllBytes(saved.toPath()));
        assertEquals(1, fileUpload.getAttachments().size());

        FileUpload4ApacheCommonsImpl refused = new FileUpload4ApacheCommonsImpl();
        refused.setRequest(request(WebAppServer.multipart("file", "a.exe", content)));
        assertNull(refused.upload());

        FileUpload4ApacheCommonsImpl tooLarge = new FileUpload4ApacheCommonsImpl();
        tooLarge.setRequest(request(WebAppServer.multipart("file", "b.xml", new byte[1048577])));
        assertNull(tooLarge.upload());
    }
}
