package com.evtetec.module;

/**
 * 上传的附件。
 */
public class Attachment extends Entity {

    private static final long serialVersionUID = 1L;

    /** 附件名称 */
    private String attachname;

    public void setAttachname(String attachname) {
        this.attachname = attachname;
    }
}
