package com.evtetec.config.info.impl;

import com.evtetec.config.info.ProductInfo;

/**
 * 产品信息实现类
 */
public class ProductInfoImpl implements ProductInfo {
    /** 产品名称 */
    private String productName;
    /** 产品版本号 */
    private String productVersion;
    /** 公司名称 */
    private String companyName;
    /** 公司地址 */
    private String address;
    /** 公司邮箱 */
    private String email;
    /** 公司传真 */
    private String fax;
    /** 公司邮政编码 */
    private String postCode;
    /** 公司电话 */
    private String telephone;
    /** 公司网页 */
    private String webSite;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductVersion() {
        return productVersion;
    }

    public void setProductVersion(String productVersion) {
        this.productVersion = productVersion;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getWebSite() {
        return webSite;
    }

    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }
}
