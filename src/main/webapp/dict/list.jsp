<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="java.util.List,com.evtetec.module.Dict,com.evtetec.util.StringUtil" %>
<%@ taglib uri="http://www.evtetec.com/horizon" prefix="hz" %>
<%!
    private static String v(Object value) {
        return value == null ? "" : StringUtil.encode(String.valueOf(value));
    }
%>
<%
    // getPagingDicts、getPagingDelDicts：viewlist；getPagingObject：dictPageList；findAllObjects：dictLst
    List dicts = (List) request.getAttribute("viewlist");
    if (dicts == null) {
        dicts = (List) request.getAttribute("dictPageList");
    }
    if (dicts == null) {
        dicts = (List) request.getAttribute("dictLst");
    }
    String dictId = (String) request.getAttribute("dictId");
    if (dictId == null || dictId.length() == 0) {
        dictId = "root_node_id";
    }
%>
<!DOCTYPE html>
<html>
<head><title>数据字典</title></head>
<body>
<h1>数据字典</h1>
<p><a href="form.jsp?parentId=<%= v(dictId) %>">新增字典</a>
   <a href="getPagingDicts.do">字典列表</a>
   <a href="getPagingDelDicts.do">已删除的字典</a></p>
<table id="dicts" border="1">
<tr><th>字典代码</th><th>字典名称</th><th>字典值</th><th>类型</th><th>状态</th><th>排序号</th><th>操作</th></tr>
<% for (int i = 0; i < dicts.size(); i++) {
       Dict dict = (Dict) dicts.get(i); %>
<tr class="dict">
<td><%= v(dict.getDictCode()) %></td>
<td><%= v(dict.getDictName()) %></td>
<td><%= v(dict.getDictValue()) %></td>
<td><%= v(dict.getDictType()) %></td>
<td><%= dict.getActive() %></td>
<td><%= dict.getOrderNo() %></td>
<td><a href="getPagingDicts.do?dictId=<%= v(dict.getId()) %>">下级字典</a>
    <a href="findObject.do?id=<%= v(dict.getId()) %>">查看</a>
    <a href="findObject.do?id=<%= v(dict.getId()) %>&amp;operType=update">修改</a>
    <a href="dictBack.do?parentId=<%= v(dict.getParentId()) %>">上级字典</a></td>
</tr>
<% } %>
</table>
<% if (request.getAttribute("HZ_PAGE_OBJECT") != null) { %><hz:page/><% } %>
</body>
</html>
