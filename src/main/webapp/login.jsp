<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" import="com.evtetec.authority.LoginAuthenticatorUtil" %>
<%-- 登录（登录名由请求参数loginName给出）或登出（请求参数logout），然后回到首页 --%>
<%
request.setCharacterEncoding("UTF-8");
if (request.getParameter("logout") != null) {
    session.invalidate();
} else {
    new LoginAuthenticatorUtil().login(session, request.getParameter("loginName"));
}
response.sendRedirect("index.jsp");
%>
