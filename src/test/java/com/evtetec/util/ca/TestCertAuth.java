package com.evtetec.util.ca;

/**
 * 测试用的CA接口实现类。
 */
public class TestCertAuth extends EmptyCertAuth {

    private static final long serialVersionUID = 1L;
}
