package com.evtetec.util.verifycode;

import java.awt.Font;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

/**
 * 验证码图片：晃动范围为0、边框颜色的两个随机界限相等时，图片照常生成。
 */
public class VerifyCodePictureGeneratorTest {

    @Test
    public void picturesAreGeneratedWithoutShakeAndWithEqualFrameColourBounds() throws Exception {
        VerifyCodeInfo verifyCodeInfo = new VerifyCodeInfo();
        verifyCodeInfo.setVerifyCodeLength(4);
        verifyCodeInfo.setPictureWidth(100);
        verifyCodeInfo.setPictureHeight(40);
        verifyCodeInfo.setDisturbLineNumber(10);
        verifyCodeInfo.setDisturbLineWidth(2);
        verifyCodeInfo.setFont("Monospaced", Font.BOLD, 18);
        verifyCodeInfo.setFontSpace(3);
        verifyCodeInfo.setShakeRange(0);
        verifyCodeInfo.setFrameBorder(1);
        verifyCodeInfo.setPictureType("png");
        verifyCodeInfo.setVerifyCodeToUpperCase(true);
        VerifyCodePictureGenerator generator = new VerifyCodePictureGenerator();
        generator.setVerifyCodeInfo(verifyCodeInfo);

        // 边框颜色的两个界限约每255张图片相等一次
        for (int i = 0; i < 2000; i++) {
            generator.generate("ab12", new ByteArrayOutputStream());
        }
    }
}
