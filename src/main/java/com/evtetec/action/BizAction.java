package com.evtetec.action;

import java.io.Serializable;
import java.util.List;

/**
 * Action接口定义<br>
 *
 * 此处定义了所有的Action必须实现的方法。<br>
 */
public interface BizAction extends Serializable{
        
    /**
     * 新建数据<br>
     * 如果没有进行其他处理（添加后连带操作，前台页面连带刷新等），
     * 需写到ActionClass.xml中，此处禁止使用context.result()方法。
     * 
     * @return boolean <br>
     * true：success<br>
     * false：fail，详见错误信息<br>
     */
    boolean add();
    
    /**
     * 更新数据<br>
     * 如果没有进行其他处理（添加后连带操作，前台页面连带刷新等），
     * 需写到ActionClass.xml中，此处禁止使用context.result()方法。
     *
     * @return boolean<br>
     * true：成功<br>
     * false：失败，详见错误信息<br>
     */
    boolean update();

    /**
     * 删除数据<br>
     * 如果没有进行其他处理（添加后连带操作，前台页面连带刷新等），
     * 需写到ActionClass.xml中，此处禁止使用context.result()方法。
     * 
     * @return boolean<br>
     * true：success<br>
     * false：fail，详见错误信息<br>
     */
    boolean delete();
    
    /**
     * 查找一个对象<br>
     * 此处禁止使用context.result()方法。
     * 
     * @return Object<br>
     * 成功：所需的数据对象<br>
     * 失败：null<br>
     */
    Object findObject();
    
    /**
     * 查找一个对象<br>
     * 此处禁止使用context.result()方法。
     * 
     * @param objKey<br>
     * 普通查询时，一般为VO中的主键属性（例如：UserVO的userId等）<br> 
     * 部分情况时，可能为传递参数的VO，或者指定值。<br>
     * 
     * @return Object<br>
     * 成功：所需的数据对象<br>
     * 失败：null<br>
     */
    Object findObject(String objKey);

    /**
     * 查找多个对象<br>
     * 此处禁止使用context.result()方法。
     * 
     * @return List<br>
     * 成功：所需的数据对象List<br>
     * 失败：null<br>
     */
    List findObjects();

    /**
     * 取得失败原因<br>
     * 如果需要改变失败原因，需要重新getFailReason()方法。
     * 
     * @return String<br>
     * 失败原因。<br>
     */
    String getFailReason();
    
    /**
     * 查找多个分页对象时返回PagingObject对象的List<br>
     * 此处禁止使用context.result()方法。
     * 
     * @return List<br>
     * 成功：所需PagingObject对象的List<br>
     * 失败：null<br>
     */
    List getPagingObject();
}
