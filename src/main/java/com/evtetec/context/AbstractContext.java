/*
 * Holds the per-request state of one executed operation: request parameters, request and session
 * attributes, uploaded files and attachments, response headers, the response body and paging
 * objects. The constructor calls reset, which creates or empties the request-scoped collections;
 * setters fill them in, and the getters read them back. Session values are wrapped in
 * SessionValueItem with a timestamp when stored and unwrapped when read. The session map must be
 * supplied through setSessionAttributesMap before session writes. Storing the session map also
 * switches the database identifier from its SAAS_MAP entry, and setTenantCode switches it again.
 */
package com.evtetec.context;

import com.evtetec.config.ConfigurationInfoFactory;
import com.evtetec.config.info.ConfigurationInfo;
import com.evtetec.db.Access;
import com.evtetec.db.module.Pages;
import com.evtetec.exception.HorizonException;
import com.evtetec.module.OperatorLogContext;
import com.evtetec.module.StorageAttachment;
import com.evtetec.util.StringUtil;
import com.evtetec.utils.SessionValueItem;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 执行操作上下文对象抽象类。
 */
abstract class AbstractContext implements Context, ContextSetter {
    /**
     * Fixed serial version for this Serializable-derived context type.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Shared log4j logger used for warnings about ignored calls, missing Pages objects and failed
     * file deletions.
     */
    private static final Logger logger = Logger.getLogger(AbstractContext.class);

    /** 页面的输入参数，即实参 */
    private Map parameterMap;

    /** Request属性的map */
    private Map mapRequestAttributes;

    /** Session属性的map */
    private Map mapSessionAttributes;
    
    /** 表单中文件map */
    private Map mapFiles;
    
    /** 文件存储附件Map */
    private Map mapStorageAttachments;
    
    /**
     * 操作结果的提示信息。
     */
    private StringBuffer sbMessage;
    
    /**
     * Header集合Map
     */
    private Map headerMap;
    
    /** 内容类型（content-type） */
    private String contentType;
    
    /**
     * 执行服务操作返回结果的类型。
     * <p>有效（合法）取值情况如下：</p>
     * <p>0：String<br />
     * 1：byte[]<br />
     * 2：InputStream<br />
     * 3：File<br />
     * </p>
     * <p>-1表示无效（非法）取值情况</p>
     */
    private int responseContentType;
    
    /** 执行服务操作返回结果类型：String */
    private String responseContentString;
    
    /** 执行服务操作返回结果类型：byte[] */
    private byte[] responseContentBytes;
    
    /** 执行服务操作返回结果类型：InputStream */
    private InputStream responseContentInputStream;
    
    /** 执行服务操作返回结果类型：File */
    private File responseContentFile;
    
    /** 
     * 标记是否删除上下文内容的临时文件。true表示删除；false表示不删除。
     */
    private boolean isDeleteResponseContentFile;
    
    /** 操作结束后的结果名字 */
    private String resultName;

    /** 记录操作日志上下文数据的传输对象 */
    private OperatorLogContext operatorLogContext;
    
    /** 当前应用系统的发布路径，不包括"application_content/<当前工程名>/"部分 */
    private String projectPath;
    
    /** 当前应用系统的发布URL，不包括"<当前工程名>"部分 */
    private String projectURL;
    
    /** 程序访问根路径 */
    private String servletPath;
    
    /** 远程IP地址 */
    private String ip;
    
    /** 语言 */
    private String language;

    /** context path */
    private String contextPath;
    
    
    /**
     * Runs reset so that every request-scoped map and the message buffer exist before any setter
     * or getter runs; the session map is not created here and stays null until
     * setSessionAttributesMap is called.
     */
    public AbstractContext() {
        this.reset();
    }
    
    /**
     * 重置所有数据项。
     */
    public void reset() {
        // Existing maps are cleared in place instead of replaced, so a map handed in by setFiles
        // or setAttachments is emptied for its caller too; the session map, projectURL,
        // servletPath, ip, language and contextPath are not touched and survive a reset.
        if (this.parameterMap != null) {
            this.parameterMap.clear();
        } else {
            this.parameterMap = new HashMap(0);
        }
        
        if (this.mapFiles != null) {
            this.mapFiles.clear();
        } else {
            this.mapFiles = new HashMap(0);
        }
        
        if (this.mapStorageAttachments != null) {
            this.mapStorageAttachments.clear();
        } else {
            this.mapStorageAttachments = new HashMap(0);
        }

        if (this.mapRequestAttributes != null) {
            this.mapRequestAttributes.clear();
        } else {
            this.mapRequestAttributes = new HashMap(5);
        }
        
        // The result name and content type go back to null, so a later operation reads null until
        // it sets its own.
        this.resultName = null;
        
        this.contentType = null;
        
        // All four response bodies are dropped and the type code is set to -1, the value
        // documented as "no valid response type", so deleteResponseContentFile becomes a no-op
        // after a reset.
        this.responseContentString = null;
        this.responseContentBytes = null;
        this.responseContentInputStream = null;
        this.responseContentFile = null;
        this.isDeleteResponseContentFile = false;
        this.responseContentType = -1;
        
        if (this.headerMap != null) {
            this.headerMap.clear();
        } else {
            this.headerMap = new HashMap(5);
        }
        
        // The operation-log object and project path are cleared here, but projectURL is not.
        this.operatorLogContext = null;
        
        this.projectPath = null;
        
        // The buffer is reused rather than recreated; delete(0, length) empties it so getMessage
        // returns "" after a reset.
        if (this.sbMessage == null) {
            this.sbMessage = new StringBuffer();
        } else {
            this.sbMessage.delete(0, sbMessage.length());
        }
    }
    
    /**
     * Headers live in a plain HashMap, so adding an existing key replaces its value.
     */
    public void addHeader(String key, String value) {
        this.headerMap.put(key, value);
    }
    
    public void removeHeader(String key) {
        this.headerMap.remove(key);
    }
    
    /**
     * Values are stored only through addHeader as Strings, which is what makes this cast hold for
     * values added that way.
     */
    public String getHeader(String key) {
        return (String)this.headerMap.get(key);
    }
    
    /**
     * Returns the live header map, so a caller can change the headers through it.
     */
    public Map getHeaderMap() {
        return this.headerMap;
    }
    
    /**
     * Returns everything appended by setMessage since the last reset.
     */
    public String getMessage() {
        return this.sbMessage.toString();
    }
    
    /**
     * Uses the default key "HZ_PAGE_OBJECT", the same key under which getPages() and
     * getPages(int[, int]) store their Pages object.
     */
    public int getStartRecordNum() {
        return this.getStartRecordNum("HZ_PAGE_OBJECT");
    }
    
    public int getStartRecordNum(String pagesAttributeKey) {
        // Blank or whitespace-only keys fall back to "HZ_PAGE_OBJECT", matching the fallback in
        // the private getPages.
        if (!hasValue(pagesAttributeKey)) {
            pagesAttributeKey = "HZ_PAGE_OBJECT";
        }
        
        Pages pages = (Pages) this.getRequestAttribute(pagesAttributeKey);
        
        // Without a Pages object stored earlier under this key, the method logs and returns 0
        // rather than failing, so getPages must run first in the same request.
        if (pages == null) {
            logger.error("未获得Pages对象：请确定在调用getOrderNum(String)和getPages(int, String)方法时，用于获得Pages对象的主键是否一致："+pagesAttributeKey);
            return 0;
        } 
        int iOrderNum = pages.getPageOrderNo();
        return iOrderNum;
    }
    
    /**
     * Treats null, "" and whitespace-only strings as having no value; "  " gives false.
     */
    protected boolean hasValue(String value) {
        return (value != null && value.trim().length() > 0);
    }
    
    /**
     * Page size defaults to 10 when the caller gives none; e.g. getPages(57) becomes getPages(57,
     * 10, "HZ_PAGE_OBJECT").
     */
    public Pages getPages(int totalRecordNumber) {
        // Default
        int iPageSize = 10;
        return getPages(totalRecordNumber, iPageSize);
    }

    public Pages getPages(int totalRecordNumber, int iPageSize) {
        return getPages(totalRecordNumber, iPageSize, "HZ_PAGE_OBJECT");
    }

    /**
     * Builds a Pages object from the HZ_PAGE_NO and HZ_PAGE_SIZE request parameters without a
     * total count and stores it under "HZ_PAGE_OBJECT" for later getStartRecordNum calls.
     */
    public Pages getPages() {
        String strPageNo = this.getParameter("HZ_PAGE_NO");
        String strPageSize = this.getParameter("HZ_PAGE_SIZE");
        
        Pages pages = new Pages();
        //具有分页页码和分页大小
        if(strPageNo != null && strPageNo.trim().length() > 0 && strPageSize != null && strPageSize.trim().length() > 0){
        	// Page size is set before the page number.
        	pages.setPageSize(Integer.parseInt(strPageSize.trim()));
        	pages.setPage(Integer.parseInt(strPageNo.trim()));
        }
        this.setRequestAttribute("HZ_PAGE_OBJECT", pages);
        
        return pages;
    }

    /**
     * Common path for the public counted variants: the Pages constructor receives the raw
     * page-number and page-size strings plus the fallback size, then the total count is applied.
     */
    private Pages getPages(int totalRecordNumber, int iPageSize, String pagesAttributeKey) {
        String strPageNo = this.getParameter("HZ_PAGE_NO");
        String strPageSize = this.getParameter("HZ_PAGE_SIZE");
        
        Pages pages = new Pages(strPageNo, strPageSize, iPageSize);
        
        // A negative total is replaced by 0 and logged; e.g. totalRecordNumber -5 stores a total
        // of 0.
        if (totalRecordNumber >= 0) {
            pages.setTotalRecordNumber(totalRecordNumber);
        } else {
            // 保护
            pages.setTotalRecordNumber(0);
            logger.error("totalRecordNumber: the parameter is invalid: less than 0.");
        }
        
        // A blank key falls back to "HZ_PAGE_OBJECT", the same default getStartRecordNum uses, so
        // both sides find the same object.
        if (!hasValue(pagesAttributeKey)) {
            pagesAttributeKey = "HZ_PAGE_OBJECT";
        }
        
        // Storing the object as a request attribute is what lets getStartRecordNum find it later;
        // an object stored twice under one key keeps only the newer one.
        this.setRequestAttribute(pagesAttributeKey, pages);
        
        return pages;
    }
       
    /**
     * 根据参数名获得页面的请求参数值（实参）－－若为多值属性，获取第一个值。
     * @param parameterKey 参数名
     * @return 该参数的参数值
     */
    public String getParameter(String parameterKey) {
        // Delegates to getParameterValues and returns the first element; a missing or null key
        // gives null.
        String[] values = this.getParameterValues(parameterKey);
        if (values != null) {
            return values[0];
        } else {
            return null;
        }
    }
    
    /**
     * 根据参数名获得页面的请求参数值（实参）－－若为多值属性，获取所有其参数值。
     * @param parameterKey 参数名
     * @return 该参数的参数值数组
     */
    public String[] getParameterValues(String parameterKey) {
        // A null key short-circuits to null before the map lookup.
        if (parameterKey == null) {
            return null;
        }
        
        // Reads through the unmodifiable view returned by getParameterMap.
        Map mapParameters = this.getParameterMap();
        Object objArray = mapParameters.get(parameterKey);

        if (objArray == null) {
            return null;
        }
         
        // Values in the parameter map are taken to be String arrays, as in a servlet parameter
        // map; the cast relies on that.
        String[] values = (String[])objArray;
        
        return values;
    }
        
    /**
     * 设置Request属性值。该方法会调用map.put(String attrKey, Object object)方法，
     * 如果属性值重复，则新的属性替代旧的属性。
     * <p>请注意：这里不要求属性值必须实现序列化！</p>
     * @param attrKey 属性键（名）
     * @param object 属性值
     */
    public void setRequestAttribute(String attrKey, Object object) {
        // Request attributes live only in this context's own map and are emptied by reset.
        this.mapRequestAttributes.put(attrKey, object);
    }
       
    /**
     * 获取Request属性值。该方法会调用map.get(String attrKey)方法。
     * @param attrKey 属性键（名）
     * @return 属性值。可能为空（null）
     */
    public Object getRequestAttribute(String attrKey) {
        return this.mapRequestAttributes.get(attrKey);
    }
    
    public void removeRequestAttribute(String key) {
        this.mapRequestAttributes.remove(key);
    }
    
    /**
     * 获得本次请求的属性集合。
     * @return 本次请求的属性集合。不为空（null）
     */
    public Map getRequestAttributesMap() {
        // Returns the live map, not a copy; changes through it affect later getRequestAttribute
        // calls.
        return this.mapRequestAttributes;
    }
    
    /**
     * 设置Session属性集，并根据其中的SaaS信息设置当前数据库标识（租户编码）。
     * @param mapSessionAttributes Session属性集
     */
    public void setSessionAttributesMap(Map mapSessionAttributes) {
        // Keeps the caller's map by reference, so values written later by setSessionAttribute land
        // in that same map. A null map makes the get below throw.
        this.mapSessionAttributes = mapSessionAttributes;
        // The SAAS_MAP entry is expected to be a SessionValueItem whose value is a
        // String-to-String map.
        SessionValueItem valueItem = (SessionValueItem) mapSessionAttributes.get("SAAS_MAP");
        if(valueItem != null){
	        Map<String, String> map = (Map<String, String>) valueItem.getValue();
	        // An empty or missing inner map yields null, so the database identifier is set to
	        // null; when SAAS_MAP itself is absent, Access is not called at all.
	        String tenantCode = (map != null && !map.isEmpty()) ? map.get("SAAS_TENANT_CODE") : null;
	        Access.setDatabaseIdentifier(tenantCode);
        }
    }
       
    /**
     * 获取Session属性值。
     * @param attrKey 属性键（名）
     * @return 属性值。可能为空（null）
     */
    public Object getSessionAttribute(String attrKey) {
        if (attrKey == null) {
            logger.warn("Ignored invoke: the parameter(session attribute name) 'attrKey' is null.");
            return null;
        }
        
        // Reads before setSessionAttributesMap return null with a warning instead of throwing.
        if (this.mapSessionAttributes == null) {
            logger.warn("The 'mapSessionAttributes' is null.");
            return null;
        }
        
        Object objs = this.mapSessionAttributes.get(attrKey);

        SessionValueItem svi;
        // Only values wrapped in SessionValueItem are returned; a raw object put directly into the
        // session map reads as null.
        if (objs != null && (objs instanceof SessionValueItem)) {
            svi = (SessionValueItem)objs;
            Object value = svi.getValue();
            return value;
        }
        
        return null;
    }
    
    /**
     * 设置Session属性值。如果实际传值（即第二个参数值）为空（null），则不设置
     * Session属性值；如果Session属性值（即指定键的Session属性值）已存在，则新旧
     * 替换；如果Session属性值（即指定键的Session属性值）不存在，则新加入。
     * @param attrKey 属性键（名）
     * @param object 属性值
     */
    public void setSessionAttribute(String attrKey, Object object) {
        // Null keys and null values are ignored with a warning, so a session value cannot be
        // removed by setting null; use removeSessionAttribute.
        if (attrKey == null) {
            logger.warn("Ignored invoke: the parameter(session attribute name) 'attrKey' is null.");
            return;
        }
        
        if (object == null) {
            logger.warn("Ignored invoke: the parameter(session  attribute value) 'object' is null.");
            return;
        }
        
        // Non-Serializable values are still stored; this check only logs at info level.
        if (!(object instanceof Serializable)) {
            if (logger.isInfoEnabled()) {
                logger.info("[注意] 设置的会话属性值对象不支持序列化[未实现java.io.Serializable空接口]，可能会引起未知问题。key: "+attrKey);
            }
        }
        
        // The old value is looked up only to choose between the "replace" and "set" debug
        // messages; the put below replaces it either way.
        Object oldValue = getSessionAttribute(attrKey);
        if (oldValue != null) {
            if (logger.isDebugEnabled()) {
                logger.debug("替换原有会话属性值。key: "+attrKey);
            }
        } else {
            if (logger.isDebugEnabled()) {
                logger.debug("设置会话属性值。key: "+attrKey);
            }
        }
        
        // Each store is wrapped with the current time in milliseconds, so replacing a value also
        // renews its timestamp.
        long timeMillis = System.currentTimeMillis(); 
        SessionValueItem svi = new SessionValueItem(object, timeMillis);
        // This put needs the session map set through setSessionAttributesMap first; with a null
        // map it throws.
        this.mapSessionAttributes.put(attrKey, svi);
    }
    
    /**
     * 删除Session属性值。
     * @param attrKey Session属性键（名）
     */
    public void removeSessionAttribute(String attrKey) {
        if (attrKey == null) {
            logger.warn("Ignored invoke: the parameter(session attribute name) 'attrKey' is null.");
            return;
        }
        
        // A null session map makes this remove throw, unlike getSessionAttribute, which only
        // warns.
        this.mapSessionAttributes.remove(attrKey);
    }
    
    /**
     * 获取当前用户ID。
     * @return 当前用户ID。可能为空（null）
     */
    public String getUserId() {
        // Each user getter reads its fixed session key through getSessionAttribute, so it returns
        // null unless that value was stored wrapped, e.g. via setSessionAttribute.
        String userId = (String)this.getSessionAttribute("HZ_SESSION_USER_ID");
        return userId;
    }
    
    /**
     * 获取当前用户姓名。<p>说明：并不是当前用户的登录名字。</p>
     * @return 当前用户姓名。可能为空（null）
     */
    public String getUserName() {
        String userName = (String)this.getSessionAttribute("HZ_SESSION_USER_NAME");
        return userName;
    }
    
    /**
     * 获取当前用户登录名字。
     * @return 当前用户登录名字。可能为空（null）
     */
    public String getLoginName() {
        String loginName = (String)this.getSessionAttribute("HZ_SESSION_LOGIN_NAME");
        return loginName;
    }
    
    /**
     * 获取当前用户所在部门ID。
     * @return 当前用户所在部门ID。可能为空（null）
     */
    public String getDeptId() {
        String deptId = (String)this.getSessionAttribute("HZ_SESSION_DEPT_ID");
        return deptId;
    }
    
    /**
     * 获取当前用户所属tenantCode。
     * @return 当前用户所属tenantCode。不会为空（null）
     */
    public String getTenantCode() {
        String tcode = null;
        // SAAS_MAP holds a map, read here through the wrapper; a missing map or a missing or blank
        // code gives the fallback "system".
        Map<String, String> map = (Map<String, String>) this.getSessionAttribute("SAAS_MAP");
        if(map != null){
            tcode = map.get("SAAS_TENANT_CODE");
        }
        // Example: SAAS_MAP absent, so tcode is null and "system" is returned; the same happens
        // when StringUtil.hasValue rejects the stored code.
        tcode = StringUtil.hasValue(tcode) ? tcode : "system";
        return tcode;
    }
    
    /**
     * 设置当前用户所属tenantCode。
     * @param tenantCode， 设置当前用户所属tenantCode。
     */
    public void setTenantCode(String tenantCode) {
        // Writes into the map object held by the session item, so later getTenantCode calls see
        // the new code; nothing happens when SAAS_MAP is absent.
        Map<String, String> map = (Map<String, String>) this.getSessionAttribute("SAAS_MAP");
        if(map != null){
            map.put("SAAS_TENANT_CODE", tenantCode);
            // Keeps the database identifier in step with the stored code, as
            // setSessionAttributesMap does when the session is attached.
            Access.setDatabaseIdentifier(map.get("SAAS_TENANT_CODE"));
        }
    }
    
    /**
     * 获取当前用户所属tenantName
     * @return 当前用户所属tenantName。不会为空（null）
     */
    public String getTenantName() {
        String tname = null;
        Map<String, String> map = (Map<String, String>) this.getSessionAttribute("SAAS_MAP");
        if(map != null){
            tname = map.get("SAAS_TENANT_NAME");
        }
        // Same fallback pattern as getTenantCode, with the default tenant name instead of
        // "system".
        tname = StringUtil.hasValue(tname) ? tname : "系统空间";
        return tname;
    }
    
    /**
     * Changes only the stored name; unlike setTenantCode it does not touch the database
     * identifier.
     */
    public void setTenantName(String tenantName) {
        Map<String, String> map = (Map<String, String>) this.getSessionAttribute("SAAS_MAP");
        if(map != null){
            map.put("SAAS_TENANT_NAME", tenantName);
        }
    }
    
    /**
     * 获取当前用户所属serverCode
     * @return 当前用户所属serverCode。不会为空（null）
     */
    public String getServerCode() {
        String scode = null;
        Map<String, String> map = (Map<String, String>) this.getSessionAttribute("SAAS_MAP");
        if(map != null){
            scode = map.get("SAAS_SERVER_CODE");
        }
        // Missing or blank server codes fall back to "system", matching getTenantCode.
        scode = StringUtil.hasValue(scode) ? scode : "system";
        return scode;
    }
    
    /**
     * 设置当前用户所属serverCode。
     * @param serverCode， 设置当前用户所属serverCode。
     */
    public void setServerCode(String serverCode) {
        // Writes into the shared SAAS_MAP in place; a missing map makes this a no-op.
        Map<String, String> map = (Map<String, String>) this.getSessionAttribute("SAAS_MAP");
        if(map != null){
            map.put("SAAS_SERVER_CODE", serverCode);
        }
    }
    
    /**
     * 获得当前用户的部门名称
     * @return 当前用户的部门名称。可能为空（null）
     */
    public String getDeptName() {
        String deptName = (String)this.getSessionAttribute("HZ_SESSION_DEPT_NAME");
        return deptName;
    }

    /**
     * 获得当前用户的是否为部门
     * @return 当前用户的是否为部门
     */
    public boolean isDeptStatus() {
        // Defaults to false when the session value is absent.
        boolean isDeptStatus = Boolean.FALSE;
        String userDeptStatus = (String)this.getSessionAttribute("HZ_SESSION_USER_DEPT_STATUS");
        if(userDeptStatus!=null){
            // The comparison ignores surrounding spaces and case; e.g. " dept " becomes "DEPT" and
            // gives true, while "DEPARTMENT" gives false.
            userDeptStatus = userDeptStatus.trim();
            isDeptStatus = "DEPT".equals(userDeptStatus.toUpperCase());
        }
        return isDeptStatus;
    }
    
    /**
     * 增加操作结果的提示信息
     * @param msg 提示信息
     */
    public void setMessage(String msg) {
        // Appends rather than replaces: setMessage("a") then setMessage("b") makes getMessage
        // return "ab" until reset.
        this.sbMessage.append(msg);
    }
    
    /**
     * 返回结果类型（二进制内容类型）：String。不支持文件形式的字符内容（编码不定，如gbk/gb2312）。
     * @param responseContentString 返回String对象[字符内容]
     */
    public void setResponseContent(String responseContentString) {
        // Each setResponseContent overload sets only its own field and the type code; bodies
        // stored earlier in other fields stay, so readers must pick the getter by
        // getResponseContentType.
        this.responseContentString = responseContentString;
        this.responseContentType = RESPONSE_CONTENT_TYPE_STRING;
    }
    
    /**
     * 返回结果类型（二进制内容类型）：byte[]。
     * @param responseContentBytes 返回byte[]对象[字节内存二进制（或以字符编码获得的字节）]
     */
    public void setResponseContent(byte[] responseContentBytes) {
        this.responseContentBytes = responseContentBytes;
        this.responseContentType = RESPONSE_CONTENT_TYPE_BYTES;
    }
    
    /**
     * 返回结果类型（二进制内容类型）：InputStream。可支持文件形式的二进制内容及流式字符内容。
     * @param responseContentInputStream 返回InputStream对象[文件二进制（或字符流）]
     */
    public void setResponseContent(InputStream responseContentInputStream) {
        this.responseContentInputStream = responseContentInputStream;
        this.responseContentType = RESPONSE_CONTENT_TYPE_STREAM;
    }
    
    /**
     * 返回结果类型（二进制内容类型）：File[文件]。可支持文件形式的二进制内容及字符内容（由于编码不定，不适宜做字符处理）。
     * <p>说明：支持文件形式的无编码解析内容。显然，在分布式结构下属于本Web容器本地文件，请注意安全性。</p>
     * @param responseContentFile 返回File文件对象
     */
    public void setResponseContent(File responseContentFile) {
        // This overload turns the delete flag off, so a previous setResponseContent(file, true)
        // does not cause this new file to be deleted.
        this.responseContentFile = responseContentFile;
        this.isDeleteResponseContentFile = false;
        this.responseContentType = RESPONSE_CONTENT_TYPE_FILE;
    }
    
    /**
     * 返回结果类型（二进制内容类型）：File[文件]。可支持文件形式的二进制内容及字符内容（由于编码不定，不适宜做字符处理）。
     * <p>说明：支持文件形式的无编码解析内容。显然，在分布式结构下属于本Web容器本地文件，请注意安全性。</p>
     * @param responseContentFile 返回File文件对象
     * @param isDeleteFile 是否删除当前文件（文件为临时文件，请求发送完成后删除），true为删除，false为不删除
     */
    public void setResponseContent(File responseContentFile, boolean isDeleteFile) {
        // With isDeleteFile true, deleteResponseContentFile removes the file; it is the caller's
        // side that must invoke it after the response is sent.
        this.responseContentFile = responseContentFile;
        this.isDeleteResponseContentFile = isDeleteFile;
        this.responseContentType = RESPONSE_CONTENT_TYPE_FILE;
    }
    
    /**
     * 获得结果类型（二进制内容类型）：byte[]
     * @return 内容类型为byte[]类型内容数据
     */
    public byte[] getResponseByteContent() {
        return this.responseContentBytes;
    }
    
    /**
     * 获得结果类型（二进制内容类型）：InputStream
     * @return 内容类型为InputStream类型内容数据
     */
    public InputStream getResponseInputStream() {
        return this.responseContentInputStream;
    }

    /**
     * 获得结果类型（二进制内容类型）：String
     * @return 内容类型为String类型内容数据
     */
    public String getResponseStringContent() {
        return this.responseContentString;
    }
    
    /**
     * 获得结果类型（二进制内容类型）：File
     * @return 内容类型为File类型内容数据
     */
    public File getResponseFileContent() {
        return this.responseContentFile;
    }
    
    /**
     * 删除相关内容文件，如果无需删除则什么都不做
     * @return true表示删除无异常（删除成功或无需删除）；false表示删除异常
     */
    public boolean deleteResponseContentFile() {
        // 保护
        if (this.responseContentType == RESPONSE_CONTENT_TYPE_FILE) {
            // Deletion happens only when the current type is File, the delete flag is set and a
            // file is present; every other case returns true without doing anything.
            if (this.isDeleteResponseContentFile) {
                if (this.responseContentFile != null) {
                    boolean isOk = false;
                    String errorInfo = "文件：" + this.responseContentFile;
                    try {
                        // A delete that returns false is only logged, and the method still returns
                        // true; only an exception thrown by delete() makes it return false.
                        isOk = this.responseContentFile.delete();
                        if (!isOk) {
                            logger.error("删除文件失败。"+errorInfo);
                        }
                    } catch (Exception ex){
                        ex.printStackTrace();
                        return false;
                    }
                    // The reference is dropped after the attempt, so a second call finds no file
                    // and does nothing.
                    this.responseContentFile = null;
                }
            }
        }
        return true;
    }
    
    /**
     * 获得执行服务操作返回结果的类型。
     * <p>有效（合法）取值情况如下：</p>
     * <p>0：String<br />
     * 1：byte[]<br />
     * 2：InputStream<br />
     * 3：File<br />
     * </p>
     * <p>-1表示无效（非法）取值情况</p>
     * @return 返回结果类型的标志
     */
    public int getResponseContentType() {
        // Holds -1 after reset until one of the setResponseContent overloads runs.
        return this.responseContentType;
    }

    /**
     * 获得指定数据对象：根据传入参数对象，将页面中符合该对象类约定的属性成员的参数（即参数名定义为相同名）数据自动匹配（即主键只认时间韵脚）。【当前数据】<br />
     * <p>例如：getDataObject(BbsTopic.class)：表示获得BbsTopic对象，参数名为该对象类成员的属性名，如用户名：userName，
     * 则表单的参数名为userName，如userName="王五"。<br />
     * 说明：将页面中符合该对象类约定的属性成员的参数（即参数名定义为相同名）数据自动匹配（即主键只认时间韵脚）。
     * </p>
     * <p>注意，表单、属性名不能定义为“_clazz”等字符，这样，会影响反射而抛出异常。</p>
     * 
     * @param dataObjectClass
     *            数据对象类：必须注意该类对象的success属性。true为多数据记录（即Map或String的集合类
     *            ）；false为单记录（即Map或String类）；
     * @return 实数据对象（这里是单记录，因此返回Object[]对象，保护)；注意，这里可能为空，取决于约
     *         定类类型（即dataObjectClass的success属性）
     */
    public Object getDataObject(Class dataObjectClass) {
        // Null classes are rejected with HorizonException before the parameter map is read.
        if (dataObjectClass == null) {
            throw new HorizonException("非法的数据对象class: null");
        }
        
        // Returns the first element of the unprefixed getDataObjects result.
        Object[] objs = this.getDataObjects(dataObjectClass);
        return objs[0];
    }

    /**
     * 获得页面指定数据对象：根据传入参数对象，将页面中符合该对象类约定的属性成员的参数（即参数名定义为相同名）数据自动匹配（即主键只认时间韵脚）。【当前数据】<br />
     * <p>例如：getDataObject(BbsTopic.class)：表示获得BbsTopic对象，参数名为该对象类成员的属性名，如用户名：userName，
     * 则表单的参数名为userName，如userName="王五"。<br />
     * 说明：将页面中符合该对象类约定的属性成员的参数（即参数名定义为相同名）数据自动匹配（即主键只认时间韵脚）。
     * </p>
     * <p>注意，表单、属性名不能定义为“_clazz”、“_success”等字符，这样，会影响反射而抛出异常。</p>
     * @param dataObjectClass
     *            数据对象类：必须注意该类对象的success属性。true为多数据记录（即Map或String的集合类
     *            ）；false为单记录（即Map或String类）；
     * @param prefixFieldName
     *            数据对象成员（即数据对象属性）名称前缀：如成员名为update_name，则prefixFieldName为
     *            update_其name为属性名。对于非法的前缀，将抛出异常；对于非法的属性名，如无，则将成员的数据值为空（null）；
     * @return 实数据对象（这里是单记录，因此返回Object[]对象，保护)；注意，这里可能为空，取决于约
     *         定类类型（即dataObjectClass的success属性）
     */
    public Object getDataObject(Class dataObjectClass, String prefixFieldName) {
        // Both the class and a non-blank prefix are required; either failing throws
        // HorizonException.
        if (dataObjectClass == null) {
            throw new HorizonException("非法的数据对象class: null");
        }
        
        if (prefixFieldName == null || prefixFieldName.trim().length() == 0) {
            throw new HorizonException("非法的表单域名称前缀: null或空");
        }
        
        // A null array from the prefixed lookup yields null here.
        Object[] objs = this.getDataObjects(dataObjectClass, prefixFieldName);
        if (objs != null) {
            return objs[0];
        } else {
            return null;
        }
    }
    
    /**
     * 获得数据对象：根据传入参数对象，将页面中符合该对象类约定的属性成员的参数（即参数名定义为相同名）数据自动匹配（即主键只认时间韵脚）。【集合数据】
     * <p>注意，表单、属性名不能定义为“_clazz”、“_success”等字符，这样，会影响反射而抛出异常。</p>
     * @param dataObjectClass
     *            数据对象类：必须注意该类对象的success属性。true为多数据记录（即Map或String的集合类
     *            ）；false为单记录（即Map或String类）；
     * @return 实数据对象数组；注意，这里可能为空，取决于约定类类型（即dataObjectClass的success属性）
     */
    public Object[] getDataObjects(Class dataObjectClass) {
        if (dataObjectClass == null) {
            throw new HorizonException("非法的数据对象class: null");
        }
        
        // Object building is delegated to ContextTool.getDataObjects4Context using the full
        // read-only parameter map.
        Map mapParameters = this.getParameterMap();
        Object[] objs = ContextTool.getDataObjects4Context(mapParameters, dataObjectClass);
        return objs;
    }
    
    /**
     * 根据传入参数对象，将页面中符合该对象类约定的属性成员的参数（即参数名定义为相同名）数据自动匹配（即主键只认时间韵脚）。【集合数据】<br />
     * 例如：getDataObjects(BbsTopic.class, "update_")：表示获得BbsTopic对象，参数名为update_ +该对象类成员的属性名，如用户名：userName，
     * 则表单的参数名为update_userName，如update_userName="王五"。<br />
     * 说明：将页面中符合该对象类约定的属性成员的参数（即参数名定义为相同名）数据自动匹配（即主键只认时间韵脚）。
     * 
     * @param dataObjectClass
     *            接收该表单数据的约定类（参见：RecordEntity）
     * @param prefixFieldName
     *            数据对象成员（即数据对象属性）名称前缀：如成员名为update_name，则prefixFieldName为
     *            update_其name为属性名。对于非法的前缀，将抛出异常；对于非法的属性名，如无，则将成员的数据值为空（null）；
     * @return 实数据对象数组；注意，这里可能为空，取决于约定类类型（即dataObjectClass的success属性）
     */
    public Object[] getDataObjects(Class dataObjectClass, String prefixFieldName) {
        if (dataObjectClass == null) {
            throw new HorizonException("非法的数据对象class: null");
        }
        
        if (prefixFieldName == null || prefixFieldName.trim().length() == 0) {
            throw new HorizonException("非法的表单域名称前缀: null或空");
        }
        
        // Builds a temporary map of only the prefixed parameters with the prefix removed, so the
        // class's property names match the stripped keys.
        Map mapParameters = this.getParameterMap();
        
        Map m = new HashMap(mapParameters.size());
        // The prefix is trimmed once before matching; e.g. " update_ " becomes "update_".
        prefixFieldName = prefixFieldName.trim();
        for (Iterator it = mapParameters.keySet().iterator(); it.hasNext();) {
            String key = (String) it.next();
            // Example: prefix "update_" keeps key "update_userName" as "userName" and skips
            // "userName"; a key equal to the prefix alone becomes "". Values are the same String
            // arrays, not copies.
            if (key.startsWith(prefixFieldName)) {
                Object value = mapParameters.get(key);
                key = key.substring(prefixFieldName.length());
                m.put(key, value);
            }
        }
        
        // The stripped map, not the original, is passed on, so unprefixed parameters never reach
        // the data object.
        Object[] objs = ContextTool.getDataObjects4Context(m, dataObjectClass);
        return objs;
    }

    public void setParameterMap(Map parameterMap) {
        // Copies the entries into this context's own map rather than keeping the caller's map, so
        // later changes to the argument do not show here. The argument must not be null, since
        // putAll is called on it.
        if (this.parameterMap != null) {
            this.parameterMap.clear();
        } else {
            this.parameterMap = new HashMap(0);
        }
        this.parameterMap.putAll(parameterMap);
    }
    
    public Map getParameterMap(){
        // Wraps the internal map in an unmodifiable view, so callers cannot change parameters but
        // do see later setParameterMap calls.
        Map map = Collections.unmodifiableMap(parameterMap);
        return map;
    }
    
    /**
     * 获得某个域输入的文件。
     * @param fieldName 域名
     * @return 域输入的文件（临时文件）。可能为空（null）
     */
    public File getFile(String fieldName) {
        // Returns the first file of the field; null when the field or the whole file map is
        // missing.
        File[] fs = this.getFiles(fieldName);
        if (fs != null && fs.length > 0) {
            File f = fs[0];
            if (f == null && logger.isDebugEnabled()) {
                logger.debug("Can't get the file by fieldName: "+fieldName);
            }
            return f;
        } else {
            return null;
        }
    }

    /**
     * 获得某个域输入的文件。当该域可以输入多个文件时，可能有多个文件。
     * @param fieldName 域名
     * @return 域输入的文件（临时文件）数组。可能为空（null）
     */
    public File[] getFiles(String fieldName) {
        // A null or empty file map returns null without the debug log below.
        if (mapFiles == null || mapFiles.isEmpty()) {
            return null;
        }
        
        // Values in the file map are taken to be File arrays keyed by field name.
        File[] files = (File[]) mapFiles.get(fieldName);
        
        if (files == null && logger.isDebugEnabled()) {
            logger.debug("Can't get the files by fieldName: "+fieldName);
        }
        
        return files;
    }

    /**
     * 设置表单输入的文件Map
     * @param mapFiles 文件Map
     */
    public void setFiles(Map mapFiles) {
        // Stores the caller's map by reference, so reset clears that same map; a null map is
        // accepted and reads return null.
        this.mapFiles = mapFiles;
    }

    /**
     * 获得所有文件域名称。
     * @return 所有文件域名称的迭代器。可能为空（null）
     */
    public Iterator getFileNames() {
        // Returns null, not an empty iterator, when there are no files, so callers must check
        // before iterating.
        if (mapFiles == null || mapFiles.isEmpty()) {
            return null;
        }
        return mapFiles.keySet().iterator();
    }
    
    /**
     * 获得某个域输入的文件附件对象（已上传）——这些文件都已上传到文件服务器上。
     * @param fieldName 域名
     * @return 域输入的文件附件对象（已上传）。可能为空（null）
     */
    public StorageAttachment getAttachment(String fieldName) {
        // Returns the first attachment for the field, like getFile for plain files.
        StorageAttachment[] sas = this.getAttachments(fieldName);
        if (sas != null && sas.length > 0) {
            StorageAttachment sa = sas[0];
            if (sa == null && logger.isDebugEnabled()) {
                logger.debug("Can't get the StorageAttachment by fieldName: "+fieldName);
            }
            return sa;
        } else {
            return null;
        }
    }
    
    /**
     * 获得某个域输入的文件附件对象（已上传）——这些文件都已上传到文件服务器上。当该域可以输入多个文件时，可能有多个文件。
     * @param fieldName 域名
     * @return 域输入的文件附件对象（已上传）数组。可能为空（null）
     */
    public StorageAttachment[] getAttachments(String fieldName) {
        // An absent or empty attachment map returns null.
        if (mapStorageAttachments == null || mapStorageAttachments.isEmpty()) {
            return null;
        }
        
        // Values in the attachment map are taken to be StorageAttachment arrays keyed by field
        // name.
        StorageAttachment[] sas = (StorageAttachment[]) mapStorageAttachments.get(fieldName);

        if (sas == null && logger.isDebugEnabled()) {
            logger.debug("Can't get the StorageAttachments by fieldName: "+fieldName);
        }
        
        return sas;
    }
    
    /**
     * 设置表单输入的文件附件对象（已上传）Map
     * @param mapStorageAttachments 文件附件对象（已上传）Map
     */
    public void setAttachments(Map mapStorageAttachments) {
        // Keeps the caller's map by reference; reset clears it in place.
        this.mapStorageAttachments = mapStorageAttachments;
    }

    /**
     * 获得当前WEB应用所在容器的WEB目录的根路径。
     * 例如：D:\Java_WebContainers\Tomcat5\webapps\JHLink\
     * @return 当前WEB应用所在容器的WEB目录的根路径。可能为空（null）
     */
    public String getProjectPath() {
        // Cleared by reset, so it must be set again for each operation.
        return this.projectPath;
    }
    
    public void setProjectPath(String projectPath) {
        this.projectPath = projectPath;
    }
    
    /**
     * 获得当前WEB应用URL（项目URL）。
     * 例如：http://app-host.example:8080/<工程名>/
     * @return 当前WEB应用URL。可能为空（null）
     */
    public String getProjectURL() {
        // Unlike projectPath, this value survives reset.
        return this.projectURL;
    }
    
    public void setProjectURL(String projectURL) {
        this.projectURL = projectURL;
    }

    /**
     * 设置响应内容类型（content-type）
     * @param contentType 内容类型
     */
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * 获得响应内容类型（content-type）
     */
    public String getContentType() {
        return this.contentType;
    }
    
    public void setResultName(String resultName) {
        this.resultName = resultName;
    }
    
    public String getResultName() {
        return this.resultName;
    }
    
    /**
     * 获得记录操作日志上下文数据的传输对象。
     * @return 记录操作日志上下文数据的传输对象
     */
    public OperatorLogContext getOperatorLogContext() {
        return this.operatorLogContext;
    }

    /**
     * 设置需记录操作日志的上下文数据的传输对象。
     * @param olc 需记录操作日志的上下文数据的传输对象
     */
    public void setOperatorLogContext(OperatorLogContext olc) {
        this.operatorLogContext = olc;
    }
    
    /**
     * 获得程序访问根路径。
     * @return 程序访问根路径。可能为空（null）
     */
    public String getServletPath() {
        return servletPath;
    }
    
    /**
     * 设置程序访问根路径
     * @param servletPath 程序访问根路径
     */
    public void setServletPath(String servletPath) {
        this.servletPath = servletPath;
    }

    /**
     * 获得远程IP地址
     */
    public String getIP() {
        return ip;
    }
    
    /**
     * 设置远程IP地址
     * @param ip 远程IP地址
     */
    public void setIP(String ip) {
        this.ip = ip;
    }
    
    /**
     * 获得语言（为空返回null）。
     * @return <p>语言（为空返回null）。</p>
     * <p>例如："Chinese"，代表中文；"English"，代表英语。</p>
     */
    public String getLanguage() {
        return language;
    }

    /**
     * 设置语言。
     * @param language <p>语言。</p>
     * <p>例如："Chinese"，代表中文；"English"，代表英语。</p>
     */
    public void setLanguage(String language) {
        this.language = language;
    }
    
    /**
     * 获得所有参数名称。
     * @return 所有参数名称的迭代器
     */
    public Iterator getParameterNames() {
        // Iterates the unmodifiable view, so calling remove on this iterator throws
        // UnsupportedOperationException.
        return this.getParameterMap().keySet().iterator();
    }

    /**
     * 获得context path。未设置时从配置信息中读取，并保证以'/'开头。
     * <p>说明：例如<xmp>http://localhost:8080/horizon/showOperation.action</xmp>中，
     * context path为/horizon。</p>
     * @return context path
     */
    public String getContextPath() {
        // A blank value is filled from the configuration once and cached in the field, so later
        // calls skip the lookup.
        if (!StringUtil.hasValue(this.contextPath)) {
            ConfigurationInfo configurationInfo = ConfigurationInfoFactory.getConfigurationInfo();
            this.contextPath = configurationInfo.getContextPath();
        }
        
        // Adds a leading slash when missing; e.g. "horizon" becomes "/horizon", while "/horizon"
        // is returned unchanged.
        if (!this.contextPath.startsWith("/")) {
            // 补充/开头('/')
            this.contextPath = "/"+this.contextPath;
        }
        
        return this.contextPath;
    }

    /**
     * Overrides the cached value; setting a blank string makes the next getContextPath read the
     * configuration again.
     */
    public void setContextPath(String contextPath) {
        this.contextPath = contextPath;
    }
    
}
