<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.evtetec.context.ContextFactory,com.evtetec.module.StorageAttachment,com.evtetec.util.StringUtil" %>
<% StorageAttachment attachment = ContextFactory.getContext().getAttachment("attachmentPath"); %>
<!DOCTYPE html>
<html>
<head><title>上传license文件</title></head>
<body>
<h1>license文件已保存</h1>
<% if (attachment != null) { %>
<p>附件ID：<span id="attachmentId"><%= attachment.getId() %></span></p>
<p>文件名：<span id="fileName"><%= StringUtil.encode(attachment.getFullViewFileName()) %></span></p>
<p><a href="<%= request.getContextPath() %>/file/download.do?id=<%= attachment.getId() %>">下载</a></p>
<% } %>
</body>
</html>
