package com.evtetec.util.verifycode;

import java.security.SecureRandom;
import java.util.Random;

/**
 * 进行验证码的生成。
 * 
 */
class VerifyCodeGenerator 
{
	/**
	 * 获取指定长度的验证码。
	 * 
	 * @param number 指定长度。小于0时会用默认长度，默认是4位。
	 * 
	 * @return String 验证码。位数按入参的长度位数进行实现。
	 */
	public String getVerifyCode(int number)
	{
		// Only negative lengths fall back to 4. Zero returns an empty string.
		if(number < ZERO)
		{
			number = 4;
		}
		//创建随机对象
		Random random = RANDOM;
		//基础字符串。
		String baseString = BASE_STRING;
		//记录结果的容器对象。
		StringBuffer sb = new StringBuffer(number);
		//临时字符。
		String c;
		//基础字符串长度与临时下标容器。
		int len = 0, index = ZERO;

		//创建、设置值。
		len		= BASE_STRING_LENGTH;
		index 	= ZERO;
		
		/*
		 * 依次从基础字符串中选中一个字符，并放入到验证码中。
		 * 注意会查看当前验证码字符串中是否已经存在这样的一个字符。
		 * 如果存在，则进行重新选中。
		 */
		for(int i=0; i<number; i++)
		{
			//在基础字符串中选中一个字符。
			index = random.nextInt(len);
			
			c = String.valueOf(baseString.charAt(index));
			
			//判断这个字符是否已经被选中过。
			index = sb.indexOf(c);
			// Characters never repeat, so number must be at most 35, the length of BASE_STRING.
			if(index < 0)
			{//没有被选中，将其拼接，否则重新再选。
				sb.append(c);
			}
			else
			{//被选中了，重新选择。
				// Undoes the increment so a repeated pick is retried without counting toward the
				// length.
				i--;
			}
			
		}
		
		//转换结果为字符串。
		String verifyCode = sb.toString();
		
		return verifyCode;
	}
	
	/**
	 * 基础字符串。这个字符串中包含所有可以生成验证码(含图片验证码)的所有字符。
	 */
	private static String BASE_STRING	= "123456789abcdefghijklmnopqrstuvwxyz";
	
	/*
	 * 字符串长度。
	 */
	private static int BASE_STRING_LENGTH = BASE_STRING.length();
	
	private static int ZERO		= 0;
	
	/**
	 * 将需要加宽处理的字符放入到这个字符串中。
	 * <li>i 小写字母i</li>
	 * <li>j 小写字母j</li>
	 * <li>f 小写字母f</li>
	 * <li>l 小写字母l</li>
	 * <li>r 小写字母r</li>
	 * <li>t 小写字母t</li>
	 * <li>I 大写字母l</li>.
	 */
	public static final String needExtendWidthChars = "ijflrtI";
	
	/**
	 * 创建随机对象。
	 */
	private static Random RANDOM = new SecureRandom();
	
}
