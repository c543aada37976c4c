<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.evtetec.module.Dict,com.evtetec.util.StringUtil" %>
<%!
    private static String v(Object value) {
        return value == null ? "" : StringUtil.encode(String.valueOf(value));
    }

    // DictAction的add、update已HTML编码保存的字段原样输出，再次保存时不会重复编码
    private static String s(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
%>
<%
    // 修改：findObject（operType=update）设置的dict；新增：请求参数parentId为上级字典
    Dict dict = (Dict) request.getAttribute("dict");
    boolean isUpdate = dict != null;
    if (!isUpdate) {
        dict = new Dict();
        String parentId = request.getParameter("parentId");
        dict.setParentId(parentId == null ? "root_node_id" : parentId);
        dict.setActive(1);
        dict.setDictType("system");
    }
%>
<!DOCTYPE html>
<html>
<head><title><%= isUpdate ? "修改字典" : "新增字典" %></title></head>
<body>
<h1><%= isUpdate ? "修改字典" : "新增字典" %></h1>
<form method="post" action="<%= isUpdate ? "update.do" : request.getContextPath() + "/dict/add.do" %>">
<% if (isUpdate) { %>
<input type="hidden" name="id" value="<%= v(dict.getId()) %>"/>
<p>上级字典：<span id="parentName"><%= v(dict.getParentName()) %></span></p>
<% } %>
<input type="hidden" name="parentId" value="<%= v(dict.getParentId()) %>"/>
<p>字典名称：<input name="dictName" value="<%= s(dict.getDictName()) %>"/></p>
<p>字典代码：<input name="dictCode" value="<%= s(dict.getDictCode()) %>"/></p>
<p>字典值：<input name="dictValue" value="<%= s(dict.getDictValue()) %>"/></p>
<p>字典简称：<input name="dictAbbr" value="<%= s(dict.getDictAbbr()) %>"/></p>
<p>类型：<select name="dictType">
    <option value="system"<%= dict.isSystemDic() ? " selected" : "" %>>系统字典</option>
    <option value="static"<%= dict.isStaticDic() ? " selected" : "" %>>静态字典</option>
    <option value="variable"<%= dict.isVariableDic() ? " selected" : "" %>>动态字典</option>
</select></p>
<p>状态：<select name="active">
    <option value="1"<%= dict.getActive() == 1 ? " selected" : "" %>>有效</option>
    <option value="0"<%= dict.getActive() == 0 ? " selected" : "" %>>停用</option>
</select></p>
<p>分类：<input name="category"/></p>
<p>字典SQL：<input name="dictSql" value="<%= v(dict.getDictSql()) %>"/></p>
<p>备注：<textarea name="comments"><%= s(dict.getComments()) %></textarea></p>
<p><input type="submit" value="保存"/></p>
</form>
</body>
</html>
