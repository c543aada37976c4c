<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.evtetec.context.ContextFactory" %>
<!DOCTYPE html>
<html>
<head><title>错误</title></head>
<body>
<h1>操作失败</h1>
<p id="message"><%= ContextFactory.getContext().getMessage() %></p>
</body>
</html>
