package com.evtetec.config.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.evtetec.WebAppServer;
import com.evtetec.config.ConfigActionInfoFactory;
import com.evtetec.config.action.ActionLogInfo;
import com.evtetec.config.action.AttachmentInfo;
import com.evtetec.config.action.ConfigActionInfo;
import com.evtetec.config.action.ValidationInfo;
import com.evtetec.config.action.impl.ConfigTipInfosImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 配置文件解析器的规则和错误处理。
 */
public class ConfigParserTest {

    private static final String SYSTEM_CONFIG_PATH = "src/main/webapp/WEB-INF/configurations/systemConfig.xml";

    @BeforeClass
    public static void startWebApp() throws Exception {
        // 启动时已解析配置信息和提示信息
        WebAppServer.start();
    }

    private static String write(String xml) throws Exception {
        File file = File.createTempFile("config", ".xml");
        file.deleteOnExit();
        FileOutputStream out = new FileOutputStream(file);
        out.write(xml.getBytes(StandardCharsets.UTF_8));
        out.close();
        return file.getPath();
    }

    private static String systemConfigWith(String regex, String replacement) throws Exception {
        String xml = new String(Files.readAllBytes(new File(SYSTEM_CONFIG_PATH).toPath()), StandardCharsets.UTF_8);
        String changed = xml.replaceAll(regex, replacement);
        assertFalse(changed.equals(xml));
        return write(changed);
    }

    private static String failureOf(ConfigInfoParser parser, String path) {
        try {
            parser.parse(path);
        } catch (ConfigurationException ex) {
            return ex.getMessage();
        }
        fail("ConfigurationException expected");
        return null;
    }

    @Test
    public void wasApplicationContextRootIsThatOfTheWebModule() throws Exception {
        File dir = Files.createTempDirectory("ear").toFile();
        new File(dir, "META-INF").mkdir();
        File xml = new File(dir, "META-INF/application.xml");
        Files.write(xml.toPath(), "<application><module><ejb>a.jar</ejb></module><module><web><web-uri>b.war</web-uri><context-root> /b </context-root></web></module></application>".getBytes(StandardCharsets.UTF_8));
        assertEquals("/b", new WASApplicationParser(dir.getPath() + "/").getContextPath());
        Files.write(xml.toPath(), "<application/>".getBytes(StandardCharsets.UTF_8));
        assertNull(new WASApplicationParser(dir.getPath() + "/").getContextPath());
    }

    @Test
    public void systemConfigWithoutResultTypesNamesTheMissingElement() throws Exception {
        String path = systemConfigWith("(?s)<result-types>.*</result-types>", "");
        String msg = failureOf(SystemConfigParser.getInstance(), path);
        assertTrue(msg, msg.contains("result-types"));
        assertTrue(msg, msg.contains(path));
    }

    @Test
    public void systemConfigRejectsSecondDefaultActionProcessorAndMissingAttribute() throws Exception {
        String twice = systemConfigWith("<context default", "<action-processor default=\"yes\"><class>x.Y</class></action-processor><context default");
        assertTrue(failureOf(SystemConfigParser.getInstance(), twice).contains("重复定义了默认的Action处理器"));

        String noDefault = systemConfigWith("<action-processor default=\"true\">", "<action-processor>");
        assertEquals("Not config item, key: default", failureOf(SystemConfigParser.getInstance(), noDefault));
    }

    @Test
    public void unreadableFileIsReportedAsFailure() throws Exception {
        assertFalse(SystemConfigParser.getInstance().parse(write("<system-config>")));
        assertFalse(new ConfigActionParser().parse("no/such/configAction-x.xml"));
    }

    @Test
    public void convertBooleanAcceptsTheTrueWords() {
        String[] trueWords = {"true", " YES ", "y", "On", "1"};
        for (int i = 0; i < trueWords.length; i++) {
            assertTrue(trueWords[i], XmlParserUtil.convertBoolean(trueWords[i]));
        }
        String[] falseWords = {null, "", "false", "no", "0", "2"};
        for (int i = 0; i < falseWords.length; i++) {
            assertFalse(falseWords[i], XmlParserUtil.convertBoolean(falseWords[i]));
        }
    }

    @Test
    public void configurationInfoRequiresProductName() throws Exception {
        String msg = failureOf(new ConfigurationInfoParser(), write("<configuration><product></product></configuration>"));
        assertEquals("product-name", msg);
    }

    @Test
    public void actionConfigFillsEveryPartAndRequiresClass() throws Exception {
        String path = write("<config-actions><action name=\"/parser/test\" class=\"a.B\" method=\"run\" validate=\"true\" "
            + "singleton=\"yes\" write-log=\"1\" file-upload=\"true\">"
            + "<validation field-name=\"name\" display-name=\"名称\" type=\"string\" max-length=\"20\" min-length=\"1\"/>"
            + "<log exec-order=\"2\" write-log=\"true\"/>"
            + "<attachment field-name=\"file\" save-type=\"1\" allowable-extensions=\"xml, txt\" allowable-max-size=\"100\"/>"
            + "<result name=\"success\" path=\"/ok.jsp\"/><result name=\"list\" type=\"redirectAction\" path=\"/parser/list\"/>"
            + "</action></config-actions>");
        assertTrue(new ConfigActionParser().parse(path));

        ConfigActionInfo info = ConfigActionInfoFactory.getConfigActionInfo("/parser/test");
        assertEquals("a.B", info.getActionInfo().getClazz());
        assertEquals("run", info.getActionInfo().getMethod());
        assertTrue(info.getActionInfo().isValidate() && info.getActionInfo().isSingleton() && info.getActionInfo().isWriteLog());
        assertFalse(info.getActionInfo().isTransaction());
        assertTrue(info.isFileUpload());

        ValidationInfo validationInfo = info.getValidationInfo("name");
        assertEquals(20, validationInfo.getMaxLength());
        assertEquals(1, validationInfo.getMaxItems());
        assertNull(validationInfo.getFormat());

        // 执行顺序2拆分为操作前（0）和操作后（1）两项
        assertEquals("1", ((ActionLogInfo) ((List) info.getLogInfos().get("2")).get(1)).getExecOrder());

        AttachmentInfo attachmentInfo = info.getAttachmentInfoByFieldName("file");
        assertTrue(attachmentInfo.isHoldContent());
        assertTrue(attachmentInfo.getAllowableExtensionsMap().containsKey("txt"));
        assertEquals(100, attachmentInfo.getAllowableMaxSize());

        assertEquals("dispatcher", info.getResultInfo("success").getType());
        assertEquals("redirectAction", info.getResultInfo("list").getType());
        // 没有同名结果时使用全局结果
        assertEquals("/error.jsp", info.getResultInfo("error").getPath());

        String noClass = write("<config-actions><action name=\"/parser/bad\" method=\"run\"/></config-actions>");
        assertEquals("Not config item, key: class", failureOf(new ConfigActionParser(), noClass));
        assertNull(ConfigActionInfoFactory.getConfigActionInfo("/parser/bad"));
    }

    @Test
    public void tipInfosOfAnotherLanguageAreAddedBesideTheLoadedOnes() throws Exception {
        assertTrue(new ConfigTipInfoParser().parse(write(
            "<config-tip-infos><language type=\"en_US\"><tip name=\"a.b\">A ${x}</tip></language></config-tip-infos>")));
        Map tips = ConfigTipInfosImpl.getInstance().getConfigTipInfos();
        assertEquals("A ${x}", ((Map) tips.get("en_US")).get("a.b"));
        assertTrue(((Map) tips.get("zh_CN")).containsKey("horizon.validation.ft.MustInputItem"));
    }
}
