package com.evtetec.context;

import com.evtetec.db.module.Pages;
import com.evtetec.module.StorageAttachment;

import java.io.File;
import java.io.InputStream;
import java.util.Iterator;

/**
 * 执行操作上下文对象。
 * <p>说明：该接口定义了Web应用执行操作的上下文对象的接口。</p>
 */
public interface Context extends PublicContext {
    /**
     * 设置Request属性值。该方法会调用map.put(String attrKey, Object object)方法，
     * 如果属性值重复，则新的属性替代旧的属性。
     * <p>请注意：这里不要求属性值必须实现序列化！</p>
     * @param attrKey 属性键（名）
     * @param object 属性值
     */
    public void setRequestAttribute(String attrKey, Object object);

    /**
     * 获取Request属性值。该方法会调用map.get(String attrKey)方法。
     * @param attrKey 属性键（名）
     * @return 属性值。可能为空（null）
     */
    public Object getRequestAttribute(String attrKey);
    
    /**
     * 删除Request属性。该方法会调用map.remove(String attrKey)方法。
     * @param key 属性键（名）
     */
    public void removeRequestAttribute(String key);

    /**
     * 设置Session属性值。如果实际传值（即第二个参数值）为空（null），则不设置
     * Session属性值；如果Session属性值（即指定键的Session属性值）已存在，则新旧
     * 替换；如果Session属性值（即指定键的Session属性值）不存在，则新加入。
     * @param attrKey 属性键（名）
     * @param object 属性值
     */
    public void setSessionAttribute(String attrKey, Object object);
    
    /**
     * 获取Session属性值。
     * @param attrKey 属性键（名）
     * @return 属性值。可能为空（null）
     */
    public Object getSessionAttribute(String attrKey);
    
    /**
     * 删除Session属性值。
     * @param attrKey Session属性键（名）
     */
    public void removeSessionAttribute(String attrKey);
    
    /**
     * 设置响应内容：String。不支持文件形式的字符内容（编码不定，如gbk/gb2312）。
     * @param responseContentString 要响应的内容对象[字符内容]
     */
    public void setResponseContent(String responseContentString);

    
    /**
     * 设置响应内容：byte[]
     * @param responseContentBytes 要响应的内容对象[字节内存二进制（或以字符编码获得的字节）]
     */
    public void setResponseContent(byte[] responseContentBytes);

    /**
     * 设置响应内容：File。可支持文件形式的二进制内容及字符内容（由于编码不定，不适宜做字符处理）。
     * <p>说明：支持文件形式的无编码解析内容。显然，在分布式结构下属于本Web容器本地文件，请注意安全性。</p>
     * @param responseContentFile 要响应的内容File文件对象，该对象不会被删除
     */
    public void setResponseContent(File responseContentFile);
    
    /**
     * 设置响应内容：File。可支持文件形式的二进制内容及字符内容（由于编码不定，不适宜做字符处理）。
     * <p>说明：支持文件形式的无编码解析内容。显然，在分布式结构下属于本Web容器本地文件，请注意安全性。</p>
     * @param responseContentFile
     *            要响应的内容File文件对象
     * @param isDeleteFile
     *            是否删除当前文件（文件为临时文件，请求发送完成后删除），true为删除，false为不删除
     */
    public void setResponseContent(File responseContentFile, boolean isDeleteFile);
    
    /**
     * 设置响应内容：InputStream。可支持文件形式的二进制内容及流式字符内容。
     * @param responseContentInputStream 要响应的内容InputStream对象[文件二进制（或字符流）]
     */
    public void setResponseContent(InputStream responseContentInputStream);
    
    /**
     * 增加HTTPHeader。
     * @param key 标识
     * @param value 值
     */
    public void addHeader(String key, String value);
    
    /**
     * 删除HTTPHeader
     * @param key 标识
     */
    public void removeHeader(String key);
    
    /**
     * 获得HTTPHeader
     * @param key 标识
     * @return 值
     */
    public String getHeader(String key);
    
    /**
     * 根据参数名获得页面的请求参数值（实参）－－若为多值属性，获取第一个值。
     * @param parameterKey 参数名
     * @return 该参数的参数值
     */
    public String getParameter(String parameterKey);
        
    /**
     * 根据参数名获得页面的请求参数值（实参）－－若为多值属性，获取所有其参数值。
     * @param parameterKey 参数名
     * @return 该参数的参数值数组
     */
    public String[] getParameterValues(String parameterKey);
    
    /**
     * 获得页面指定名称域输入的文件。
     * @param fieldName 域名[字段名]
     * @return 域输入的文件（临时文件）。可能为空（null）
     */
    public File getFile(String fieldName);

    /**
     * 获得页面，指定名称的所有文件。
     * @param fieldName 域名[字段名]
     * @return 域输入的文件（临时文件）数组。可能为空（null）
     */
    public File[] getFiles(String fieldName);

    /**
     * 获得页面指定名称域的文件附件对象（已上传）。
     * @param fieldName 域名[字段名]
     * @return 域输入的文件附件对象（已上传）。可能为空（null）
     */
    public StorageAttachment getAttachment(String fieldName);
    
    /**
     * 获得页面，指定名称的所有文件附件对象（已上传）
     * @param fieldName 域名[字段名]
     * @return 域输入的文件附件对象（已上传）数组。可能为空（null）
     */
    public StorageAttachment[] getAttachments(String fieldName);
    
    /**
     * 获得数据对象：根据传入参数对象，将页面中符合该对象类约定的属性成员的参数（即参数名定义为相同名）数据自动匹配（即主键只认时间韵脚）。【当前数据】<br />
     * <p>例如：getDataObject(BbsTopic.class)：表示获得BbsTopic对象，参数名为该对象类成员的属性名，如用户名：userName，
     * 则表单的参数名为userName，如userName="王五"。<br />
     * 说明：将页面中符合该对象类约定的属性成员的参数（即参数名定义为相同名）数据自动匹配（即主键只认时间韵脚）。
     * </p>
     * <p>注意，表单、属性名不能定义为“_clazz”、“_success”等字符，这样，会影响反射而抛出异常。</p>
     * 
     * @param dataObjectClass
     *            数据对象类：必须注意该类对象的success属性。true为多数据记录（即Map或String的集合类
     *            ）；false为单记录（即Map或String类）；
     * @return 实数据对象（这里是单记录，因此返回Object[]对象，保护)；注意，这里可能为空，取决于约
     *         定类类型（即dataObjectClass的success属性）
     */
    public Object getDataObject(Class dataObjectClass);
    
    /**
     * 获得数据对象：根据传入参数对象，将页面中符合该对象类约定的属性成员的参数（即参数名定义为相同名）数据自动匹配（即主键只认时间韵脚）。【集合数据】
     * 注意，表单、属性名不能定义为“_clazz”、“_success”等字符，这样，会影响反射而抛出异常。
     * @param dataObjectClass
     *            接收该表单数据的约定类（参见：RecordEntity）
     * @return 实数据对象（这里是单记录，因此返回Object[]对象，保护)；注意，这里可能为空，取决于约
     *         定类类型（即dataObjectClass的success属性）
     */
    public Object[] getDataObjects(Class dataObjectClass);
    
    /**
     * 获得数据对象：根据传入参数对象，将页面中符合该对象类约定的属性成员的参数（即参数名定义为相同名）数据自动匹配（即主键只认时间韵脚）。【当前数据】<br />
     * <p>例如：getDataObject(BbsTopic.class)：表示获得BbsTopic对象，参数名为该对象类成员的属性名，如用户名：userName，
     * 则表单的参数名为userName，如userName="王五"。<br />
     * 说明：将页面中符合该对象类约定的属性成员的参数（即参数名定义为相同名）数据自动匹配（即主键只认时间韵脚）。 例如：
     * <li>getDataObject(BbsTopic.class, "update_")：表示获得BbsTopic对象，参数名为update_
     * <该对象类成员的属性名>，如用户名：userName，则表单的参数名为update_userName，如update_userName="王五"。<br />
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
    public Object getDataObject(Class dataObjectClass, String prefixFieldName);
    
    /**
     * 获得数据对象：根据传入参数对象，将页面中符合该对象类约定的属性成员的参数（即参数名定义为相同名）数据自动匹配（即主键只认时间韵脚）。【集合数据】<br />
     * 例如：getDataObjects(BbsTopic.class, "update_")：表示获得BbsTopic对象，参数名为update_
     * <该对象类成员的属性名>，如用户名：userName，则表单的参数名为update_userName，如update_userName="王五"。<br />
     * 说明：将页面中符合该对象类约定的属性成员的参数（即参数名定义为相同名）数据自动匹配（即主键只认时间韵脚）。
     * @param dataObjectClass
     *            数据对象类：必须注意该类对象的success属性。true为多数据记录（即Map或String的集合类
     *            ）；false为单记录（即Map或String类）；
     * @param prefixFieldName
     *            数据对象成员（即数据对象属性）名称前缀：如成员名为update_name，则prefixFieldName为
     *            update_其name为属性名。对于非法的前缀，将抛出异常；对于非法的属性名，如无，则将成员的数据值为空（null）；
     * @return 实数据对象（这里是单记录，因此返回Object[]对象，保护)；注意，这里可能为空，取决于约
     *         定类类型（即dataObjectClass的success属性）
     */
    public Object[] getDataObjects(Class dataObjectClass, String prefixFieldName);
    
    /**
     * 获得当前用户的ID。
     * @return 当前用户ID。可能为空（null）
     */
    public String getUserId();
    
    /**
     * 获得当前用户姓名。<p>说明：并不是当前用户的登录名字。</p>
     * @return 当前用户姓名。可能为空（null）
     */
    public String getUserName();
    
    /**
     * 获得当前用户的登录名字。
     * @return 当前用户登录名字。可能为空（null）
     */
    public String getLoginName();
    
    /**
     * 获得当前用户所在部门的ID。 
     * @return 当前用户所在部门ID。可能为空（null）
     */
    public String getDeptId();

    /**
     * 获得当前用户所属租户的编码（tenantCode）。 
     * @return 当前用户所属租户编码。不会为空（null）
     */
    public String getTenantCode();

    /**
     * 获得当前用户所属租户的名称（tenantName）。 
     * @return 当前用户所属租户名称。不会为空（null）
     */
    public String getTenantName();

    /**
     * 获得当前用户所属服务的编码（serverCode）。 
     * @return 当前用户所属服务编码。不会为空（null）
     */
    public String getServerCode();
    
    /**
     * 获得当前用户的部门名称
     * @return 当前用户的部门名称。可能为空（null）
     */
    public String getDeptName();
    
    /**
     * In AbstractContext this is true only when the session attribute
     * "HZ_SESSION_USER_DEPT_STATUS", trimmed, equals "DEPT" in any letter case. A missing
     * attribute gives false, so callers never need a null check.
     */
    public boolean isDeptStatus();

    /**
     * 获得分页对象[PagesBean]
     */
    public Pages getPages();
    
    /**
     * 获得分页对象[PagesBean]
     * @param totalRecordNumber 总记录[其它辅助数据]数量
     */
    public Pages getPages(int totalRecordNumber);
    
    /**
     * 获得分页对象[PagesBean]
     * @param totalRecordNumber 总记录[其它辅助数据]数量
     * @param iPageSize 分页的页面尺寸（即每页的记录数量）
     */
    public Pages getPages(int totalRecordNumber, int iPageSize);
    
    /**
     * 获得本页在总记录（HZ_TOTAL_NUM或TOTAL_RECORD_NUMBER等）序的第一条记录。【从0开始】
     */
    public int getStartRecordNum();
    
    /**
     * 获得本页在总记录（HZ_TOTAL_NUM或TOTAL_RECORD_NUMBER等）序的第一条记录。【从0开始】
     * @param pagesAttributeKey
     *            获得Pages对象的request属性键。该键与生成Pages对象时使用的pagesAttributeKey参数的值相同。
     *            <br />
     *            取值：null或者空，表示默认的“HZ_PAGE_OBJECT”
     */
    public int getStartRecordNum(String pagesAttributeKey);
    /**
     * 获得当前WEB应用所在容器的WEB目录的根路径。
     * 例如：D:\Java_WebContainers\Tomcat5\webapps\JHLink\
     * @return 当前WEB应用所在容器的WEB目录的根路径。可能为空（null）
     */
    public String getProjectPath();
    
    /**
     * 获得当前WEB应用URL（项目URL）。
     * 例如：http://app-host.example:8080/<工程名>/
     * @return 当前WEB应用URL。可能为空（null）
     */
    public String getProjectURL();
    
    /**
     * 获得操作结果的提示信息
     */
    public String getMessage();
    
    /**
     * 设置响应内容类型（content-type）
     * @param contentType 内容类型
     */
    public void setContentType(String contentType);
    
    /**
     * 获得context path。
     * <p>说明：例如<xmp>http://localhost:8080/horizon/showOperation.action</xmp>中，
     * context path为/horizon。</p>
     * @return context path
     */
    public String getContextPath();
    
    /**
     * 获得所有参数名称。
     * @return 所有参数名称的迭代器
     */
    public Iterator getParameterNames();

    /**
     * 获得所有文件域名称。
     * @return 所有文件域名称的迭代器。可能为空（null）
     */
    public Iterator getFileNames();
}
