package com.evtetec.config.parse;

import com.evtetec.config.action.impl.ConfigTipInfosImpl;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * 提示信息（国际化信息）文件的解析器：每种语言类型下为名称及其提示信息。
 * 解析结果按语言类型并入已有的提示信息。
 */
public class ConfigTipInfoParser implements ConfigInfoParser {

    public boolean parse(String configXmlFilePath) throws ConfigurationException {
        Document doc = XmlParserUtil.readDocument(configXmlFilePath);
        if (doc == null) {
            return Boolean.FALSE;
        }
        ConfigTipInfosImpl configTipInfos = ConfigTipInfosImpl.getInstance();
        Map mapConfigTipInfos = new HashMap();
        if (configTipInfos.getConfigTipInfos() != null) {
            mapConfigTipInfos.putAll(configTipInfos.getConfigTipInfos());
        }
        for (Iterator it = doc.getRootElement().elements("language").iterator(); it.hasNext();) {
            Element eLanguage = (Element) it.next();
            Map mapTips = new HashMap();
            for (Iterator itTip = eLanguage.elements("tip").iterator(); itTip.hasNext();) {
                Element eTip = (Element) itTip.next();
                mapTips.put(XmlParserUtil.getMustAttributeValue(eTip, "name"), eTip.getTextTrim());
            }
            mapConfigTipInfos.put(XmlParserUtil.getMustAttributeValue(eLanguage, "type"), mapTips);
        }
        configTipInfos.setConfigTipInfos(mapConfigTipInfos);
        return Boolean.TRUE;
    }
}
