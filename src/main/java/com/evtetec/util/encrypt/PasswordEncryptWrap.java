package com.evtetec.util.encrypt;

/**
 * Title: PasswordEncryptWrap
 */
public class PasswordEncryptWrap
{
	/**
	 * Description: 将明码加密
	 * 
	 * @param sourcePassword
	 * @return String
	 */
	public static String getEncrypt(String sourcePassword)
	{
		// This static shortcut has no checks of its own. The result, even for null input, is
		// whatever DESEDE.encryptIt returns.
		return DESEDE.encryptIt(sourcePassword);
	}
		
	private static final long serialVersionUID = 1L;

}
