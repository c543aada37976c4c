/*
 * Renders the current-position block of a page: a div holding an icon image, a lead-in text and
 * the breadcrumb of the current menu item. getTagContents assembles the markup from small getters,
 * and each getter falls back to a default or a localized message when its attribute is blank.
 * getFullPosition takes the menu id from the request parameter, or failing that from the session,
 * and looks it up in the shared in-memory menu tree. A non-blank parameter is written back to the
 * session, so a later page without the parameter still shows the last chosen position.
 */
package com.evtetec.taglib;

import com.evtetec.util.LanguageUtil;
import com.evtetec.util.SessionUtil;
import com.evtetec.util.StringUtil;
import com.evtetec.util.tree.Node;
import com.evtetec.util.tree.Tree;
import com.evtetec.util.tree.memory.MemoryTree;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/** 
 * <p>Description: 当前操作位置</p>
 */
public class PositionTag extends ImagePathTag {
	private static final long serialVersionUID = 1L;

	/**
	 * Serves twice: as the default request parameter name, and as the ${menuId} placeholder name
	 * replaced in the not-found message.
	 */
	private static final String CURRENT_POSITION_ID_KEY = "menuId";	//请求参数中当前操作位置ID的默认Key

	/**
	 * Stored HTML-escaped so the page shows " -> " between levels, because the markup is written
	 * into the page as is.
	 */
	private static final String defaultSplitor = " -&gt; ";	//默认的菜单项分隔符
	private static final String defaultStyleClass = "position_title";	//默认样式
	private static final String defaultImgClass = "position_img";	//默认图标

	private String parameterKey;	//请求参数中菜单项ID的Key
	private String splitor;	//菜单层次分隔符
	private String txt;	//解析菜单项后的文本说明
	private String styleClass;	//位置样式
	private String imgClass;	//图标样式

	public void setParameterKey(String parameterKey) {
		this.parameterKey = parameterKey;
	}

	public void setSplitor(String splitor) {
		this.splitor = splitor;
	}

	public void setTxt(String txt) {
		this.txt = txt;
	}

	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}

	public void setImgClass(String imgClass) {
		this.imgClass = imgClass;
	}

	protected String getTagContents() {
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();

		// An empty file attribute gives "/position_icon.gif", and "icon.gif" becomes "/icon.gif",
		// so the path joins "/images" with one slash.
		String imgPtah = getFile();	//图标文件路径，缺少前导/时自动补上
		if (imgPtah == null || imgPtah.trim().length() == 0) {
			imgPtah = "/position_icon.gif";
		} else {
			if (!imgPtah.startsWith("/")) {
				imgPtah = "/" + imgPtah;
			}
		}

		String strTxt = getTxt(request);	//前置描述信息
		String strFullPosition = getFullPosition(request);	//当前菜单全局路径
		String strStyleClass = getStyleClass();	//当前层次的样式
		String strImgClass = getImgClass();	//当前位置的图标样式

		StringBuffer sb = new StringBuffer();
		sb.append("<div id='hzPositionDiv' class='");
		sb.append(strStyleClass);
		sb.append("'><img id='hzPositionImg' src='");
		String ctx = request.getContextPath();
		// A context path of "/" is dropped so the image URL does not start with a double slash;
		// the usual root context "" passes through unchanged.
		if (ctx.length() == 1 && ctx.equals("/")) {
			ctx = "";
		}
		sb.append(ctx);
		// The URL is built in this order: context path, root, style, "/images", then the icon
		// path; with context "/app" and file "icon.gif" it ends in "/images/icon.gif".
		sb.append(getRoot());
		sb.append(getStyle(request));
		sb.append("/images");
		sb.append(imgPtah);
		sb.append("' class='");
		sb.append(strImgClass);
		sb.append("'/>");
		sb.append(strTxt);	//描述文字
		sb.append("<label id='hzPositionPrefix'></label>");	//预留
		sb.append("<label id='hzPositionBase'>");
		sb.append(strFullPosition);	//当前面包屑
		sb.append("</label>");
		sb.append("<label id='hzPositionSuffix'></label>");	//预留
		sb.append("</div>");
		return sb.toString();
	}

	/** 
	 *	获得请求中当前的操作位置ID（缺省时取Session中保存的值），并解析菜单树
	 */
	private String getFullPosition(HttpServletRequest request) {
		String strParameterKey = getParameterKey();
		String currentPositionId = request.getParameter(strParameterKey);
		HttpSession session = request.getSession();
		// A non-blank parameter wins and is saved in the session; a blank or absent one falls back
		// to the id saved by an earlier request.
		if (currentPositionId == null || currentPositionId.trim().length() == 0) {
			currentPositionId = (String) SessionUtil.getAttribute(session, "HZ_SESSION_CURRENT_POSITION_ID");
		} else {
			SessionUtil.setAttribute(session, "HZ_SESSION_CURRENT_POSITION_ID", currentPositionId);
		}

		String fullCurrentPosition;
		// Still no id means neither the request nor the session had one; the page then shows the
		// localized message, or the built-in text if the key is missing.
		if (currentPositionId == null || currentPositionId.trim().length() == 0) {
			System.out.println("[" + getClass().getName() + "][getFullPosition()] currentPositionId is null, requestKey: " + strParameterKey);
			fullCurrentPosition = LanguageUtil.getInfo("horizon.taglib.positiontag.ft.NotGetCurrentPositionId", request);
			if (fullCurrentPosition == null) {
				fullCurrentPosition = "未获得当前位置ID";
			}
		} else {
			String strSplitor = getSplitor();
			//获得菜单树对象
			Tree menuTree = MemoryTree.getInstance().getMenuTree();
			//获得当前菜单节点
			Node currentNode = menuTree.getNode(currentPositionId);

			if (currentNode != null) {
				fullCurrentPosition = currentNode.getNodeName(strSplitor, menuTree.getRootNode());
			} else {
				String msg = LanguageUtil.getInfo("horizon.taglib.positiontag.ft.NotGetCurrentPositionId", request);
				if (msg == null) {
					msg = "内存菜单树中不存在节点ID为${menuId}的菜单项。";
				}
				// The id, which comes from the request or the session, is passed through
				// StringUtil.encode before it replaces ${menuId} in the message.
				msg = LanguageUtil.replace(msg, CURRENT_POSITION_ID_KEY, StringUtil.encode(currentPositionId));
				fullCurrentPosition = msg;
			}
		}
		return fullCurrentPosition;
	}

	/** 
	 * 获得菜单项分隔符
	 */
	private String getSplitor() {
		// The separator is returned untrimmed, so its surrounding spaces stay in the output; only
		// a null or whitespace-only value falls back to the default.
		if (splitor != null && splitor.trim().length() > 0) {
			return splitor;
		}
		return defaultSplitor;
	}

	/** 
	 * 获得文本说明
	 */
	private String getTxt(HttpServletRequest request) {
		if (txt != null && txt.trim().length() > 0) {
			return txt;
		}
		String defaultTxt = LanguageUtil.getInfo("horizon.taglib.positiontag.ft.CurrentPosition", request);	//当前所在位置：
		if (defaultTxt == null) {
			defaultTxt = "当前位置：";
		}
		return defaultTxt;
	}

	/** 
	 * 获得parameterKey
	 */
	private String getParameterKey() {
		if (parameterKey != null && parameterKey.trim().length() > 0) {
			return parameterKey.trim();
		}
		return CURRENT_POSITION_ID_KEY;
	}

	/** 
	 * 获得样式
	 */
	private String getStyleClass() {
		if (styleClass != null && styleClass.trim().length() > 0) {
			return styleClass.trim();
		}
		return defaultStyleClass;
	}

	/** 
	 * 获得图标样式
	 */
	private String getImgClass() {
		if (imgClass != null && imgClass.trim().length() > 0) {
			return imgClass.trim();
		}
		return defaultImgClass;
	}
}
