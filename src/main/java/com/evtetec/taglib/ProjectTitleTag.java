/*
 * Writes the product name and version from the loaded configuration into the page, or a localized
 * error text when the configuration has no product info.
 */
package com.evtetec.taglib;

import com.evtetec.config.ConfigurationInfoFactory;
import com.evtetec.config.info.ConfigurationInfo;
import com.evtetec.config.info.ProductInfo;
import com.evtetec.util.LanguageUtil;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/** 
 * <p>Description: 获得当前工程版本信息</p>
 */
public class ProjectTitleTag extends TagSupport {

	private static final long serialVersionUID = 1L;

	private String BLANK = " ";

	public int doStartTag() throws JspException {
		// 得到配置文件信息
		ConfigurationInfo configInfo = ConfigurationInfoFactory.getConfigurationInfo();
		// 得到产品配置信息
		ProductInfo productInfo = configInfo.getProductInfo();

		StringBuffer sb = new StringBuffer();
		/** 
		 * 获得产品版本信息
		 */
		if (productInfo != null) {
			// 取产品名称
			String productName = productInfo.getProductName();
			if (productName != null && productName.trim().length() > 0) {
				sb.append(productName);
			}
			// 取产品版本信息
			String productVersion = productInfo.getProductVersion();
			// The version is preceded by a single space, so name A with version B prints "A B". A
			// missing name leaves a leading space.
			if (productVersion != null && productVersion.trim().length() > 0) {
				sb.append(BLANK);
				sb.append(productVersion);
			}
		} else {
			HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();

			String msg = LanguageUtil.getInfo("horizon.taglib.projecttitletag.ft.ExceptionOrFailedStart", request);
			if (msg == null) {
				msg = "/解析工程配置信息异常或工程未正常启动/";
			}
			sb.append(msg);
		}

		/* write out the tag  */
		try {
			// Nothing is printed when both name and version are absent. An IOException is only
			// printed to stderr, and the tag still skips its body.
			if (sb.length() > 0) {
				pageContext.getOut().print(sb.toString());
			}
		} catch (IOException io) {
			io.printStackTrace();
		}
		return TagSupport.SKIP_BODY;
	}
}
