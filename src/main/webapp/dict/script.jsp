<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.evtetec.context.ContextFactory,com.evtetec.util.StringUtil" %>
<%
    // active、inactive、move设置的jsCodes（在字典页面的框架中执行）；dictDel设置的result（1 成功，0 失败）
    String jsCodes = (String) request.getAttribute("jsCodes");
    String result = (String) request.getAttribute("result");
%>
<!DOCTYPE html>
<html>
<head><title>数据字典</title>
<% if (jsCodes != null) { %><script type="text/javascript"><%= jsCodes %></script><% } %>
</head>
<body>
<% if (result != null) { %><p>处理结果：<span id="result"><%= StringUtil.encode(result) %></span></p><% } %>
<p id="message"><%= ContextFactory.getContext().getMessage() %></p>
<p><a href="getPagingDicts.do">字典列表</a></p>
</body>
</html>
