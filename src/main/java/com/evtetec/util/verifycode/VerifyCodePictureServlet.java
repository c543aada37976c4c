/*
 * Serves a freshly generated verification-code image on every GET or POST request and leaves the
 * code in the caller's HTTP session for a later comparison. init reads servlet init parameters
 * once, falling back to defaults, and packs them into a VerifyCodeInfo that the picture generator
 * keeps; the code length and the response content type are kept in fields. Each request then sets
 * no-cache headers and asks VerifyCodeGenerator for a code of that length.
 * VerifyCodePictureGenerator then draws the code straight into the response stream, and the
 * lowercased code is stored under the session attribute name read from VerifyCodeInfo. init must
 * run before any request, since doGet uses the objects it creates.
 */
package com.evtetec.util.verifycode;

import java.awt.Font;
import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

/**
 * <p>功能描述:前台服务类</p>
 * <p>使用说明：在Web.xml文件中配置此Servlet。
 * 配置完成后，使用方式如（从Session中获取验证码）：String verCode=(String) session.getAttribute("Session_Verify_Code_Name");</p>
 * 
 */

public class VerifyCodePictureServlet extends HttpServlet {
    private static final long serialVersionUID = 1L;
    private static Logger LOGGER=Logger.getLogger(VerifyCodePictureServlet.class) ;
    /**
     * Header names and values that doGet sends so browsers and proxies do not cache the image, so
     * each load shows a new code.
     */
    private String cacheKey_Pragma = "Pragma";
    private String cacheKey_Control = "Cache-Control";
    private String cacheKey_Expires = "Expires";
    private String cacheValue_no = "no-cache";
    private int cacheValue_Zero = 0;
    /**
     * Created in init and shared by all requests; each request passes its own code and output
     * stream to it.
     */
    private VerifyCodePictureGenerator verifyCodePictureGenerator;
    private VerifyCodeGenerator verifyCodeGenerator;
    private String contentType;
    /**
     * Set in init from Verify_Code_Length (default 6) and passed to the code generator on each
     * request.
     */
    private int verifyCodeLength;
    /**
     * 读取指定的参数值，如果没有，则取默认值
     * 
     * @param paramName 参数名称
     * @param defaultValue 默认值
     * @return 参数值或默认值
     */
    private String getStringValue(String paramName, String defaultValue) {
        // Returns the trimmed init parameter; a missing or whitespace-only value yields
        // defaultValue, so "  png " becomes "png".
        String value = this.getInitParameter(paramName);
        if (value != null && value.trim().length() > 0) {
            return value.trim();
        } else {
            return defaultValue;
        }
    }
    /**
     * 读取指定的参数值，如果没有，则取默认值
     * 
     * @param paramName 参数名称
     * @param defaultValue 默认值
     * @return 参数值或默认值
     */
    private int getIntValue(String paramName, int defaultValue) {
        String value = this.getInitParameter(paramName);
        if (value != null && value.trim().length() > 0) {
            value = value.trim();
            try {
                // A negative setting is made positive, so "-18" gives 18; text that is not an
                // integer, such as "18px", is logged and replaced by defaultValue.
                int intValue = Integer.parseInt(value);
                if (intValue < 0) {
                    intValue = Math.abs(intValue);
                }
                return intValue;
            } catch (Exception e) {
                LOGGER.error("将参数值转换为整数时发生异常（参数名称：" + paramName + " 配置值：" + value + "），使用默认值：" + defaultValue + "。异常信息：");
                e.printStackTrace();
                return defaultValue;
            }
        } else {
            return defaultValue;
        }
    }
    /**
     * 初始化Servlet
     */
    public void init() {
        // 获取验证码长度
        this.verifyCodeLength = this.getIntValue("Verify_Code_Length", 6);
        // 保存到Session中的只证码的名称
        String sessionVerifyCodeName = this.getStringValue("Session_Verify_Code_Name", "Session_Verify_Code_Name");
        // 验证码文字字体Name
        String fontName = this.getStringValue("Font_Name", "Courier New");
        // 验证码文字字体 Style
        int fontStyle = this.getIntValue("Font_Style", Font.BOLD);
        // 验证码文字字体大小
        int fontSize = this.getIntValue("Font_Size", 18);
        // 验证码文字间距
        int fontSpace = this.getIntValue("Font_Space", 3);
        // 验证码图片类型，默认是png
        String pictureType = this.getStringValue("Picture_Type", "png");
        // 验证码图片长度
        int pictureWidth = this.getIntValue("Picture_Width", 100);
        // 验证码图片高度
        int pictureHeight = this.getIntValue("Picture_Height", 40);
        // 干扰线的数量
        int disturbLineNumber = this.getIntValue("Disturb_Line_Number", 200);
        // 干扰线的宽度
        int disturbLineWidth = this.getIntValue("Disturb_Line_Width", 2);
        // 字体抖动幅度
        int shakeRange = this.getIntValue("Shake_Range", 16);
        // 边框粗细度 0表示不需要边框
        int frameBorder = this.getIntValue("Frame_Border", 1);
        if (frameBorder < 0) {
            frameBorder = 0;
        }
        // 是否将验证码转换成大写
        boolean isVerifyCodeToUpperCase = true;
        // Only the exact words false, no, off, n and 0 turn upper-casing off; the comparison is
        // case-sensitive after trimming, so "False" or "NO" leave it on.
        String strIsVerifyCodeToUpperCase = this.getStringValue("Is_VerifyCode_ToUpperCase", "true");
        if ("false".equals(strIsVerifyCodeToUpperCase) || "no".equals(strIsVerifyCodeToUpperCase) || "off".equals(strIsVerifyCodeToUpperCase) || "n".equals(strIsVerifyCodeToUpperCase) || "0".equals(strIsVerifyCodeToUpperCase)) {
            isVerifyCodeToUpperCase = false;
        }

        // 创建验证码信息类，记录产生验证码的各种信息，主要为了防止产生验证码的类和产生图片的类的参数过多，造成参数传递的麻烦。
        VerifyCodeInfo verifyCodeInfo = new VerifyCodeInfo();
        // 将上面刚刚读取的配置项加入验证码信息类
        verifyCodeInfo.setVerifyCodeLength(verifyCodeLength);
        verifyCodeInfo.setFont(fontName, fontStyle, fontSize);
        verifyCodeInfo.setFontSpace(fontSpace);
        verifyCodeInfo.setPictureType(pictureType);
        verifyCodeInfo.setPictureWidth(pictureWidth);
        verifyCodeInfo.setPictureHeight(pictureHeight);
        verifyCodeInfo.setDisturbLineNumber(disturbLineNumber);
        verifyCodeInfo.setDisturbLineWidth(disturbLineWidth);
        verifyCodeInfo.setShakeRange(shakeRange);
        verifyCodeInfo.setFrameBorder(frameBorder);
        verifyCodeInfo.setSessionVerifyCodeName(sessionVerifyCodeName);
        verifyCodeInfo.setVerifyCodeToUpperCase(isVerifyCodeToUpperCase);

        // 产生验证码图片的类
        this.verifyCodePictureGenerator = new VerifyCodePictureGenerator();
        // The picture generator keeps this info object, so every request draws with these
        // settings.
        this.verifyCodePictureGenerator.setVerifyCodeInfo(verifyCodeInfo);
        // 产生验证码的类
        this.verifyCodeGenerator = new VerifyCodeGenerator();
        // 返回图片的格式
        this.contentType = "image/" + pictureType;
    }

    /**
     * 处理HTTP Get请求.
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        response.setHeader(this.cacheKey_Pragma, this.cacheValue_no);
        response.setHeader(this.cacheKey_Control, this.cacheValue_no);
        // Expires is sent as time 0, the start of the epoch, which marks the response as already
        // expired.
        response.setDateHeader(this.cacheKey_Expires, this.cacheValue_Zero);
        // contentType was built in init as "image/" plus the picture type, so the default gives
        // image/png.
        response.setContentType(this.contentType);

        // 调用产生验证的类提供的方法产生验证码
        String verifyCode = this.verifyCodeGenerator.getVerifyCode(this.verifyCodeLength);
        // The image bytes go directly to this stream, so all headers have to be set above, before
        // anything is written.
        OutputStream outputStream = response.getOutputStream();

        // 调用类根据验证码产生图片。
        this.verifyCodePictureGenerator.generate(verifyCode, outputStream);

        // 将产生验证码的信息放入Session对象
        HttpSession session = request.getSession();
        // 取得Session中存放验证码的属性名称
        String sessionAttributeName = VerifyCodeInfo.getSessionVerifyCodeName();
        // The stored value is always lowercased, whatever case was drawn on the picture, so code
        // comparing user input against it has to lowercase that input too.
        session.setAttribute(sessionAttributeName, verifyCode.toLowerCase());

    }

    /**
     * 处理HTTP Post请求.
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // POST shares the GET behaviour, so either method yields a new image and a new session
        // code.
        doGet(request, response);
    }
    public void destroy(){
        // Drops the generators and the content type; doGet dereferences these fields, so it cannot
        // serve requests after this.
        this.verifyCodePictureGenerator=null;
        this.verifyCodeGenerator=null;
        this.contentType=null;
        this.LOGGER=null;
    }
}
