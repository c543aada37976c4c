/*
 * Holds the settings for drawing a verification-code image, which VerifyCodePictureGenerator in
 * this package reads. The setters are package-private, so only classes in this package can
 * configure it. Several setters and getters replace out-of-range input with defaults instead of
 * rejecting it. The session attribute name is a static field, so setting it through any instance
 * changes it for every instance and for the static getter.
 */
package com.evtetec.util.verifycode;

import java.awt.Font;

/**
 * 含有验证码相关信息的类。
 * 
 */
public class VerifyCodeInfo {
		
	VerifyCodeInfo(){}
	
	/**
	 * 设置 存储验证码的session名。
	 * 
	 * @param sessionVerifyCodeName
	 */
	void setSessionVerifyCodeName(String sessionVerifyCodeName)
	{
		// This writes the shared static field, so the last caller's value wins.
		VerifyCodeInfo.sessionVerifyCodeName = sessionVerifyCodeName;
	}
	
	/**
	 * 获取session中存储验证码的名称。
	 * 
	 * @return String session名。
	 */
	public static String getSessionVerifyCodeName()
	{
		return VerifyCodeInfo.sessionVerifyCodeName;
	}

	/**
	 * 设置字体。默认，Arial Black，12，普通。
	 * 
	 * @param fontName String 字体名。
	 * 
	 * @param fontStyle int 字体风格。
	 * 				 0:普通；1:黑体；2:斜体。
	 * 
	 * @param fontSize int 字号大小。
	 * 				默认是12
	 */
	void setFont(String fontName, int fontStyle, int fontSize)
	{
		if(fontName == null || fontName.trim().length() == 0)
		{
			fontName = "Arial Black";
		}
		
		// Only Font.PLAIN (0), Font.BOLD (1) and Font.ITALIC (2) pass, and 3 (bold italic) is
		// reset to plain; for example, setFont(null, 3, 8) gives Arial Black, plain, size 12.
		if(fontStyle < 0 || fontStyle > 2)
		{
			fontStyle = 0;
		}
		
		if(fontSize < 12)
		{
			fontSize = 12;
		}
		
		font = new Font(fontName,fontStyle,fontSize);
	}
	
	int getPictureWidth() {
		return pictureWidth;
	}
	void setPictureWidth(int pictureWidth) {
		this.pictureWidth = pictureWidth;
	}
	int getPictureHeight() {
		return pictureHeight;
	}
	void setPictureHeight(int pictureHeight) {
		this.pictureHeight = pictureHeight;
	}
	int getDisturbLineNumber() {
		return disturbLineNumber;
	}
	void setDisturbLineNumber(int disturbLineNumber) {
		this.disturbLineNumber = disturbLineNumber;
	}
	int getDisturbLineWidth() {
		return disturbLineWidth;
	}
	void setDisturbLineWidth(int disturbLineWidth) {
		this.disturbLineWidth = disturbLineWidth;
	}
	/**
	 * This stays null until setFont is called, and the picture generator calls getSize on it, so
	 * setFont must run before drawing.
	 */
	Font getFont() {
		return font;
	}
	int getVerifyCodeLength() {
		return verifyCodeLength;
	}
	void setVerifyCodeLength(int verifyCodeLength) {
		// Zero is kept; only negative values fall back to 4.
		if(verifyCodeLength < 0 )
			verifyCodeLength = 4;
		this.verifyCodeLength = verifyCodeLength;
	}
	int getShakeRange() {
		return shakeRange;
	}
	void setShakeRange(int shakeRange) {
		// Zero is kept and turns off vertical shaking in the generator; only negative values
		// become 5.
		if(shakeRange < 0)
			shakeRange = 5;
		this.shakeRange = shakeRange;
	}
	int getFontSpace() {
		return fontSpace;
	}
	void setFontSpace(int fontSpace) {
		this.fontSpace = fontSpace;
	}
	
	String getPictureType() {
		// The png default is written back into the field on the first read, so later reads see it
		// even if the setter was never called.
		if(this.pictureType == null || this.pictureType.trim().length() == 0)
			this.pictureType = "png";
		return pictureType;
	}
	void setPictureType(String pictureType) {
		this.pictureType = pictureType;
	}
	boolean isVerifyCodeToUpperCase() {
		return isVerifyCodeToUpperCase;
	}
	void setVerifyCodeToUpperCase(boolean isVerifyCodeToUpperCase) {
		this.isVerifyCodeToUpperCase = isVerifyCodeToUpperCase;
	}
	int getFrameBorder() {
		return frameBorder;
	}
	void setFrameBorder(int frameBorder) {
		this.frameBorder = frameBorder;
	}
	
	/**
	 * 图片宽度
	 */
	private int pictureWidth;
	
	/**
	 * 图片高度
	 */
	private int pictureHeight;
	
	/**
	 * 干扰线数量
	 */
	private int disturbLineNumber;
	
	/**
	 * 干扰线宽度。
	 */
	private int disturbLineWidth;
	
	/**
	 * 验证码位数。
	 */
	private int verifyCodeLength;
	
	/**
	 * 晃动范围。
	 */
	private int shakeRange;
	
	/**
	 * 字体间隙。
	 */
	private int fontSpace;
	
	/**
	 * 边框宽度。
	 */
	private int frameBorder;
	
	/**
	 * 字体属性和字号大小。
	 */
	private Font font;
	
	/**
	 * 生成图片的类型。
	 * <li>png 默认。</li>
	 * <li>jpeg</li>
	 * <li>bmp</li>.
	 */
	private String pictureType;
	
	/**
	 * 配制验证码是否全部大写。
	 * <li>true 全部大写。</li>
	 * <li>false 大小写混合。此为默认值。</li>.
	 */
	private boolean isVerifyCodeToUpperCase;
	
	private static String sessionVerifyCodeName;
}
