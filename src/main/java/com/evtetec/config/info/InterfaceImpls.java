package com.evtetec.config.info;

import java.io.Serializable;

/**
 * 接口实现类的相关信息接口
 */

public interface InterfaceImpls extends Serializable {
    /**
     * 得到接口的名称
     * @return 接口的名称
     */
    String getName();

    /**
     * 判断相应的实现类是否为单例模式
     * @return 是单例模式为true，非单例模式为false
     */
    boolean isSingleton();

    /**
     * 得到类实现类的名称，当指定单例方式时，表示具体的实现类的名称，非单例模式时，表示接口的实现类被实现类所调用的名称
     * @return 类实现类的名称
     */
    String getClassName();
}
