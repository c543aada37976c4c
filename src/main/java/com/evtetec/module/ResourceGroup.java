package com.evtetec.module;

import java.io.Serializable;

/**
 * A named group of resources. Its verifyType and isPrivate are int codes like those on Resource.
 */
public class ResourceGroup extends Entity implements Serializable
{

    /**
     * 串行版本号
     */
    private static final long serialVersionUID = 1L;

    private String resGroupName;//资源组名称
    private String resGroupCode;//资源组码
    /**
     * A long, matching Resource.orderNo.
     */
    private long orderNo;//排序码
    private String comments;//描述
    private int verifyType;//验证类型
    /**
     * Any int can be stored. Unset reads as 0.
     */
    private int isPrivate;//是否是私有
    private String deptId;//资源组所属的部门
    /**
     * A plain stored count, never computed here, so it holds whatever was last set.
     */
    private long resourceNumber;//资源数量

    /**
     * @return the resourceNumber
     */
    public long getResourceNumber()
    {
        // Not tied to any resource list held by this object.
        return resourceNumber;
    }

    /**
     * @param resourceNumber the resourceNumber to set
     */
    public void setResourceNumber(long resourceNumber)
    {
        this.resourceNumber = resourceNumber;
    }

    /**
     * @return the comments
     */
    public String getComments()
    {
        return comments;
    }

    /**
     * @param comments the comments to set
     */
    public void setComments(String comments)
    {
        this.comments = comments;
    }

    /**
     * @return the orderNo
     */
    public long getOrderNo()
    {
        return orderNo;
    }

    /**
     * @param orderNo the orderNo to set
     */
    public void setOrderNo(long orderNo)
    {
        this.orderNo = orderNo;
    }

    /**
     * @return the resGroupCode
     */
    public String getResGroupCode()
    {
        return resGroupCode;
    }

    /**
     * @param resGroupCode the resGroupCode to set
     */
    public void setResGroupCode(String resGroupCode)
    {
        this.resGroupCode = resGroupCode;
    }

    /**
     * @return the resGroupName
     */
    public String getResGroupName()
    {
        return resGroupName;
    }

    /**
     * @param resGroupName the resGroupName to set
     */
    public void setResGroupName(String resGroupName)
    {
        this.resGroupName = resGroupName;
    }

    /**
     * @return the verifyType
     */
    public int getVerifyType()
    {
        return verifyType;
    }

    /**
     * @param verifyType the verifyType to set
     */
    public void setVerifyType(int verifyType)
    {
        this.verifyType = verifyType;
    }

    /**
     * @return the isPrivate
     */
    public int getIsPrivate()
    {
        return isPrivate;
    }

    /**
     * @param isPrivate the isPrivate to set
     */
    public void setIsPrivate(int isPrivate)
    {
        this.isPrivate = isPrivate;
    }

    /**
     * @return the deptId
     */
    public String getDeptId()
    {
        return deptId;
    }

    /**
     * @param deptId the deptId to set
     */
    public void setDeptId(String deptId)
    {
        this.deptId = deptId;
    }

}
