package com.evtetec.module;

import java.io.Serializable;

/**
 * Joins a resource to a resource group. orderNo orders the resource within its group.
 */
public class Res2Res extends Entity implements Serializable
{

    /**
     * 串行版本号
     */
    private static final long serialVersionUID = 1L;

    /**
     * Primitive int, so an unset order reads as 0.
     */
    private int orderNo;//资源组资源排序号
    private String resGroupId;//资源组id
    private String resId;//资源id

    /**
     * @return the orderNo
     */
    public int getOrderNo()
    {
        return orderNo;
    }

    /**
     * @param orderNo the orderNo to set
     */
    public void setOrderNo(int orderNo)
    {
        this.orderNo = orderNo;
    }

    /**
     * @return the resGroupId
     */
    public String getResGroupId()
    {
        return resGroupId;
    }

    /**
     * @param resGroupId the resGroupId to set
     */
    public void setResGroupId(String resGroupId)
    {
        this.resGroupId = resGroupId;
    }

    /**
     * @return the resId
     */
    public String getResId()
    {
        return resId;
    }

    /**
     * @param resId the resId to set
     */
    public void setResId(String resId)
    {
        this.resId = resId;
    }
}
