package com.evtetec.module;

import java.io.Serializable;

/**
 * Links an object to a child object. Each side is an id plus a type, and orderNo sorts the
 * children.
 */
public class ObjectResouce extends Entity implements Serializable
{

    /**
     * 串行版本号
     */
    private static final long serialVersionUID = 1L;

    /**
     * Ids are strings, like the id kept by Entity.
     */
    private String objectId;//模块id
    private String objectType;//层次对象类型
    private String resObjectId;//子对象id
    private String resType;//子对象类型
    /**
     * orderNo is a primitive int, so an unset order reads as 0.
     */
    private int orderNo;

    /**
     * @return the objectId
     */
    public String getObjectId()
    {
        return objectId;
    }

    /**
     * @param objectId the objectId to set
     */
    public void setObjectId(String objectId)
    {
        this.objectId = objectId;
    }

    /**
     * @return the objectType
     */
    public String getObjectType()
    {
        return objectType;
    }

    /**
     * @param objectType the objectType to set
     */
    public void setObjectType(String objectType)
    {
        this.objectType = objectType;
    }

    /**
     * @return the resObjectId
     */
    public String getResObjectId()
    {
        return resObjectId;
    }

    /**
     * @param resObjectId the resObjectId to set
     */
    public void setResObjectId(String resObjectId)
    {
        this.resObjectId = resObjectId;
    }    

    /**
     * @return the resType
     */
    public String getResType()
    {
        return resType;
    }
    
    /**
     * @param resType the resType to set
     */
    public void setResType(String resType)
    {
        this.resType = resType;
    }
    
    /**
     * @return orderNo
     */
    public int getOrderNo()
    {
        return orderNo;
    }
    /**
     * @param orderNo
     */
    public void setOrderNo(int orderNo)
    {
        this.orderNo = orderNo;
    }

}
