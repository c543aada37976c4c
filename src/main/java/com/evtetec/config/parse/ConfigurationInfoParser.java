package com.evtetec.config.parse;

import com.evtetec.config.info.impl.ConfigurationInfoImpl;
import com.evtetec.config.info.impl.InterfaceImplsImpl;
import com.evtetec.config.info.impl.LanguageInfoImpl;
import com.evtetec.config.info.impl.LogInfoImpl;
import com.evtetec.config.info.impl.ProductInfoImpl;
import com.evtetec.config.info.impl.UploadFileInfoImpl;
import com.evtetec.datasource.config.impl.DatabaseConnectionInfoImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * 配置信息（产品、数据库连接、文件上传、日志、语言、项目配置项、接口实现类、多租户及JMS）的解析器。
 */
public class ConfigurationInfoParser implements ConfigInfoParser {

    public boolean parse(String configXmlFilePath) throws ConfigurationException {
        Document doc = XmlParserUtil.readDocument(configXmlFilePath);
        if (doc == null) {
            return Boolean.FALSE;
        }
        Element root = doc.getRootElement();
        ConfigurationInfoImpl configurationInfo = (ConfigurationInfoImpl) ConfigurationInfoImpl.getInstance();

        Element eProduct = root.element("product");
        ProductInfoImpl productInfo = new ProductInfoImpl();
        productInfo.setProductName(XmlParserUtil.getMustValue(eProduct, "product-name"));
        productInfo.setProductVersion(XmlParserUtil.getOptionalValue(eProduct, "product-version"));
        productInfo.setCompanyName(XmlParserUtil.getOptionalValue(eProduct, "company-name"));
        productInfo.setAddress(XmlParserUtil.getOptionalValue(eProduct, "address"));
        productInfo.setEmail(XmlParserUtil.getOptionalValue(eProduct, "email"));
        productInfo.setFax(XmlParserUtil.getOptionalValue(eProduct, "fax"));
        productInfo.setPostCode(XmlParserUtil.getOptionalValue(eProduct, "post-code"));
        productInfo.setTelephone(XmlParserUtil.getOptionalValue(eProduct, "telephone"));
        productInfo.setWebSite(XmlParserUtil.getOptionalValue(eProduct, "web-site"));
        configurationInfo.setProductInfo(productInfo);

        configurationInfo.setDevelopRunMode(XmlParserUtil.convertBoolean(XmlParserUtil.getOptionalValue(root, "develop-run-mode")));
        configurationInfo.setShowConfigInfo(XmlParserUtil.convertBoolean(XmlParserUtil.getOptionalValue(root, "show-config-info")));
        configurationInfo.setProductDirectoryName(XmlParserUtil.getOptionalValue(root, "product-directory-name"));

        List lstDbConnInfos = new ArrayList();
        for (Iterator it = getChildren(root, "database-connections", "database-connection").iterator(); it.hasNext();) {
            Element e = (Element) it.next();
            DatabaseConnectionInfoImpl d = new DatabaseConnectionInfoImpl();
            d.setIdentifier(XmlParserUtil.getMustAttributeValue(e, "identifier"));
            d.setDefault(XmlParserUtil.convertBoolean(XmlParserUtil.getOptionalAttributeValue(e, "default")));
            d.setDriver(XmlParserUtil.getMustValue(e, "driver"));
            d.setUrl(XmlParserUtil.getMustValue(e, "url"));
            d.setUser(XmlParserUtil.getOptionalValue(e, "user"));
            d.setPassword(XmlParserUtil.getOptionalValue(e, "password"));
            lstDbConnInfos.add(d);
        }
        configurationInfo.initDatabaseConnectionsInfo(lstDbConnInfos);

        Element eUploadFile = root.element("upload-file");
        UploadFileInfoImpl uploadFileInfo = new UploadFileInfoImpl();
        uploadFileInfo.setSaveType(XmlParserUtil.getMustValue(eUploadFile, "save-type"));
        uploadFileInfo.setBufferSize(XmlParserUtil.getMustValue(eUploadFile, "buffer-size"));
        uploadFileInfo.setStorePath(XmlParserUtil.getMustValue(eUploadFile, "store-path"));
        uploadFileInfo.setCachePath(XmlParserUtil.getMustValue(eUploadFile, "cache-path"));
        uploadFileInfo.setFileNameGenerator(XmlParserUtil.getMustValue(eUploadFile, "file-name-generator"));
        uploadFileInfo.setAllowableMaxSize(XmlParserUtil.getMustValue(eUploadFile, "allowable-max-size"));
        uploadFileInfo.setAllowableExtensions(XmlParserUtil.getOptionalValue(eUploadFile, "allowable-extensions"));
        uploadFileInfo.setInverseExtensions(XmlParserUtil.convertBoolean(XmlParserUtil.getOptionalValue(eUploadFile, "inverse-extensions")));
        configurationInfo.setUploadFileInfo(uploadFileInfo);

        Element eLog = root.element("log");
        LogInfoImpl logInfo = new LogInfoImpl();
        logInfo.setLogLevel(XmlParserUtil.getOptionalValue(eLog, "log-level"));
        logInfo.setSaveType(XmlParserUtil.getOptionalValue(eLog, "save-type"));
        logInfo.setStorePath(XmlParserUtil.getOptionalValue(eLog, "store-path"));
        logInfo.setTimeFormat(XmlParserUtil.getOptionalValue(eLog, "time-format"));
        configurationInfo.setLogInfo(logInfo);

        Element eLanguages = root.element("languages");
        configurationInfo.setForcedToUseDefaultLanguage(XmlParserUtil.convertBoolean(
            XmlParserUtil.getOptionalAttributeValue(eLanguages, "force-default")));
        List lstLanguageInfos = new ArrayList();
        for (Iterator it = getChildren(root, "languages", "language").iterator(); it.hasNext();) {
            Element e = (Element) it.next();
            LanguageInfoImpl l = new LanguageInfoImpl();
            l.setIdentifier(XmlParserUtil.getMustAttributeValue(e, "identifier"));
            l.setDefault(XmlParserUtil.convertBoolean(XmlParserUtil.getOptionalAttributeValue(e, "default")));
            l.setLanguageName(XmlParserUtil.getOptionalValue(e, "language-name"));
            l.setLanguageType(XmlParserUtil.getMustValue(e, "language-type"));
            lstLanguageInfos.add(l);
        }
        configurationInfo.initLanguagesInfo(lstLanguageInfos);

        Map mapProjectConfigItems = new HashMap();
        for (Iterator it = getChildren(root, "project-items", "item").iterator(); it.hasNext();) {
            Element e = (Element) it.next();
            mapProjectConfigItems.put(XmlParserUtil.getMustAttributeValue(e, "name"), getProperties(e));
        }
        configurationInfo.setProjectConfigItems(mapProjectConfigItems);

        Map mapInterfaceImpls = new HashMap();
        for (Iterator it = getChildren(root, "interface-impls", "interface-impl").iterator(); it.hasNext();) {
            Element e = (Element) it.next();
            InterfaceImplsImpl ii = new InterfaceImplsImpl();
            ii.setName(XmlParserUtil.getMustAttributeValue(e, "name"));
            ii.setSingleton(XmlParserUtil.convertBoolean(XmlParserUtil.getOptionalAttributeValue(e, "singleton")));
            ii.setClassName(XmlParserUtil.getMustValue(e, "class"));
            mapInterfaceImpls.put(ii.getName(), ii);
        }
        configurationInfo.setInterfaceImpls(mapInterfaceImpls);

        configurationInfo.setMapTenantConfigItems(getProperties(root.element("tenant")));
        configurationInfo.setMapJMSConfigItems(getProperties(root.element("jms")));
        return Boolean.TRUE;
    }

    /**
     * 获得子元素下指定名称的所有元素，子元素不存在时返回空List。
     */
    private List getChildren(Element parent, String childName, String elementName) {
        Element child = parent.element(childName);
        return child == null ? new ArrayList(0) : child.elements(elementName);
    }

    /**
     * 获得元素下所有property元素的名称和值。
     */
    private Map getProperties(Element element) {
        Map m = new HashMap();
        if (element == null) {
            return m;
        }
        for (Iterator it = element.elements("property").iterator(); it.hasNext();) {
            Element e = (Element) it.next();
            m.put(XmlParserUtil.getMustAttributeValue(e, "name"), e.getTextTrim());
        }
        return m;
    }
}
