package com.evtetec.taglib.sys;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 输出项目中资源的路径：上下文路径、资源仓库根路径（root属性）及文件（file属性）。
 * 子类重写getRoot()和getTagContents()输出具体资源的引用。
 * 例：&lt;hz:contextPath root="/resource" file="/a.js"/&gt;
 */
public class ContextPathTag extends TagSupport {

    private static final long serialVersionUID = 1L;

    /** 资源仓库根路径 */
    private String root;

    /** 文件路径 */
    private String file;

    /** 后台管理界面使用的样式 */
    private String manage;

    public void setRoot(String root) {
        this.root = root;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setManage(String manage) {
        this.manage = manage;
    }

    protected String getRoot() {
        return root;
    }

    protected String getFile() {
        return file;
    }

    protected String getManage() {
        return manage;
    }

    /**
     * 获得标签输出的内容：上下文路径、根路径和文件路径。
     *
     * @return 标签输出的内容
     */
    protected String getTagContents() {
        String ctx = ((HttpServletRequest) pageContext.getRequest()).getContextPath();
        StringBuffer sb = new StringBuffer();
        if (!"/".equals(ctx)) {
            sb.append(ctx);
        }
        String strRoot = getRoot();
        if (strRoot != null) {
            sb.append(strRoot);
        }
        String strFile = getFile();
        if (strFile != null) {
            sb.append(strFile);
        }
        return sb.toString();
    }

    public int doStartTag() throws JspException {
        try {
            pageContext.getOut().print(getTagContents());
        } catch (IOException ex) {
            throw new JspException(ex);
        }
        return SKIP_BODY;
    }
}
