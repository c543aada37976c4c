<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.evtetec.module.Dict,com.evtetec.util.StringUtil" %>
<%!
    private static String v(Object value) {
        return value == null ? "" : StringUtil.encode(String.valueOf(value));
    }
%>
<% Dict dict = (Dict) request.getAttribute("dict"); %>
<!DOCTYPE html>
<html>
<head><title>查看字典</title></head>
<body>
<h1>查看字典</h1>
<% if (dict == null) { %>
<p>没有找到字典。</p>
<% } else { %>
<table id="dict" border="1">
<tr><th>字典名称</th><td><%= v(dict.getDictName()) %></td></tr>
<tr><th>字典代码</th><td><%= v(dict.getDictCode()) %></td></tr>
<tr><th>字典值</th><td><%= v(dict.getDictValue()) %></td></tr>
<tr><th>字典简称</th><td><%= v(dict.getDictAbbr()) %></td></tr>
<tr><th>类型</th><td><%= v(dict.getDictType()) %></td></tr>
<tr><th>状态</th><td><%= dict.getActive() %></td></tr>
<tr><th>排序号</th><td><%= dict.getOrderNo() %></td></tr>
<tr><th>备注</th><td><%= v(dict.getComments()) %></td></tr>
</table>
<p><a href="findObject.do?id=<%= v(dict.getId()) %>&amp;operType=update">修改</a>
   <a href="getPagingDicts.do?dictId=<%= v(dict.getId()) %>">下级字典</a></p>
<% } %>
</body>
</html>
