package com.evtetec.file;

import static com.evtetec.WebAppServer.MULTIPART_TYPE;
import static com.evtetec.WebAppServer.get;
import static com.evtetec.WebAppServer.multipart;
import static com.evtetec.WebAppServer.send;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evtetec.WebAppServer;
import com.evtetec.db.Access;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 通过Web应用上传license文件，并下载附件。
 */
public class UploadDownloadTest {

    private static final File LICENSE = new File("src/main/webapp/WEB-INF/license/license.xml");

    @BeforeClass
    public static void startWebApp() throws Exception {
        WebAppServer.start();
    }

    private static WebAppServer.Response upload(String fileName, byte[] content) throws Exception {
        return send("/license/uploadLicenseFile.do", MULTIPART_TYPE, multipart("attachmentPath", fileName, content));
    }

    private static int attachmentCount() {
        return Access.getRsCount("select id from ts_horizon_attachment", null, null);
    }

    @Test
    public void uploadedLicenseIsWrittenAndItsAttachmentDownloaded() throws Exception {
        byte[] content = ("<license><id>" + System.nanoTime() + "</id></license>").getBytes(StandardCharsets.UTF_8);
        String page = upload("license.xml", content).text();
        assertArrayEquals(content, Files.readAllBytes(LICENSE.toPath()));
        int idx = page.indexOf("<span id=\"attachmentId\">") + "<span id=\"attachmentId\">".length();
        String attachmentId = page.substring(idx, idx + 32);
        assertTrue(page.contains("<span id=\"fileName\">license.xml</span>"));

        WebAppServer.Response download = get("/file/download.do?id=" + attachmentId);
        assertArrayEquals(content, download.body);
        assertEquals("attachment; filename=\"license.xml\"", download.connection.getHeaderField("Content-Disposition"));
        assertEquals("application/octet-stream; charset=UTF-8", download.connection.getContentType());
    }

    @Test
    public void uploadsOfWrongTypeOrSizeAreRefusedAndNothingIsStored() throws Exception {
        int count = attachmentCount();
        String exe = upload("tool.exe", new byte[] {1, 2, 3}).text();
        assertTrue(exe, exe.contains("文件“tool.exe”的类型不允许上传，允许的类型：xml。"));
        String big = upload("big.xml", new byte[200 * 1024]).text();
        assertTrue(big, big.contains("文件大小（204800字节）超过了允许的最大值（102400字节）。"));
        // 服务器不读请求体即回应并关闭连接，客户端仍在写时可能收到连接重置，此时重发
        String tooLarge = null;
        for (int attempt = 0; tooLarge == null && attempt < 3; attempt++) {
            try {
                tooLarge = upload("huge.xml", new byte[1100 * 1024]).text();
            } catch (IOException reset) {
                reset.printStackTrace();
            }
        }
        assertTrue(tooLarge, tooLarge.contains("解析文件上传请求失败"));
        assertEquals(count, attachmentCount());
    }

    @Test
    public void downloadWithoutOrWithUnknownIdShowsTheActionMessage() throws Exception {
        assertTrue(get("/file/download.do").text().contains("异常信息：没有提交附件信息ID参数。（参数名称：id）"));
        assertTrue(get("/file/download.do?id=none").text().contains("异常信息：没有对应的附件记录。"));
    }

    @Test
    public void ueditorDownloadServesOnlyFilesUnderTheStorePath() throws Exception {
        File dir = new File("target/upload/ueditor");
        dir.mkdirs();
        byte[] content = "图片".getBytes(StandardCharsets.UTF_8);
        Files.write(new File(dir, "a.txt").toPath(), content);
        assertArrayEquals(content, get("/file/baiduUeditorDownload.do?path=ueditor/a.txt%3Fv=1").body);
        assertTrue(get("/file/baiduUeditorDownload.do?path=../../pom.xml").text().contains("异常信息：附件文件不存在。"));
    }
}
