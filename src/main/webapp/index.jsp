<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.evtetec.taglib.AfterLoginGotoDefaultPath,com.evtetec.util.*" %>
<%@ taglib uri="http://www.evtetec.com/horizon" prefix="hz" %>
<!DOCTYPE html>
<html>
<head>
<title><hz:projectTitle/></title>
<hz:csslink file="/common.css"/>
<hz:javascript file="/common.js"/>
<hz:javascriptLang file="/messages.js"/>
<hz:javascriptSkins file="/skin.js"/>
<hz:xtreeImage/>
</head>
<body>
<h1 id="title"><hz:projectTitle/></h1>
<% String loginName = SessionUtil.getLoginName(session); %>
<% if (loginName == null) { %>
<form id="loginForm" method="post" action="login.jsp">登录名：<input name="loginName"/> <input type="submit" value="登录"/></form>
<% } else { %>
<p>当前用户：<span id="loginName"><%= StringUtil.encode(loginName) %></span> <a id="logout" href="login.jsp?logout">退出</a></p>
<% } %>
<p>在线用户数：<span id="onlineUserNumber"><%= OnlineUserUtil.getInstance().getOnlineUserNumber() %></span></p>
<jsp:include page="/position.jsp"><jsp:param name="menuId" value="menu_dict"/></jsp:include>
<p>样式路径：<span id="defaultPath"><%= new AfterLoginGotoDefaultPath().getDefaultPath(request) %></span></p>
<p><img id="logo" src="<hz:image file="/logo.png"/>" alt="logo"/></p>

<form id="genderForm" method="post" action="dict/getPagingObject.do">
<hz:checkDoubleSubmit formActionURL="dict/getPagingObject.do"/>
<p>下拉框：<hz:dict code="gender" name="genderSelect" type="select" emptyOption="请选择" defaultValue="2"/></p>
<p>单选框：<hz:dict code="gender" name="genderRadio" type="radio" defaultValue="1"/></p>
<p>多选框：<hz:dict code="gender" name="genderCheckbox" type="checkbox" valueType="code"/></p>
<p>未知字典：<span id="unknownDict"><hz:dict code="no_such_dict" name="unknown" type="select"/></span></p>
</form>

<p>验证码：<img id="verifyCode" src="verifyCode" alt="验证码"/></p>
<ul>
<li><a href="dict/getPagingDicts.do">数据字典</a></li>
<li><a href="license/upload.jsp">上传license文件</a></li>
</ul>
</body>
</html>
