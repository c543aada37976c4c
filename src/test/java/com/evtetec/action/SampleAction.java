package com.evtetec.action;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * 测试用的BaseAction子类。
 */
public class SampleAction extends BaseAction {

    private static final long serialVersionUID = 1L;

    public HttpServletRequest currentRequest() {
        return getRequest();
    }

    public boolean add() {
        return true;
    }

    public boolean update() {
        return true;
    }

    public boolean delete() {
        return true;
    }

    public Object findObject() {
        return null;
    }

    public Object findObject(String objKey) {
        return null;
    }

    public List findObjects() {
        return null;
    }

    public String getFailReason() {
        return null;
    }

    public List getPagingObject() {
        return null;
    }
}
