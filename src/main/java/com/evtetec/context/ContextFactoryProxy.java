/*
 * Exposes the package-level context setter and factory instance to code outside this package,
 * adding no logic of its own.
 */
package com.evtetec.context;

/**
 * Context工厂类代理类，此类只是简单的对ContextFactory类进行包装。
 */
public class ContextFactoryProxy {
    private ContextFactoryProxy() {
    }

    /**
     * 获取ContextSetter接口。
     *
     * @return ContextSetter对象引用
     */
    public static ContextSetter getAbstractContext() {
        return ContextFactory.getContextSetter();
    }

    /**
     * 返回Context工厂实例。
     *
     * @return Context工厂类。
     */
    public static ContextFactory getContextFactory() {
        return ContextFactory.getInstance();
    }
}
