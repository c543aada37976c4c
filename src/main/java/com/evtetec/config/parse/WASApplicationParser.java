package com.evtetec.config.parse;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

import java.io.File;
import java.util.Iterator;

import org.xml.sax.SAXException;

/**
 * 该类解析ibm应用服务器内J2EE上下文目录
 *
 */
public class WASApplicationParser {
    private String filePath;
    final private String FILENAME = "META-INF/application.xml";

    public WASApplicationParser(String filePath) {
        this.filePath = filePath + FILENAME;
    }

    public String getContextPath() {
        Document doc = null;
        try {
            File configFile = new File(filePath);
            if (!configFile.exists()) {
                System.out.println("horizon.config.licenseparser.NotExistedApplicationFile");
                return null;
            }
            SAXReader reader = new SAXReader();
            try {
                reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException se) {
                // 解析器不支持这些特性时按原方式读取
            }
            doc = reader.read(configFile);
        } catch (DocumentException de) {
            return null;
        }

        Element root = doc.getRootElement();
        // 第一个含web元素的module即Web模块
        for (Iterator it = root.elementIterator("module"); it.hasNext();) {
            Element web = ((Element) it.next()).element("web");
            if (web != null) {
                return web.elementTextTrim("context-root");
            }
        }
        return null;
    }
}
