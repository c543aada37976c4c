/*
 * Renders a pagination bar for a Pages object taken from a request attribute and writes the markup
 * straight to the page output. doStartTag resolves the target URI and copies the request
 * parameters, except page number and size, into a hidden form. It then adds localized record and
 * page counts, editable page-size and page-number boxes, and first, previous, next and last
 * controls. Every control calls one JavaScript function emitted by appendScripts. That function
 * checks the inputs, writes them into the form's HZ_PAGE_NO and HZ_PAGE_SIZE fields and submits
 * the form. The form name, function name and input ids come from FlagGenerator on each call.
 */
package com.evtetec.taglib;

import com.evtetec.context.Context;
import com.evtetec.context.ContextFactory;
import com.evtetec.db.module.Pages;
import com.evtetec.util.FlagGenerator;
import com.evtetec.util.LanguageUtil;
import com.evtetec.util.StringUtil;

import java.io.IOException;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 *
 * 翻页标签
 */

public class PageTag extends TagSupport {
    private static final long serialVersionUID = 1L;
    private static final String ENTER = "\r\n";
    private static final String SLASH = "/";

    /**
     * Fallback page size used when the Pages object reports none; doStartTag writes the resolved
     * size back here, so the value stays on the instance for later calls.
     */
    private int pageSize = 10;

    /**
     * Optional target for the form; a value without a leading slash is resolved against the
     * directory of the current servlet path.
     */
    private String gotoURI;

    /**
     * Name of the request attribute holding the Pages object; when blank, doStartTag reads
     * "HZ_PAGE_OBJECT".
     */
    private String requestKey;

    /**
     * @param requestKey the requestKey to set
     */
    public void setRequestKey(String requestKey) {
        this.requestKey = requestKey;
    }

    /**
     * 标签入口
     */
    public int doStartTag() throws JspException {
        String strRequestKey;
        if (requestKey != null && requestKey.trim().length() > 0) {
            strRequestKey = requestKey;
        }else {
        	strRequestKey = "HZ_PAGE_OBJECT";
        }

        Context context = ContextFactory.getContext();

        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();

        Pages pages = (Pages) request.getAttribute(strRequestKey);

        // With no Pages object the tag prints a console line and writes no markup.
        if (pages == null) {
            System.out.println("[" + this.getClass().getName() + "][doEndTag()] pages is null, requestKey: " + requestKey);
            return SKIP_BODY;
        }

        int pageNo = pages.getPage();
        // Example: a Pages size of 20 gives 20; a size of 0 with this field at 10 gives 10; if
        // both are zero or negative, 10 is used.
        pageSize = pages.getPageSize() > 0 ? pages.getPageSize() : pageSize > 0 ? pageSize : 10;
        int totalRecordNumber = pages.getTotalRecordNumber();
        int totalPage = pages.getTotalPage();
        String ctx = request.getContextPath();
        if(ctx.length()==1&&ctx.equals(SLASH)){
        	ctx="";
        }
        if(gotoURI == null
        	|| gotoURI.trim().length() == 0) {
        	// Without a configured target the form posts back to the current servlet path under
        	// the context path.
        	gotoURI = ctx + context.getServletPath();
        } else {
        	gotoURI = gotoURI.trim();

        	// Example: servlet path "/app/list.do" and target "next.do" give "/app/next.do", and a
        	// context "/web" then makes it "/web/app/next.do"; a servlet path with no slash leaves
        	// the target unchanged.
        	if(!gotoURI.startsWith(SLASH)) {
        		String reqUrl = context.getServletPath();

		        int idx = reqUrl.lastIndexOf(SLASH);
		        if(idx >= 0) {
		        	gotoURI = reqUrl.substring(0, idx + 1) + gotoURI;
		        }
        	}

        	// This is a plain text prefix check, so when the context is empty the target is left
        	// unchanged.
        	if(!gotoURI.startsWith(ctx)) {
        		gotoURI = ctx + gotoURI;
        	}
        }

        String formName = getRandomName(3);
        String jsMethodName=getRandomName(2);
        StringBuffer sb = new StringBuffer();

        sb.append("<div id='hzPageTag' style='text-align:center;margin-top:-10px;' name='").append(strRequestKey).append("' class='hzPageTag'>").append(ENTER);

        // The action is HTML-escaped because it is placed inside a single-quoted attribute.
        sb.append("<form name='").append(formName).append("' method='post' action='").append(escapeHtmlAttribute(gotoURI)).append("'>").append(ENTER);

        // Each current request parameter is posted again as a hidden textarea, once per value, so
        // the next page request carries the same parameters; names and values pass through
        // StringUtil.encode.
        Enumeration enumeration = request.getParameterNames();
        while(enumeration.hasMoreElements()) {
        	String name = (String)enumeration.nextElement();
        	String value[] = request.getParameterValues(name);
        	// The page number and size are skipped here because their own hidden inputs are
        	// written right after, and a second copy would send each twice.
        	if (value==null
        			||"HZ_PAGE_NO".equals(name)||"HZ_PAGE_SIZE".equals(name)) {
				continue;
			}
        	int len = value.length;
			for (int i = 0; i < len; i++) {
				String v = value[i];
				v = StringUtil.encode(v);
				sb.append("<textarea name='").append(StringUtil.encode(name)).append("' rows='1' cols='1' style='display:none'>").append(v!=null?v:"").append("</textarea>").append(ENTER);
			}
        }

        sb.append("<input type='hidden' name='").append("HZ_PAGE_NO").append("' value='").append(pageNo).append("'/>").append(ENTER);
        sb.append("<input type='hidden' name='").append("HZ_PAGE_SIZE").append("' value='").append(pageSize).append("'/>").append(ENTER);
        sb.append("</form>").append(ENTER);

        //internationlize start
		String totalRecord = LanguageUtil.getInfo("horizon.taglib.pagetag.ft.TotalRecord", request);
		// When no localized text exists, the built-in text is already final; a localized template
		// instead has its totalRecord placeholder replaced with the counting label.
		if (totalRecord == null)
		{
			totalRecord = "共<label id='hzPageTagTotalRecord' class='hzPageTagTotalRecord'>" + totalRecordNumber + "</label>条&nbsp;&nbsp;";
		}
		else
		{
			String tmp = "<label id='hzPageTagTotalRecord' class='hzPageTagTotalRecord'>" + totalRecordNumber + "</label>";
			totalRecord = LanguageUtil.replace(totalRecord, "totalRecord", tmp);
		}
		sb.append(totalRecord);
		//reg TotalPage
		String strTotalPage = LanguageUtil.getInfo("horizon.taglib.pagetag.ft.TotalPage", request);
		if (strTotalPage == null)
		{
			// The built-in text uses the same ${totalPage} placeholder form and goes through the
			// same replace call as a localized template.
			strTotalPage = "分${totalPage}页&nbsp;&nbsp;";
		}
		String tmpTotalPage = "<label id='hzPageTagTotalPage' class='hzPageTagTotalPage'>" + totalPage + "</label>";
		strTotalPage = LanguageUtil.replace(strTotalPage, "totalPage", tmpTotalPage);
		sb.append("<label class='hzPageTagSpace'>");
		sb.append(strTotalPage);
		sb.append("</label>");

		//reg PageSize
		String idPageSize = getRandomName(5);
		String idPageNo = getRandomName(4);

		StringBuffer sbPageSize = new StringBuffer();
		sbPageSize.append("<input type='text' size='3' style='width:30px' class='hzPageTagInputPageSize' id='").append(idPageSize).append("' value='").append(pageSize).append("'");
		//回车提交
		sbPageSize.append(" onkeypress='if(event.keyCode==13){").append(jsMethodName).append("(document.getElementById(\"").append(idPageNo).append("\").value,this.value);}'>");
		String strPageSize = LanguageUtil.getInfo("horizon.taglib.pagetag.ft.PageSize", request);
		if (strPageSize == null)
		{
			strPageSize = "每页显示${pageSize}条&nbsp;";
		}
		strPageSize = LanguageUtil.replace(strPageSize, "pageSize", sbPageSize.toString());
		sb.append(strPageSize);
		//reg PageNo
		StringBuffer sbPageNo = new StringBuffer();
		sbPageNo.append("<input type='text' size='3' style='width:40px' class='hzPageTagInputPageNo' id='").append(idPageNo).append("' value='").append(pageNo).append("'");
		//回车提交
		sbPageNo.append(" onkeypress='if(event.keyCode==13){").append(jsMethodName).append("(this.value,document.getElementById(\"").append(idPageSize).append("\").value);}'>");
		String strPageNo = LanguageUtil.getInfo("horizon.taglib.pagetag.ft.PageNo", request);
		if (strPageNo == null)
		{
			strPageNo = "当前&nbsp;第${pageNo}页&nbsp;";
		}
		strPageNo = LanguageUtil.replace(strPageNo, "pageNo", sbPageNo.toString());
		sb.append("<label class='hzPageTagSpace'>");
		sb.append(strPageNo);
		sb.append("</label>");
		//page first previous next last
		String pageFirst = LanguageUtil.getInfo("horizon.taglib.pagetag.ft.Page_First", request);
		String pageLast = LanguageUtil.getInfo("horizon.taglib.pagetag.ft.Page_Last", request);
		String pagePrevious = LanguageUtil.getInfo("horizon.taglib.pagetag.ft.Page_Previous", request);
		String pageNext = LanguageUtil.getInfo("horizon.taglib.pagetag.ft.Page_Next", request);

		if (pageFirst == null)
			pageFirst="首页";
		if (pageLast == null)
			pageLast = "尾页";
		if (pagePrevious == null)
			pagePrevious = "上一页";
		if (pageNext == null)
			pageNext = "下一页";

		// On page 1 the first and previous controls are plain labels with "Off" classes. Example:
		// page 3 of 5 makes previous call the function with (2, size), next with (4, size) and
		// last with (5, size).
		if (pageNo > 1) {
			//首页
			sb.append("<a class='vw_data_ckpage' href='#' onclick='").append(jsMethodName).append("(1,").append(pageSize).append(");return false;'>").append(pageFirst).append("</a>").append(ENTER);
			//上一页
			sb.append("<a class='vw_data_ckpage' href='#' onclick='").append(jsMethodName).append("(").append(pageNo-1).append(",").append(pageSize).append(");return false;'>").append(pagePrevious).append("</a>").append(ENTER);
		} else {
			//首页
			sb.append("<label class='hzPageTagFirstPageOff'>").append(pageFirst).append("</label>").append(ENTER);
			//上一页
			sb.append("<label class='hzPageTagPreviousPageOff'>").append(pagePrevious).append("</label>").append(ENTER);
		}
		// When the current page is already the last one, or the total is 0, next and last are
		// rendered as disabled labels.
		if (pageNo < totalPage) {
			//下一页
			sb.append("<a class='vw_data_ckpage' href='#' onclick='").append(jsMethodName).append("(").append(pageNo+1).append(",").append(pageSize).append(");return false;'>").append(pageNext).append("</a>").append(ENTER);
			//尾页
			sb.append("<a class='vw_data_ckpage' href='#' onclick='").append(jsMethodName).append("(").append(totalPage ).append(",").append(pageSize).append(");return false;'>").append(pageLast).append("</a>").append(ENTER);
		} else {
			//下一页
			sb.append("<label class='hzPageTagNextPageOff'>").append(pageNext).append("</label>").append(ENTER);
			//尾页
			sb.append("<label class='hzPageTagLastPageOff'>").append(pageLast).append("</label>").append(ENTER);
		}
        appendScripts(request, sb, jsMethodName, idPageSize, idPageNo, totalPage, formName, gotoURI);
        sb.append("</div>").append(ENTER);

        // An IOException is printed and swallowed; the tag still returns SKIP_BODY and the state
        // is still reset.
        try {
            pageContext.getOut().println(sb.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 标签实例会被容器重用，下次按当次请求重新计算跳转地址
        gotoURI = null;
        return SKIP_BODY;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Delegates to FlagGenerator.getFlag; what the number argument selects is decided there.
     */
    private String getRandomName(int prefixNumber) {
    	return FlagGenerator.getFlag(prefixNumber);
    }

    /**
     * Each message is looked up by its key; a missing one gets built-in Chinese text. A localized
     * one has its apostrophes escaped, because every message lands inside a single-quoted alert
     * string.
     */
    private void appendScripts(HttpServletRequest request, StringBuffer sb, final String jsMethodName, final String idPageSize, final String idPageNo, final int totalPage, String formName, String gotoURI) {
    	String strPageSizeInputValidNumber = LanguageUtil.getInfo("horizon.taglib.pagetag.ft.PageSizeInputValidNumber", request);
    	String strPageSizeMustBeNumber = LanguageUtil.getInfo("horizon.taglib.pagetag.ft.PageSizeMustBeNumber", request);
    	String strPageSizeMoreThanZero = LanguageUtil.getInfo("horizon.taglib.pagetag.ft.PageSizeMoreThanZero", request);
    	String strPageSizeTooBig = LanguageUtil.getInfo("horizon.taglib.pagetag.ft.PageSizeTooBig", request);
    	String strPageNoInputValidNumber = LanguageUtil.getInfo("horizon.taglib.pagetag.ft.PageNoInputValidNumber", request);
    	String strPageNoMustBeNumber = LanguageUtil.getInfo("horizon.taglib.pagetag.ft.PageNoMustBeNumber", request);
    	if (strPageSizeInputValidNumber == null)
    		strPageSizeInputValidNumber = "每页显示记录数：请输入有效的数字！";
    	else
    		strPageSizeInputValidNumber = replaceQuotationMark(strPageSizeInputValidNumber);
    	if (strPageSizeMustBeNumber == null)
    		strPageSizeMustBeNumber = "每页显示记录条数必须是数字，请重新输入！";
    	else
    		strPageSizeMustBeNumber = replaceQuotationMark(strPageSizeMustBeNumber);
    	if (strPageSizeMoreThanZero == null)
    		strPageSizeMoreThanZero = "每页显示记录条数必须是大于0的数字，请重新输入！";
    	else
    		strPageSizeMoreThanZero = replaceQuotationMark(strPageSizeMoreThanZero);
    	if (strPageSizeTooBig == null)
    		strPageSizeTooBig = "每页显示记录条数设置数值太大，请重新输入！";
    	else
    		strPageSizeTooBig = replaceQuotationMark(strPageSizeTooBig);
    	if (strPageNoInputValidNumber == null)
    		strPageNoInputValidNumber = "页号：请输入有效的数字！";
    	else
    		strPageNoInputValidNumber = replaceQuotationMark(strPageNoInputValidNumber);
    	if (strPageNoMustBeNumber == null)
    		strPageNoMustBeNumber = "页号必须是数字，请重新输入！";
    	else
    		strPageNoMustBeNumber = replaceQuotationMark(strPageNoMustBeNumber);


        sb.append("<script language='javascript'>").append(ENTER);

        sb.append("function "+jsMethodName+"(no, pageSize){").append(ENTER);

        // The function takes no and pageSize as given, from a link's numbers or from box text, and
        // turns both into strings before checking them.
        sb.append("  var numbers='0123456789',isOk=true,strNo=''+no,strSize=''+pageSize;").append(ENTER);
        //检查下一页的合法性，不合法改成最后一页
        //一、pageSize检查
        //(1)去除左右空格
        sb.append("  strSize=strSize.replace(/^\\s+(.*?)\\s+$/,'$1');").append(ENTER);
        //(2)检查长度
        sb.append("  if(strSize.length==0){").append(ENTER);
        sb.append("    alert('").append(strPageSizeInputValidNumber).append("');").append(ENTER);
        sb.append("    document.getElementById(\"").append(idPageSize).append("\").select();").append(ENTER);
        sb.append("    return;").append(ENTER);
        sb.append("  }").append(ENTER);
        //(3)检查数值
        sb.append("  for(var i=0,len=strSize.length;i<len;i++){").append(ENTER);
        sb.append("    var c=strSize.charCodeAt(i);").append(ENTER);
        sb.append("    if (c<48||c>57){isOk=false;break;}").append(ENTER);
        sb.append("  }").append(ENTER);
        sb.append("  if(!isOk){").append(ENTER);
        sb.append("    alert('").append(strPageSizeMustBeNumber).append("');");
        sb.append("    document.getElementById(\"").append(idPageSize).append("\").select();").append(ENTER);
        sb.append("    return;").append(ENTER);
        sb.append("  }").append(ENTER);
        //(4)不能等于0
        sb.append("  pageSize=parseInt(strSize);").append(ENTER);
        sb.append("  if(pageSize<=0){").append(ENTER);
        sb.append("    alert('").append(strPageSizeMoreThanZero).append("');").append(ENTER);
        sb.append("    document.getElementById(\"").append(idPageSize).append("\").select();").append(ENTER);
        sb.append("    return;").append(ENTER);
        sb.append("  }").append(ENTER);
        //(5)检查size是否合法，暂定为65535
        sb.append("  if(pageSize>65535){").append(ENTER);
        sb.append("    alert('").append(strPageSizeTooBig).append("');").append(ENTER);
        sb.append("    document.getElementById(\"").append(idPageSize).append("\").select();").append(ENTER);
        sb.append("    return;").append(ENTER);
        sb.append("  }").append(ENTER);

        //二、pageNo检查
        sb.append("  isOk=true;").append(ENTER);
        //(2)去除左右空格
        sb.append("  strNo=strNo.replace(/^\\s+(.*?)\\s+$/,'$1');").append(ENTER);
        //(3)检查长度
        sb.append("  if(strNo.length==0){").append(ENTER);
        sb.append("    alert('").append(strPageNoInputValidNumber).append("');").append(ENTER);
        sb.append("    document.getElementById(\"").append(idPageNo).append("\").select();").append(ENTER);
        sb.append("    return;").append(ENTER);
        sb.append("  }").append(ENTER);
        //(4)检查数值
        sb.append("  for(var i=0,len=strNo.length;i<len;i++){").append(ENTER);
        sb.append("    var c=strNo.charCodeAt(i);").append(ENTER);
        sb.append("    if (c<48||c>57){isOk=false;break;}").append(ENTER);
        sb.append("  }").append(ENTER);
        sb.append("  if(!isOk){").append(ENTER);
        sb.append("    alert('").append(strPageNoMustBeNumber).append("');");
        sb.append("    document.getElementById(\"").append(idPageNo).append("\").select();").append(ENTER);
        sb.append("    return;").append(ENTER);
        sb.append("  }").append(ENTER);

        sb.append("  isOk=true;").append(ENTER);
        sb.append("  no=parseInt(strNo);").append(ENTER);
        //（9）最大页码的检查
        sb.append("  if(no<=0||no").append(">").append(totalPage).append(") {").append(ENTER);
        sb.append("    no=").append(totalPage).append(";").append(ENTER);
        sb.append("  }").append(ENTER);

        // Looks up the hidden form by its generated name, fills the two page fields, sets the
        // action again and submits.
        sb.append("  var fm=document.").append(formName).append(";").append(ENTER);
        sb.append("  fm.").append("HZ_PAGE_NO").append(".value=no;").append(ENTER);
        sb.append("  fm.").append("HZ_PAGE_SIZE").append(".value=pageSize;").append(ENTER);
        // The target is escaped for JavaScript because it sits inside a single-quoted string in a
        // script block.
        sb.append("  fm.action='").append(escapeJavaScript(gotoURI)).append("';").append(ENTER);
        sb.append("  fm.submit();").append(ENTER);
        sb.append("}").append(ENTER);

        sb.append("</script>").append(ENTER);
    }

    /**
     *
     * 对已存在的"'"转义
     * @param str
     * @return
     */
    private String replaceQuotationMark(String str) {
    	// The replacement string is the regex replacement backslash-backslash-quote, which yields
    	// a literal backslash before each apostrophe, e.g. "it's" becomes "it\'s".
    	if (str.indexOf("'") >= 0)
    	{
    		str = str.replaceAll("'", "\\\\'");
    	}
    	return str;
    }

    /**
     * Maps the five HTML-special characters to entities and copies all others; gotoURI is always
     * set before this is called.
     */
    private static String escapeHtmlAttribute(String str) {
    	StringBuilder out = new StringBuilder(str.length());
    	for (int i = 0; i < str.length(); i++) {
    		char c = str.charAt(i);
    		switch (c) {
    			case '&': out.append("&amp;"); break;
    			case '<': out.append("&lt;"); break;
    			case '>': out.append("&gt;"); break;
    			case '"': out.append("&quot;"); break;
    			case '\'': out.append("&#39;"); break;
    			default: out.append(c);
    		}
    	}
    	return out.toString();
    }

    private static String escapeJavaScript(String str) {
    	StringBuilder out = new StringBuilder(str.length());
    	for (int i = 0; i < str.length(); i++) {
    		char c = str.charAt(i);
    		if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&' || c < 0x20) {
    			out.append(String.format("\\u%04x", (int) c));
    		} else {
    			out.append(c);
    		}
    	}
    	return out.toString();
    }
}
