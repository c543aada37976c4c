package com.evtetec.config.parse;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

import java.io.File;

import org.apache.log4j.Logger;

public class XmlParserUtil {
	private static Logger logger = Logger.getLogger(XmlParserUtil.class);

	/**
	 * 读取XML配置文件。
	 * @param filePath 文件路径
	 * @return 文档对象；读取失败时返回null
	 */
	public static Document readDocument(String filePath) {
		SAXReader reader = new SAXReader();
		try {
			return reader.read(new File(filePath));
		} catch (DocumentException de) {
			logger.error("读取配置文件失败：" + filePath + " " + de.getMessage());
			return null;
		}
	}

	public static String getMustValue(Element parentElement, String childElementName) throws ConfigurationException {
		return getValue(parentElement, childElementName, Boolean.FALSE);
	}

	public static String getOptionalValue(Element parentElement, String childElementName)
			throws ConfigurationException {
		return getValue(parentElement, childElementName, Boolean.TRUE);
	}

	private static String getValue(Element parentElement, String childElementName, boolean allowableNull)
			throws ConfigurationException {
		if (parentElement == null) {
			if (allowableNull) {
				return null;
			}
			throw new ConfigurationException("Not existed the parent-node element, the element's name of the sub-node is ",
					childElementName);
		}
		Element e = parentElement.element(childElementName);
		if (e == null) {
			if (allowableNull) {
				return null;
			}
			throw new ConfigurationException(childElementName);
		}
		String value = e.getTextTrim();
		return value;
	}

	public static String getMustAttributeValue(Element element, String attributeName) throws ConfigurationException {
		return getAttributeValue(element, attributeName, Boolean.FALSE);
	}

	public static String getOptionalAttributeValue(Element element, String attributeName)
			throws ConfigurationException {
		return getAttributeValue(element, attributeName, Boolean.TRUE);
	}

	private static String getAttributeValue(Element element, String attributeName, boolean allowableNull)
			throws ConfigurationException {
		if (element == null) {
			if (allowableNull) {
				return null;
			}
			throw new ConfigurationException("Not existed the element, its attribute name is ", attributeName);
		}

		Attribute attribute = element.attribute(attributeName);
		if (attribute == null) {
			if (allowableNull) {
				return null;
			}
			throw new ConfigurationException("Not config item, key: ", attributeName);
		}

		String attributeValue = attribute.getText().trim();
		return attributeValue;
	}

	public static boolean convertBoolean(String value) {
		if (isNullOrEmpty(value)) return false;
		value = value.trim().toLowerCase();
		return ("true".equals(value)) || ("yes".equals(value)) || ("y".equals(value)) || ("on".equals(value))
				|| ("1".equals(value));
	}

	public static boolean isNullOrEmpty(String str) {
		return ((str == null) || (str.trim().length() == 0));
	}

	public static void showMsg(String msg) {
		System.out.println("\t" + msg);
	}

	public static boolean existedClass(String className) {
		try {
			Class.forName(className);
		} catch (ClassNotFoundException cnfEx) {
			return false;
		}
		return true;
	}
}
