<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.evtetec.util.StringUtil" %>
<%!
    private static String v(Object value) {
        return value == null ? "" : StringUtil.encode(String.valueOf(value));
    }
%>
<%-- dictBack：上级字典的ID、其父字典ID和类型 --%>
<!DOCTYPE html>
<html>
<head><title>上级字典</title></head>
<body>
<h1>上级字典</h1>
<p>类型：<span id="dictType"><%= v(request.getAttribute("dictType")) %></span></p>
<p><a id="view" href="findObject.do?id=<%= v(request.getAttribute("dictId")) %>">查看上级字典</a>
   <a id="siblings" href="getPagingDicts.do?dictId=<%= v(request.getAttribute("dictParentId")) %>">上级字典所在的列表</a></p>
</body>
</html>
