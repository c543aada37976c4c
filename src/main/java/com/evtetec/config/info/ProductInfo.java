package com.evtetec.config.info;

/**
 * 产品信息接口，提供所有的产品信息访问方法
 */
public interface ProductInfo {
    /**
     * 获取产品名称
     *
     * @return 产品名称
     */
    String getProductName();

    /**
     * 获取产品公司的地址
     *
     * @return 产品公司的地址
     */
    String getAddress();

    /**
     * 获取产品公司的名称
     *
     * @return 产品公司的名称
     */
    String getCompanyName();

    /**
     * 获取产品公司的邮箱
     *
     * @return 产品公司的邮箱
     */
    String getEmail();

    /**
     * 获取产品公司的传真
     *
     * @return 产品公司的传真
     */
    String getFax();

    /**
     * 获取产品公司的邮政编码
     *
     * @return 产品公司的邮政编码
     */
    String getPostCode();

    /**
     * 获取产品的版本号
     *
     * @return 产品的版本号
     */
    String getProductVersion();

    /**
     * 获取产品公司的电话
     *
     * @return 产品公司的电话
     */
    String getTelephone();

    /**
     * 获取产品公司的网页
     *
     * @return 产品公司的网页
     */
    String getWebSite();
}
