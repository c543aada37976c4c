/*
 * Pass-through CertAuth used when no CA implementation is configured: every method only writes a
 * debug log, every verification passes, and encrypt and decrypt hand back their input unchanged.
 */
package com.evtetec.util.ca;

import java.io.InputStream;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 空的CA接口实现。<br>
 * 包可见性。
 */
class EmptyCertAuth
    implements CertAuth
{
    /**
     * LOGGER
     */
    private static final Logger logger = Logger.getLogger(EmptyCertAuth.class);
    
    /**
     * SerialVersionUID
     */
    private static final long serialVersionUID = 1L;
    
    public EmptyCertAuth()
    {
        if (logger.isDebugEnabled())
        {
            logger.debug("使用默认的CA接口“空”实现类");
        }
    }
    
    /**
     * @see CertAuth#signData(Map, Map)
     */
    public void signData(Map contentlhm, Map mapSql)
    {
        if (logger.isDebugEnabled())
        {
            logger.debug("签名数据");
        }
    }
    
    /**
     * @see CertAuth#verifyData(String, String, String)
     */
    public boolean verifyData(String objectId, String filedName, String filedValue)
    {
        if (logger.isDebugEnabled())
        {
            logger.debug("验证签名数据");
        }
        // Always true, so data is accepted as verified whether or not it was ever signed.
        return true;
    }
    
    /**
     * @see CertAuth#encryptData(String)
     */
    public String encryptData(String data)
    {
        if (logger.isDebugEnabled())
        {
            logger.debug("加密普通数据");
        }
        // Returns the same string, so data passed through here is stored as given and decryptData
        // returns it unchanged.
        return data;
    }
    
    /**
     * @see CertAuth#decryptData(String)
     */
    public String decryptData(String data)
    {
        if (logger.isDebugEnabled())
        {
            logger.debug("解密普通数据");
        }
        return data;
    }
    
    /**
     * @see CertAuth#signFile(String)
     */
    public void signFile(String id)
    {
        // No signature is produced, and verifyFile below still returns true for the same
        // attachment.
        if (logger.isDebugEnabled())
        {
            logger.debug("签名正文");
        }
        
    }
    
    /**
     * @see CertAuth#signFile(String, Map)
     */
    public void signFile(String attachmentId, Map sqllhm)
    {
        if (logger.isDebugEnabled())
        {
            logger.debug("签名附件");
        }
        
    }
    
    /**
     * @see CertAuth#verifyFile(String)
     */
    public boolean verifyFile(String attachmentId)
    {
        if (logger.isDebugEnabled())
        {
            logger.debug("验证签名附件");
        }
        return true;
    }
    
    /**
     * @see CertAuth#encryptFile(String)
     */
    public void encryptFile(String attachmentId)
    {
        // Leaves the attachment as stored; decryptFile then returns the caller's own stream rather
        // than a wrapper, so closing it stays with the caller.
        if (logger.isDebugEnabled())
        {
            logger.debug("附件加密");
        }
    }
    
    /**
     * @see CertAuth#decryptFile(InputStream)
     */
    public InputStream decryptFile(InputStream inputStream)
    {
        if (logger.isDebugEnabled())
        {
            logger.debug("附件解密");
        }
        return inputStream;
    }
}
