package com.evtetec.util.ca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.evtetec.WebAppServer;
import com.evtetec.config.InterfaceImplFactory;
import com.evtetec.config.info.impl.ConfigurationInfoImpl;
import com.evtetec.config.info.impl.InterfaceImplsImpl;
import com.evtetec.exception.HorizonException;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * CertAuthFactory按配置信息中的接口实现类（CA_IMPL_CLASS）创建CA实现类。
 */
public class CertAuthFactoryTest {

    @BeforeClass
    public static void startWebApp() throws Exception {
        WebAppServer.start();
    }

    private static void configure(String className) {
        Map mapInterfaceImpls = new HashMap();
        if (className != null) {
            InterfaceImplsImpl ii = new InterfaceImplsImpl();
            ii.setName("CA_IMPL_CLASS");
            ii.setClassName(className);
            ii.setSingleton(true);
            mapInterfaceImpls.put("CA_IMPL_CLASS", ii);
        }
        ((ConfigurationInfoImpl) ConfigurationInfoImpl.getInstance()).setInterfaceImpls(mapInterfaceImpls);
        InterfaceImplFactory.getInstance().update(null, null);
    }

    @After
    public void restoreConfiguration() {
        configure(null);
    }

    @Test
    public void withoutConfiguredImplementationTheEmptyOneIsUsed() {
        configure(null);
        assertEquals(EmptyCertAuth.class, CertAuthFactory.getCertAuth().getClass());
    }

    @Test(expected = HorizonException.class)
    public void aConfiguredClassThatIsNoCertAuthIsRefused() {
        configure("java.lang.StringBuffer");
        CertAuthFactory.getCertAuth();
    }

    @Test
    public void configuredImplementationIsCreatedOnce() {
        configure(TestCertAuth.class.getName());
        CertAuth certAuth = CertAuthFactory.getCertAuth();
        assertEquals(TestCertAuth.class, certAuth.getClass());
        assertSame(certAuth, CertAuthFactory.getCertAuth());
    }
}
