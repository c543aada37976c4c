package com.evtetec.config.parse;

/**
 * 解析配置信息时发生的异常。
 */
public class ConfigurationException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * 构造方法。
     *
     * @param message 异常信息
     */
    public ConfigurationException(String message) {
        super(message);
    }

    /**
     * 构造方法。
     *
     * @param message 异常信息的前缀
     * @param name 出错的配置项名称
     */
    public ConfigurationException(String message, String name) {
        super(message + name);
    }
}
