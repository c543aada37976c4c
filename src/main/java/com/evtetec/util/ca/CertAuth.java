package com.evtetec.util.ca;

import java.io.InputStream;
import java.io.Serializable;
import java.util.Map;

/**
 * CA认证的接口。<br>
 * 
 */
public interface CertAuth
    extends Serializable
{
    /**
     * 签名数据。
     * 
     * @param contentlhm 签名内容
     * @param sql SQL相关数据
     */
    void signData(Map contentlhm, Map sql);
    
    /**
     * 验证签名数据。
     * 
     * @param objectId 对象标识
     * @param filedName 字段名称
     * @param filedValue 字段值
     * @return 是否验证通过
     */
    boolean verifyData(String objectId, String filedName, String filedValue);
    
    /**
     * 加密普通数据。
     * 
     * @param data 普通数据
     * @return 加密数据
     */
    String encryptData(String data);
    
    /**
     * 解密数据。
     * 
     * @param data 密文
     * @return 解密后的数据
     */
    String decryptData(String data);
    
    /**
     * 签名正文。
     * 
     * @param attachmentId 正文标识
     */
    void signFile(String attachmentId);
    
    /**
     * 签名附件。
     * 
     * @param attachmentId 附件标识
     * @param sqllhm SQL相关数据
     */
    void signFile(String attachmentId, Map sqllhm);
    
    /**
     * 验证附件。
     * 
     * @param attachmentId 附件标识
     * @return 是否
     */
    boolean verifyFile(String attachmentId);
    
    /**
     * 加密保存附件。
     * 
     * @param attachmentId 附件标识
     */
    void encryptFile(String attachmentId);
    
    /**
     * 解密附件。
     * 
     * @param inputStream 密文流
     * @return 明文流
     */
    InputStream decryptFile(InputStream inputStream);
    
}
