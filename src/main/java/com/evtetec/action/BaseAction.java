package com.evtetec.action;

import javax.servlet.http.HttpServletRequest;

/**
 * Action基类：由ActionFactory创建并以单例方式保存，每次取得时为当前线程设置请求对象。
 */
public abstract class BaseAction implements BizAction {

    private static final long serialVersionUID = 1L;

    /** 当前请求对象：单例Action被多个请求线程共用，按线程保存 */
    private final transient ThreadLocal<HttpServletRequest> request = new ThreadLocal<HttpServletRequest>();

    /**
     * 重置单例Action的请求相关状态，由ActionFactory在再次取得该Action时调用。
     *
     * @param actionFactory Action工厂
     */
    void reset(ActionFactory actionFactory) {
        this.request.remove();
    }

    void setRequest(HttpServletRequest request) {
        this.request.set(request);
    }

    /**
     * 获得当前请求对象。
     *
     * @return 当前请求对象
     */
    protected HttpServletRequest getRequest() {
        return request.get();
    }
}
