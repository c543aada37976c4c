/*
 * Adds int and Integer views over the string id kept by Entity, converting in both directions.
 */
package com.evtetec.module;

import com.evtetec.util.StringUtil;

import java.io.Serializable;

/**
 * ExtEntity
 * 使用整型主键的实体基类
 */
public class ExtEntity extends Entity implements Serializable
{

    /**
     * 串行版本号
     */
    private static final long serialVersionUID = 1L;
    /**
     * 获得整型Id，无值时返回0
     * @return integer
     */
    public int getIntId()
    {
        //获得字符型id
        String strId = super.getId();
        if(StringUtil.hasValue(strId))
        {
            // A non-numeric id makes Integer.parseInt throw NumberFormatException. An id without a
            // value returns 0, so a stored 0 and a missing id look the same.
            return Integer.parseInt(strId);
        }
        return 0;
    }
    /**
     * 获得对象Id，无值时返回null
     * @return
     */
    public Integer getIntegerId()
    {
        //获得字符型id
        String strId = super.getId();
        if(StringUtil.hasValue(strId))
        {
            // Same parsing rule as getIntId, but a missing id gives null, so callers can tell it
            // apart from 0.
            return new Integer(strId);
        }
        return null;
    }
    /**
     * 填充Id
     * @param id integer
     */
    public void setId(Integer id)
    {
        //把id整型值转换为字符型保存于超类Entity父类变量id中
        super.setId(String.valueOf(id));
    }
    /**
     * 填充Id
     * @param id
     */
    public void setId(int id)
    {
        //装箱后交给Integer版本处理
        this.setId(new Integer(id));
    }
}
