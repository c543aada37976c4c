package com.evtetec.config.parse;

import com.evtetec.config.info.impl.SystemConfigInfoImpl;
import com.evtetec.context.ContextFactoryProxy;
import com.evtetec.core.actionprocessor.ActionObjectFactory;
import com.evtetec.core.actionprocessor.ActionProcessorFactory;
import com.evtetec.core.resultprocessor.ResultProcessorFactory;
import com.evtetec.db.DBOperatorProxy;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import com.evtetec.util.LanguageUtil;
import com.evtetec.validity.ValidationFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;

import org.apache.log4j.Logger;
import org.xml.sax.SAXException;

/**
 * 系统配置信息
 *
 */
public class SystemConfigParser extends Observable implements ConfigInfoParser {
    private static final long serialVersionUID = 1L;
    private static Logger logger = Logger.getLogger(SystemConfigParser.class);
    private static SystemConfigParser configParser = new SystemConfigParser();
    private String configXmlFilePath;

    private SystemConfigParser() {
        super.addObserver(DBOperatorProxy.getInstance());
        super.addObserver(ActionProcessorFactory.getInstance());
        super.addObserver(ContextFactoryProxy.getContextFactory());
        super.addObserver(ValidationFactory.getInstance());
        super.addObserver(ResultProcessorFactory.getInstance());
        super.addObserver(new ActionObjectFactory());
    }

    public static ConfigInfoParser getInstance() {
        return configParser;
    }


    /* (non-Javadoc)
     * @see com.evtetec.config.parse.ConfigInfoParser#parse(java.lang.String)
     */
    public boolean parse(String configXmlFilePath) throws ConfigurationException {
        return this.parse(configXmlFilePath, Boolean.FALSE.booleanValue());
    }

    /**
     * 重新加载配置信息
     */
    public boolean reloadConfigInfo() throws ConfigurationException {
        return this.parse(configXmlFilePath, Boolean.TRUE.booleanValue());
    }

    public String getParsedPath() {
        return this.configXmlFilePath;
    }

    private boolean parse(String configXmlFilePath, boolean isReload) throws ConfigurationException {
        Document doc = null;
        try {
            SAXReader reader = new SAXReader();
            try {
                reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException se) {
                // 解析器不支持这些特性时按原方式读取
            }
            doc = reader.read(configXmlFilePath);
        } catch (DocumentException de) {
            de.printStackTrace();
            return Boolean.FALSE;
        }
        this.configXmlFilePath = configXmlFilePath;
        // 得到根元素
        Element root = doc.getRootElement();
        // 得到根元素下的子元素
        List listActionProcessor = root.elements("action-processor");
        List listContext = root.elements("context");
        Element eDatabaseProcessor = root.element("database-processors");
        Element eValidationProcessor = root.element("validation-processor");
        Element eResultTypes = root.element("result-types");

        StringBuffer sbErrorMsg4ActionProcessor = new StringBuffer();
        StringBuffer sbErrorMsg4NotConfigItem = new StringBuffer();

        String actionClass = parseActionProcessor(listActionProcessor, sbErrorMsg4ActionProcessor);
        String contextClass = parseContext(listContext, sbErrorMsg4NotConfigItem);
        Map mapDatabaseProcessor = parseDatabaseProcessor(eDatabaseProcessor, sbErrorMsg4NotConfigItem);
        Map validationMap = parseValidationProcessor(eValidationProcessor, sbErrorMsg4NotConfigItem);
        Map resultTypesMap = parseResultTypes(eResultTypes, sbErrorMsg4NotConfigItem);

        if (sbErrorMsg4ActionProcessor.length() <= 0 && sbErrorMsg4NotConfigItem.length() <= 0) {
            if (mapDatabaseProcessor == null) {
                mapDatabaseProcessor = new HashMap<String, Object>(0);
            }
            if (sbErrorMsg4NotConfigItem.length() > 0) {
                String errorMsg = sbErrorMsg4NotConfigItem.toString();
                throw new ConfigurationException(errorMsg);
            }

            SystemConfigInfoImpl sci = SystemConfigInfoImpl.getInstance();
            sci.setActionProcessor(actionClass);
            sci.setDefaultContext(contextClass);
            sci.setDatabaseProcessor(mapDatabaseProcessor);
            sci.setValidationProcessor(validationMap);
            sci.setResultTypes(resultTypesMap);

            this.setChanged();
            notifyObservers(mapDatabaseProcessor);
            return Boolean.TRUE;
        } else {
            StringBuffer sbErrorMsg = new StringBuffer();
            sbErrorMsg.append(sbErrorMsg4ActionProcessor.toString());
            if (sbErrorMsg4NotConfigItem.length() > 0) {
                String msg = getLanguageInfo("horizon.config.systemconfigparser.ex.NotConfigTag4ConfigItems");
                msg = LanguageUtil.replace(msg, "configItems", sbErrorMsg4NotConfigItem.toString());
                msg = LanguageUtil.replace(msg, "filePath", configXmlFilePath);
                sbErrorMsg.append(msg);
            }

            String errorMsg = sbErrorMsg.toString();
            logger.error(errorMsg);
            throw new ConfigurationException(errorMsg);
        }
    }

    private String parseActionProcessor(List listActionProcessor, StringBuffer sbErrorMsg) {
        if (listActionProcessor == null || listActionProcessor.isEmpty()) {
            String msg = getLanguageInfo("horizon.config.systemconfigparser.ex.NotConfigTag4ActionProcessor");
            appendErrorMsg(sbErrorMsg, msg);
            return null;
        }

        String actionClass = null;
        String defaultValue = null;
        for (Iterator it = listActionProcessor.iterator(); it.hasNext(); ) {
            Element element = (Element) it.next();
            defaultValue = XmlParserUtil.getMustAttributeValue(element, "default");
            if (!XmlParserUtil.convertBoolean(defaultValue)) continue;
            if (actionClass != null) {
                String msg = getLanguageInfo("horizon.config.systemconfigparser.ex.DuplicatedDefineDefaultActionProcessor");
                appendErrorMsg(sbErrorMsg, msg);
                break;
            }
            actionClass = XmlParserUtil.getMustValue(element, "class");
        }
        return actionClass;
    }

    private String parseContext(List listContext, StringBuffer sbErrorMsg) {
        if (listContext == null || listContext.isEmpty()) {
            appendErrorMsg(sbErrorMsg, "context");
            return null;
        }

        String contextClass = null;
        for (Iterator it = listContext.iterator(); it.hasNext(); ) {
            Element element = (Element) it.next();
            String defaultValue = XmlParserUtil.getMustAttributeValue(element, "default");
            if (XmlParserUtil.convertBoolean(defaultValue)) {
                contextClass = XmlParserUtil.getMustValue(element, "class");
            }
        }

        return contextClass;
    }

    private Map parseDatabaseProcessor(Element eDatabaseProcessor, StringBuffer sbErrorMsg) {
        if (eDatabaseProcessor == null) return null;

        List listDatabaseProcessor = eDatabaseProcessor.elements("database-processor");
        if (listDatabaseProcessor == null || listDatabaseProcessor.isEmpty()) return null;
        // 键为小写的数据库类型，值为处理器类名
        Map m = new HashMap<String, Object>(listDatabaseProcessor.size());
        for (Iterator it = listDatabaseProcessor.iterator(); it.hasNext(); ) {
            Element element = (Element) it.next();
            String type = XmlParserUtil.getMustAttributeValue(element, "type");
            String className = XmlParserUtil.getMustValue(element, "class");
            m.put(type.toLowerCase(), className);
        }
        return m;
    }

    private Map parseValidationProcessor(Element eValidationProcessor, StringBuffer sbErrorMsg) {
        if (eValidationProcessor == null) {
            appendErrorMsg(sbErrorMsg, "validation-processor");
            return null;
        }
        List lstValidations = eValidationProcessor.elements("validation");
        if (lstValidations == null || lstValidations.isEmpty()) {
            appendErrorMsg(sbErrorMsg, "validation");
            return null;
        }

        String validationType;
        String validationClass;
        Map validationMap = new HashMap<String, String>(lstValidations.size());

        for (Iterator it = lstValidations.iterator(); it.hasNext(); ) {
            Element element = (Element) it.next();
            validationType = XmlParserUtil.getMustAttributeValue(element, "type");
            validationClass = XmlParserUtil.getMustValue(element, "class");
            validationMap.put(validationType, validationClass);
        }

        return validationMap;
    }

    private Map parseResultTypes(Element resultTypesProcess, StringBuffer sbErrorMsg) {
        if (resultTypesProcess == null) {
            appendErrorMsg(sbErrorMsg, "result-types");
            return null;
        }
        List lstResultTypes = resultTypesProcess.elements("result-type");
        if (lstResultTypes == null || lstResultTypes.isEmpty()) {
            appendErrorMsg(sbErrorMsg, "result-type");
            return null;
        }

        Map mapResultTypes = new HashMap<String, String>(lstResultTypes.size());
        String resultTypeName;
        String resultTypeClass;
        for (Iterator it = lstResultTypes.iterator(); it.hasNext(); ) {
            Element element = (Element) it.next();
            resultTypeName = XmlParserUtil.getMustAttributeValue(element, "name");
            resultTypeClass = XmlParserUtil.getMustAttributeValue(element, "class");
            mapResultTypes.put(resultTypeName, resultTypeClass);
        }

        return mapResultTypes;
    }

    private void appendErrorMsg(StringBuffer sbErrorMsg, String name) {
        if (sbErrorMsg.length() > 0) sbErrorMsg.append(", ");
        sbErrorMsg.append(name);
    }

    private String getLanguageInfo(String name) {
        String msg = LanguageUtil.getInfo(name);
        return msg;
    }

}
