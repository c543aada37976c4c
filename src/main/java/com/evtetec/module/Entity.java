package com.evtetec.module;

import java.io.Serializable;

/**
 * 实体基类，提供字符型主键。
 */
public class Entity implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 主键 */
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
