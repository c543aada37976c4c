package com.evtetec.validity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evtetec.WebAppServer;
import com.evtetec.config.action.impl.ValidationInfoImpl;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 参数验证的规则：格式、选项数目、日期、身份证、电话号码及可选项的空值。
 */
public class ValidationExecutorTest {

    @BeforeClass
    public static void startWebApp() throws Exception {
        // 启动时已解析systemConfig.xml中的验证器及提示信息
        WebAppServer.start();
    }

    private static ValidationInfoImpl info(String type, int minLength, int maxLength) {
        ValidationInfoImpl vi = new ValidationInfoImpl();
        vi.setFieldName("f");
        vi.setDisplayName("字段");
        vi.setType(type);
        vi.setMinLength(minLength);
        vi.setMaxLength(maxLength);
        vi.setMaxItems(1);
        return vi;
    }

    /** 验证一个参数，返回错误信息；通过时返回null */
    private static String errors(ValidationInfoImpl vi, String... values) {
        Map infos = new HashMap();
        infos.put("f", vi);
        Map parameters = new HashMap();
        parameters.put("f", values);
        return ValidationExecutor.validate(infos, parameters);
    }

    @Test
    public void formatAndChoiceRulesApplyToEveryValue() {
        ValidationInfoImpl input = info("string", 3, 10);
        input.setFormat("[a-z]+");
        assertNull(errors(input, "abc"));
        assertTrue(errors(input, "ab1").contains("字段的格式不正确。"));

        ValidationInfoImpl optionalChoice = info("string", 0, 10);
        optionalChoice.setMaxItems(2);
        assertNull(errors(optionalChoice, "a", "b"));
        assertTrue(errors(optionalChoice, "a", "b", "c").contains("字段最多只能选择2项。"));

        ValidationInfoImpl choice = info("string", 3, 10);
        choice.setMaxItems(5);
        choice.setFormat("[a-z]+");
        assertTrue(errors(choice, "a1", "b", "c").contains("字段的格式不正确。"));
    }

    @Test
    public void datesMustBeWholeAndInRange() {
        ValidationInfoImpl date = info("date", 0, 20);
        date.setFormat("yyyy-MM-dd");
        assertNull(errors(date, "2024-01-31"));
        assertEquals("1. 字段不是正确的日期格式。", errors(date, "2024-13-01"));
        assertEquals("1. 字段不是正确的日期格式。", errors(date, "2024-01-01x"));
    }

    @Test
    public void idcardAndTelephoneFormatsAreCheckedWithoutIncludeSymbols() {
        assertNull(errors(info("idcard", 0, 18), "110101199001011234"));
        assertTrue(errors(info("idcard", 0, 18), "abc").contains("字段不是正确的身份证号码。"));
        assertNull(errors(info("telephone", 0, 20), "010-12345678"));
        assertTrue(errors(info("telephone", 0, 20), "abc").contains("字段不是正确的电话号码。"));
    }

    @Test
    public void optionalFieldsMayBeLeftEmptyButRequiredOnesMayNot() {
        String[] types = {"date", "idcard", "telephone", "email", "zipcode", "integer", "float"};
        for (int i = 0; i < types.length; i++) {
            ValidationInfoImpl optional = info(types[i], 0, 20);
            optional.setFormat("yyyy-MM-dd");
            assertNull(types[i], errors(optional, ""));
        }
        assertTrue(errors(info("telephone", 1, 20), "").contains("字段为必须输入项。"));
    }
}
