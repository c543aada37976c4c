/*
 * Chooses the CertAuth implementation: the object configured under CA_IMPL_CLASS when there is
 * one, otherwise EmptyCertAuth, which does nothing. A configured object that is not a CertAuth, or
 * a failure while obtaining one, is logged and turned into a HorizonException whenever the
 * configuration holds an entry for that key; only without such an entry does the pass-through
 * implementation stand in.
 */
package com.evtetec.util.ca;

import com.evtetec.config.ConfigurationInfoFactory;
import com.evtetec.config.InterfaceImplFactory;
import com.evtetec.exception.HorizonException;

import org.apache.log4j.Logger;

/**
 * CertAuth工厂类。
 */
public class CertAuthFactory
{
    // LOGGER
    private static final Logger logger = Logger.getLogger(CertAuthFactory.class);
    
    /**
     * ca实现类名称。
     */
    private static final String CA_IMPL_CLASS = "CA_IMPL_CLASS";
    
    /**
     * 获得实例对象。
     * 
     * @return 实例类对象
     */
    public static CertAuth getCertAuth()
    {
        CertAuth ca = null;
        try
        {
            Object object = InterfaceImplFactory.getInstance().getInterfaceImplObject(CA_IMPL_CLASS);
            if (object != null)
            {
                if (object instanceof CertAuth)
                {
                    ca = (CertAuth)object;
                }
                else
                {
                    String msg = new StringBuilder().append("配置了错误的CA接口实现类。")
                            .append("未实现").append(CertAuth.class.getName())
                            .append("接口。name: ").append(CA_IMPL_CLASS)
                            .toString();
                    logger.error(msg);
                    throw new HorizonException(msg);
                }
            }
            else
            {
                // no implementation configured, use the empty implementation
                ca = new EmptyCertAuth();
            }
        }
        catch (Exception ex)
        {
            String msg = "获得CA接口实现类实例对象时发生异常：" + ex.getMessage();
            logger.error(msg);
            ex.printStackTrace();
            // 配置了实现类却不能使用时不得以“空”实现代替
            if (ConfigurationInfoFactory.getConfigurationInfo().getInterfaceImpls(CA_IMPL_CLASS) != null)
            {
                throw new HorizonException(msg, ex);
            }
            ca = new EmptyCertAuth();
        }
        
        return ca;
    }
    
}
