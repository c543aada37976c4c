/*
 * Emits a script block that defines the global webFXTreeConfig object used by the tree widget. It
 * holds thirteen icon URLs, each built from the context path, root, style and icon folder, plus
 * fixed defaults for text, action, behavior and persistence. The management style is used when it
 * has a value; otherwise the ordinary style is used.
 */
package com.evtetec.taglib;

import com.evtetec.util.StringUtil;

import javax.servlet.http.HttpServletRequest;

/** 
 * <p>Description: Xtree图标加载路径输出 </p>
 */
public class XtreeImagePathTag extends ImagePathTag {

	private static final long serialVersionUID = 1L;

	private String xtreeImg;	//图标路径：不带项目根目录

	/** 
	 * <p>Title: setXtreeImg</p> 
	 * <p>Description: 设置图标路径</p> 
	 */
	public void setXtreeImg(String xtreeImg) {
		this.xtreeImg = xtreeImg;
	}

	/** 
	 * <p>Title: getXtreeImg</p> 
	 * <p>Description: 获取图标路径</p> 
	 */
	private String getXtreeImg() {
		// Normalizes the value and writes it back into the field, so the attribute ends up trimmed
		// and with a leading slash; a blank value becomes "/css/img/tree".
		if (xtreeImg == null || xtreeImg.trim().length() == 0) {
			xtreeImg = "/css/img/tree";
		} else {
			xtreeImg = xtreeImg.trim();
			if (!xtreeImg.startsWith("/")) {
				xtreeImg = "/" + xtreeImg;
			}
		}
		return xtreeImg;
	}

	/** 
	 * <p>Title: getTagContents</p> 
	 * <p>Description: Xtree图标加载路径输出</p> 
	 * @see com.evtetec.taglib.ImagePathTag#getTagContents()
	 */
	protected String getTagContents() {
		HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();
		String ctx	= request.getContextPath();
		if(ctx.length() == 1 && ctx.equals("/")) {
			ctx = "";
		}
		String root = getRoot();
		String style = getManageStyle(request);
		// Falls back to getStyle only when getManageStyle yields no value according to
		// StringUtil.hasValue.
		if(!StringUtil.hasValue(style)) {
			style = getStyle(request);
		}
		String xtreeImg = getXtreeImg();

		StringBuffer sb = new StringBuffer("<script language=\"JavaScript\">\r<!--\r");

		sb.append("var webFXTreeConfig = {\r");
		// Each URL is the plain concatenation ctx+root+style+xtreeImg+file; with the default
		// folder the root icon ends in "/css/img/tree/foldericon.png". The root icons and folder
		// icons share the same two images.
		appendXtreeImg(sb,"  rootIcon        : '", ctx, root, style, xtreeImg ,"/foldericon.png',\r");
		appendXtreeImg(sb,"  openRootIcon    : '", ctx, root, style, xtreeImg, "/openfoldericon.png',\r");
		appendXtreeImg(sb,"  folderIcon      : '", ctx, root, style, xtreeImg, "/foldericon.png',\r");
		appendXtreeImg(sb,"  openFolderIcon  : '", ctx, root, style, xtreeImg, "/openfoldericon.png',\r");
		appendXtreeImg(sb,"  fileIcon        : '", ctx, root, style, xtreeImg, "/file.png',\r");
		appendXtreeImg(sb,"  iIcon           : '", ctx, root, style, xtreeImg, "/I.png',\r");
		appendXtreeImg(sb,"  lIcon           : '", ctx, root, style, xtreeImg, "/L.png',\r");
		appendXtreeImg(sb,"  lMinusIcon      : '", ctx, root, style, xtreeImg, "/Lminus.png',\r");
		appendXtreeImg(sb,"  lPlusIcon       : '", ctx, root, style, xtreeImg, "/Lplus.png',\r");
		appendXtreeImg(sb,"  tIcon           : '", ctx, root, style, xtreeImg, "/T.png',\r");
		appendXtreeImg(sb,"  tMinusIcon      : '", ctx, root, style, xtreeImg, "/Tminus.png',\r");
		appendXtreeImg(sb,"  tPlusIcon       : '", ctx, root, style, xtreeImg, "/Tplus.png',\r");
		appendXtreeImg(sb,"  blankIcon       : '", ctx, root, style, xtreeImg, "/blank.png',\r");

        sb.append("  defaultText     : 'Tree Item',\r");
        sb.append("  defaultAction   : 'javascript:void(0);',\r");
        sb.append("  defaultBehavior : 'classic',\r");
        // The last property has no trailing comma, so a property added after it must also add a
        // comma to this line.
        sb.append("  usePersistence  : true\r");

        sb.append("};\r//-->\r</script>");

		return sb.toString();
	}

	/**
	 * Inserts no separators, so every part must bring its own leading slash, as getXtreeImg and
	 * the file names do.
	 */
	private void appendXtreeImg(StringBuffer sb, String head, String ctx, String root, String style, String xtreeImg, String img) {
		sb.append(head).append(ctx).append(root).append(style).append(xtreeImg).append(img);
	}
}
