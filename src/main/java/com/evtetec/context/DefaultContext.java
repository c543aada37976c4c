/*
 * Concrete subclass that adds nothing beyond AbstractContext.
 */
package com.evtetec.context;

/**
 * 默认的上下文对象。
 */
public class DefaultContext extends AbstractContext {
	private static final long serialVersionUID = 1L;
}
