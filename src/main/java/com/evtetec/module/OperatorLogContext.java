package com.evtetec.module;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 
 * 操作日志上下文
 */
public class OperatorLogContext extends Entity
{

    /**
     * 串行版本号
     */
    private static final long serialVersionUID = 1L;
    /**
     * 操作用户ID
     */
    private String userId;
    /**
     * 操作用户姓名
     */
    private String userName;
    /**
     * 操作用户单位名称
     */
    private String deptName;
    /**
     * 操作用户IP
     */
    private String ip;
    /**
     * 操作时间
     */
    private String operTime;
    /**
     * Operator action结果
     */
    private String operResult;
    //请求的servletPath
    private String servletPath;
    //获取http请求的type
    private String httpRequestType;
    //获取request相对根路径
    private String httpRequestResource;
    //请求发送接收的bytes数量
    private String sendReceviceBytes;
    
    //referrer URL地址
    private String httpReferrerURL;
    //用户代理
    private String userAgent;
    /**
     * 是否为表单日志
     */
    private boolean isFormViewLog = false;
    /**
     * Form view id and type do not depend on isFormViewLog. Setting them leaves the flag
     * unchanged.
     */
    private String formViewId;
    private String formViewType;
    /*
     * 操作类型
     */
    private String operateType;
    /**
     * Keeps SQL keys in insertion order, each mapped to its parameter collection. It starts empty
     * and is null only if setMapSqlParameters is given null.
     */
    private LinkedHashMap mapSqlParameters = new LinkedHashMap(5);
    //操作对象标识
    private String identifier;
    /**
     * 获得
     * @return identifier
     */
    public String getIdentifier()
    {
        return identifier;
    }
    /**
     * 设置
     * @param identifier
     */
    public void setIdentifier(String identifier)
    {
        this.identifier = identifier;
    }
    /**
     * @return the isFormViewLog
     */
    public boolean isFormViewLog()
    {
        // Stays false until setFormViewLog(true) is called.
        return isFormViewLog;
    }
    /**
     * @param isFormViewLog the isFormViewLog to set
     */
    public void setFormViewLog(boolean isFormViewLog)
    {
        this.isFormViewLog = isFormViewLog;
    }
    /**
     * @return the formViewId
     */
    public String getFormViewId()
    {
        return formViewId;
    }
    /**
     * @param formViewId the formViewId to set
     */
    public void setFormViewId(String formViewId)
    {
        this.formViewId = formViewId;
    }
    /**
     * @return the formViewType
     */
    public String getFormViewType()
    {
        return formViewType;
    }
    /**
     * @param formViewType the formViewType to set
     */
    public void setFormViewType(String formViewType)
    {
        this.formViewType = formViewType;
    }
    /**
     * @return the operateType
     */
    public String getOperateType()
    {
        return operateType;
    }
    /**
     * @param operateType the operateType to set
     */
    public void setOperateType(String operateType)
    {
        this.operateType = operateType;
    }
    /*
     * 把一个sqlAndParameters对象放入context之中
     */
    public void putOperateSqlAndParameters(Map<String, ? extends Collection<?>> mapSqlAndParameters)
    {
        // Null or empty input leaves the stored map untouched.
        if(mapSqlAndParameters == null || mapSqlAndParameters.size() == 0)
        {
            return;
        }
        //把sqlAndParameters 列表放入对象容器中
        for (Iterator kIterator = mapSqlAndParameters.keySet().iterator();kIterator.hasNext();)
        {
            String key = (String)kIterator.next();
            // The collection itself is stored, not a copy. A key put again gets the new value but
            // keeps its original position. New keys go to the end.
            mapSqlParameters.put(key,mapSqlAndParameters.get(key));
        }
    }
    /**
     * @return the ip
     */
    public String getIp()
    {
        return ip;
    }
    /**
     * @param ip the ip to set
     */
    public void setIp(String ip)
    {
        this.ip = ip;
    }
    /**
     * @return the sendReceviceBytes
     */
    public String getSendReceviceBytes()
    {
        return sendReceviceBytes;
    }
    /**
     * @param sendReceviceBytes the sendReceviceBytes to set
     */
    public void setSendReceviceBytes(String sendReceviceBytes)
    {
        // The byte count is kept as a String, not a number.
        this.sendReceviceBytes = sendReceviceBytes;
    }
    /**
     * @return the httpReferrerURL
     */
    public String getHttpReferrerURL()
    {
        return httpReferrerURL;
    }
    /**
     * @param httpReferrerURL the httpReferrerURL to set
     */
    public void setHttpReferrerURL(String httpReferrerURL)
    {
        this.httpReferrerURL = httpReferrerURL;
    }
    /**
     * @return the operResult
     */
    public String getOperResult()
    {
        return operResult;
    }
    /**
     * @param operResult the operResult to set
     */
    public void setOperResult(String operResult)
    {
        this.operResult = operResult;
    }
    /**
     * @return the userAgent
     */
    public String getUserAgent()
    {
        return userAgent;
    }
    /**
     * @param userAgent the userAgent to set
     */
    public void setUserAgent(String userAgent)
    {
        this.userAgent = userAgent;
    }
    /**
     * @return the httpRequestResource
     */
    public String getHttpRequestResource()
    {
        return httpRequestResource;
    }
    /**
     * @param httpRequestResource the httpRequestResource to set
     */
    public void setHttpRequestResource(String httpRequestResource)
    {
        this.httpRequestResource = httpRequestResource;
    }
    /**
     * @return the httpRequestType
     */
    public String getHttpRequestType()
    {
        return httpRequestType;
    }
    /**
     * @param httpRequestType the httpRequestType to set
     */
    public void setHttpRequestType(String httpRequestType)
    {
        this.httpRequestType = httpRequestType;
    }
    /**
     * @return the servletPath
     */
    public String getServletPath()
    {
        return servletPath;
    }
    /**
     * @param servletPath the servletPath to set
     */
    public void setServletPath(String servletPath)
    {
        this.servletPath = servletPath;
    }
    /**
     * @return the deptName
     */
    public String getDeptName()
    {
        return deptName;
    }
    /**
     * @param deptName the deptName to set
     */
    public void setDeptName(String deptName)
    {
        this.deptName = deptName;
    }
    /**
     * @return the mapSqlParameters
     */
    public LinkedHashMap getMapSqlParameters()
    {
        // Returns the live map, so changes made by a caller show up in this context.
        return mapSqlParameters;
    }
    /**
     * @param mapSqlParameters the mapSqlParameters to set
     */
    public void setMapSqlParameters(LinkedHashMap mapSqlParameters)
    {
        // Replaces the whole map. Entries added earlier are lost, and later puts go into the given
        // map.
        this.mapSqlParameters = mapSqlParameters;
    }
    /**
     * @return the operTime
     */
    public String getOperTime()
    {
        return operTime;
    }
    /**
     * @param operTime the operTime to set
     */
    public void setOperTime(String operTime)
    {
        // Operation time is a String. No format is enforced here.
        this.operTime = operTime;
    }
    /**
     * @return the userId
     */
    public String getUserId()
    {
        return userId;
    }
    /**
     * @param userId the userId to set
     */
    public void setUserId(String userId)
    {
        this.userId = userId;
    }
    /**
     * @return the userName
     */
    public String getUserName()
    {
        return userName;
    }
    /**
     * @param userName the userName to set
     */
    public void setUserName(String userName)
    {
        this.userName = userName;
    }
}
