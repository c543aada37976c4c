package com.evtetec.module;

import java.io.Serializable;

/**
 * 系统参数（表TS_HORIZON_SYSTEM_PARAMETER的记录）。
 */
public class SystemInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 参数值 */
    private String paramValue;

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }
}
