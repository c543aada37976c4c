package com.evtetec.util.encrypt;

import com.evtetec.config.ConfigurationInfoFactory;
import com.evtetec.exception.HorizonException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 三重DES（DESede）加密工具。
 */
public class DESEDE {

    /** 加密算法 */
    private static final String ALGORITHM = "DESede";

    /** 加密方式 */
    private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";

    /** 配置信息中保存24字节密钥的项目配置项（属性 key） */
    private static final String KEY_ITEM = "desede";

    private DESEDE() {
    }

    /**
     * 加密字符串。
     *
     * @param plainText 明文
     * @return Base64编码的密文；明文为null时返回null
     */
    public static String encryptIt(String plainText) {
        if (plainText == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            String key = (String) ConfigurationInfoFactory.getConfigurationInfo().getProjectConfigItems(KEY_ITEM).get("key");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.US_ASCII), ALGORITHM));
            byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(encrypted);
        } catch (GeneralSecurityException ex) {
            throw new HorizonException("三重DES加密时发生异常：" + ex.getMessage(), ex);
        }
    }
}
