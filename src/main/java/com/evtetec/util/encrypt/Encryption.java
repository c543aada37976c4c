package com.evtetec.util.encrypt;

import java.io.Serializable;

/**
 * isEquals takes the plain input first and the encrypted value second. Implementations must be
 * serializable.
 */
public interface Encryption extends Serializable
{
	/**
	 * 将明码加密.
	 * 
	 * @param unencryptedPassword 不需加密的密码
	 * @return String 经过加密的密码
	 */
	public String getEncrypt(String unencryptedPassword) ;

	/**
	 * 比较输入的明码与加密后的密码。
	 * 
	 * @param pswInput 需比较的密码
	 * @param pswEncrypted 加密后的密码
	 * @return boolean 比较结果
	 */
	public boolean isEquals(String pswInput ,String pswEncrypted );
}
