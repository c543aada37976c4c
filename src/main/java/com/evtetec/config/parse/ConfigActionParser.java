package com.evtetec.config.parse;

import com.evtetec.config.ConfigurationInfoFactory;
import com.evtetec.config.action.impl.ActionInfoImpl;
import com.evtetec.config.action.impl.ActionLogInfoImpl;
import com.evtetec.config.action.impl.AttachmentInfoImpl;
import com.evtetec.config.action.impl.ConfigActionInfoImpl;
import com.evtetec.config.action.impl.ConfigActionsImpl;
import com.evtetec.config.action.impl.ResultInfoImpl;
import com.evtetec.config.action.impl.ValidationInfoImpl;
import com.evtetec.config.action.util.ActionConstant;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * Action配置文件（configAction-*.xml）的解析器：全局结果及各Action的验证、日志、附件和结果配置。
 * 解析结果并入已有的Action配置信息。
 */
public class ConfigActionParser implements ConfigInfoParser {

    public boolean parse(String configXmlFilePath) throws ConfigurationException {
        Document doc = XmlParserUtil.readDocument(configXmlFilePath);
        if (doc == null) {
            return Boolean.FALSE;
        }
        Element root = doc.getRootElement();
        ConfigActionsImpl configActions = ConfigActionsImpl.getInstance();

        Map mapGlobalResults = new LinkedHashMap(configActions.getGlobalResults());
        Element eGlobalResults = root.element("global-results");
        if (eGlobalResults != null) {
            for (Iterator it = parseResults(eGlobalResults).iterator(); it.hasNext();) {
                ResultInfoImpl resultInfo = (ResultInfoImpl) it.next();
                mapGlobalResults.put(resultInfo.getName(), resultInfo);
            }
        }

        Map mapConfigActions = new LinkedHashMap(configActions.getConfigActions());
        for (Iterator it = root.elements("action").iterator(); it.hasNext();) {
            Element eAction = (Element) it.next();
            ActionInfoImpl actionInfo = new ActionInfoImpl();
            actionInfo.setName(XmlParserUtil.getMustAttributeValue(eAction, "name"));
            actionInfo.setClazz(XmlParserUtil.getMustAttributeValue(eAction, "class"));
            actionInfo.setMethod(XmlParserUtil.getMustAttributeValue(eAction, "method"));
            actionInfo.setValidate(getBoolean(eAction, "validate"));
            actionInfo.setSingleton(getBoolean(eAction, "singleton"));
            actionInfo.setWriteLog(getBoolean(eAction, "write-log"));
            actionInfo.setTransaction(getBoolean(eAction, "transaction"));

            ConfigActionInfoImpl configActionInfo = new ConfigActionInfoImpl();
            configActionInfo.setActionInfo(actionInfo);
            configActionInfo.setFileUpload(getBoolean(eAction, "file-upload"));
            configActionInfo.initValidationsInfo(parseValidations(eAction));
            configActionInfo.initLogsInfo(parseLogs(eAction));
            configActionInfo.setAttachmentInfos(parseAttachments(eAction));
            configActionInfo.initResultsInfo(parseResults(eAction));
            mapConfigActions.put(actionInfo.getName(), configActionInfo);
        }

        configActions.setGlobalResults(mapGlobalResults);
        configActions.setConfigActions(mapConfigActions);
        return Boolean.TRUE;
    }

    private List parseResults(Element parent) {
        List lst = new ArrayList();
        for (Iterator it = parent.elements("result").iterator(); it.hasNext();) {
            Element e = (Element) it.next();
            ResultInfoImpl resultInfo = new ResultInfoImpl();
            resultInfo.setName(XmlParserUtil.getMustAttributeValue(e, "name"));
            resultInfo.setPath(XmlParserUtil.getOptionalAttributeValue(e, "path"));
            String type = XmlParserUtil.getOptionalAttributeValue(e, "type");
            resultInfo.setType(type == null ? ActionConstant.ACTION_RESULT_TYPE_DISPATCHER : type);
            lst.add(resultInfo);
        }
        return lst;
    }

    private List parseValidations(Element eAction) {
        List lst = new ArrayList();
        for (Iterator it = eAction.elements("validation").iterator(); it.hasNext();) {
            Element e = (Element) it.next();
            ValidationInfoImpl validationInfo = new ValidationInfoImpl();
            validationInfo.setFieldName(XmlParserUtil.getMustAttributeValue(e, "field-name"));
            validationInfo.setDisplayName(XmlParserUtil.getMustAttributeValue(e, "display-name"));
            validationInfo.setType(XmlParserUtil.getMustAttributeValue(e, "type"));
            validationInfo.setMaxLength(getInt(e, "max-length", 0));
            validationInfo.setMinLength(getInt(e, "min-length", 0));
            validationInfo.setFormat(XmlParserUtil.getOptionalAttributeValue(e, "format"));
            validationInfo.setIncludeSymbol(XmlParserUtil.getOptionalAttributeValue(e, "include-symbol"));
            validationInfo.setMaxItems(getInt(e, "max-items", 1));
            validationInfo.setDecimalDigits(getInt(e, "decimal-digits", 0));
            lst.add(validationInfo);
        }
        return lst;
    }

    private List parseLogs(Element eAction) {
        List lst = new ArrayList();
        for (Iterator it = eAction.elements("log").iterator(); it.hasNext();) {
            Element e = (Element) it.next();
            ActionLogInfoImpl logInfo = new ActionLogInfoImpl();
            logInfo.setExecOrder(XmlParserUtil.getMustAttributeValue(e, "exec-order"));
            logInfo.setLogExtend(XmlParserUtil.getOptionalAttributeValue(e, "log-extend"));
            logInfo.setWriteLog(getBoolean(e, "write-log"));
            lst.add(logInfo);
        }
        return lst;
    }

    private List parseAttachments(Element eAction) {
        List lst = new ArrayList();
        for (Iterator it = eAction.elements("attachment").iterator(); it.hasNext();) {
            Element e = (Element) it.next();
            AttachmentInfoImpl attachmentInfo = new AttachmentInfoImpl();
            attachmentInfo.setFieldName(XmlParserUtil.getMustAttributeValue(e, "field-name"));
            attachmentInfo.setUploadType(XmlParserUtil.getOptionalAttributeValue(e, "upload-type"));
            attachmentInfo.setSaveType(XmlParserUtil.getOptionalAttributeValue(e, "save-type"));
            attachmentInfo.setTableName(XmlParserUtil.getOptionalAttributeValue(e, "table-name"));
            attachmentInfo.setColumnName(XmlParserUtil.getOptionalAttributeValue(e, "column-name"));
            attachmentInfo.setAttachmentIdField(XmlParserUtil.getOptionalAttributeValue(e, "attachment-id-field"));
            attachmentInfo.setContentIdField(XmlParserUtil.getOptionalAttributeValue(e, "content-id-field"));
            attachmentInfo.setViewFileNameField(XmlParserUtil.getOptionalAttributeValue(e, "view-file-name-field"));
            attachmentInfo.setFileCommentsField(XmlParserUtil.getOptionalAttributeValue(e, "file-comments-field"));
            String holdContent = XmlParserUtil.getOptionalAttributeValue(e, "hold-content");
            attachmentInfo.setIsHoldContent(holdContent == null || XmlParserUtil.convertBoolean(holdContent));
            attachmentInfo.setAllowableExtensions(XmlParserUtil.getOptionalAttributeValue(e, "allowable-extensions"));
            attachmentInfo.setInverseExtensions(getBoolean(e, "inverse-extensions"));
            String maxSize = XmlParserUtil.getOptionalAttributeValue(e, "allowable-max-size");
            if (maxSize == null) {
                // 未配置时使用上传文件配置中的最大长度
                maxSize = String.valueOf(ConfigurationInfoFactory.getConfigurationInfo().getUploadFileInfo().getAllowableMaxSize());
            }
            attachmentInfo.setAllowableMaxSize(maxSize);
            lst.add(attachmentInfo);
        }
        return lst;
    }

    private boolean getBoolean(Element e, String attributeName) {
        return XmlParserUtil.convertBoolean(XmlParserUtil.getOptionalAttributeValue(e, attributeName));
    }

    private int getInt(Element e, String attributeName, int defaultValue) {
        String value = XmlParserUtil.getOptionalAttributeValue(e, attributeName);
        if (XmlParserUtil.isNullOrEmpty(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException ex) {
            throw new ConfigurationException("Not a number, key: ", attributeName);
        }
    }
}
