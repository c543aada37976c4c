package com.evtetec.config.parse;

/**
 * 配置信息解析器接口。
 */
public interface ConfigInfoParser {

    /**
     * 解析指定的配置文件。
     *
     * @param configXmlFilePath 配置文件的路径
     * @return 解析成功为true，否则为false
     * @throws ConfigurationException 配置信息不正确时抛出
     */
    boolean parse(String configXmlFilePath) throws ConfigurationException;
}
