package com.evtetec.module;

import com.evtetec.util.tree.Node;

/**
 * 数据字典项（表TS_HORIZON_DICTIONARY的记录），作为字典树的节点。
 */
public class Dict extends Node {

    private static final long serialVersionUID = 1L;

    /** 字典类型：系统字典（加载到内存字典树中） */
    private static final String DICT_TYPE_SYSTEM = "system";

    /** 字典类型：静态字典（下层字典项保存在字典表中） */
    private static final String DICT_TYPE_STATIC = "static";

    /** 字典类型：动态字典（下层字典值由字典SQL语句查询） */
    private static final String DICT_TYPE_VARIABLE = "variable";

    /** 字典代码 */
    private String dictCode;

    /** 字典名称 */
    private String dictName;

    /** 字典值 */
    private String dictValue;

    /** 排序号 */
    private long orderNo;

    /** 状态：1 有效，0 停用，-1 已删除 */
    private int active;

    /** 备注 */
    private String comments;

    /** 字典类型：system、static、variable */
    private String dictType;

    /** 字典简称 */
    private String dictAbbr;

    /** 动态字典的SQL语句 */
    private String dictSql;

    /** 上级字典名称（用于显示） */
    private String parentName;

    public String getNodeName() {
        return dictName;
    }

    public boolean isSystemDic() {
        return DICT_TYPE_SYSTEM.equals(dictType);
    }

    public boolean isStaticDic() {
        return DICT_TYPE_STATIC.equals(dictType);
    }

    public boolean isVariableDic() {
        return DICT_TYPE_VARIABLE.equals(dictType);
    }

    public String getDictCode() {
        return dictCode;
    }

    public void setDictCode(String dictCode) {
        this.dictCode = dictCode;
    }

    public String getDictName() {
        return dictName;
    }

    public void setDictName(String dictName) {
        this.dictName = dictName;
    }

    public String getDictValue() {
        return dictValue;
    }

    public void setDictValue(String dictValue) {
        this.dictValue = dictValue;
    }

    public long getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(long orderNo) {
        this.orderNo = orderNo;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getDictType() {
        return dictType;
    }

    public void setDictType(String dictType) {
        this.dictType = dictType;
    }

    public String getDictAbbr() {
        return dictAbbr;
    }

    public void setDictAbbr(String dictAbbr) {
        this.dictAbbr = dictAbbr;
    }

    public String getDictSql() {
        return dictSql;
    }

    public void setDictSql(String dictSql) {
        this.dictSql = dictSql;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }
}
