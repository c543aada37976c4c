package com.evtetec.exception;

/**
 * Horizon框架的运行时异常。
 */
public class HorizonException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * 构造方法。
     *
     * @param message 异常信息
     */
    public HorizonException(String message) {
        super(message);
    }

    /**
     * 构造方法。
     *
     * @param message 异常信息
     * @param cause 原始异常
     */
    public HorizonException(String message, Throwable cause) {
        super(message, cause);
    }
}
