package com.evtetec.utils;

import java.io.Serializable;

/**
 * 会话属性值的包装对象，保存属性值及其设置时间。
 */
public class SessionValueItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 属性值 */
    private Object value;

    /** 设置属性值的时间（毫秒） */
    private long timeMillis;

    /**
     * 构造方法。
     *
     * @param value 属性值
     * @param timeMillis 设置属性值的时间（毫秒）
     */
    public SessionValueItem(Object value, long timeMillis) {
        this.value = value;
        this.timeMillis = timeMillis;
    }

    /**
     * 获得属性值。
     *
     * @return 属性值
     */
    public Object getValue() {
        return value;
    }
}
