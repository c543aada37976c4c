<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib uri="http://www.evtetec.com/horizon" prefix="hz" %>
<%-- 当前操作位置：菜单ID由请求参数menuId给出（首页以jsp:param传入） --%>
<hz:position parameterKey="menuId"/>
