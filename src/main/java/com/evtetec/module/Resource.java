package com.evtetec.module;

import java.io.Serializable;

/**
 * One resource entry. resGroupId names the group the entry belongs to, as a string id.
 */
public class Resource extends Entity implements Serializable
{

    /**
     * 串行版本号
     */
    private static final long serialVersionUID = 1L;

    private String resName;//资源名称
    /**
     * resType, verifyType and isPrivate are int codes whose meanings are not set in this class.
     * Unset values read as 0.
     */
    private int resType;//资源类型
    private String resCode;//资源码
    /**
     * orderNo is a long here, unlike the int orderNo in Res2Res and ObjectResouce.
     */
    private long orderNo;//排序码
    private String resUrl;//资源链接地址
    private String comments;//描述
    private String resGroupId;//功能资源所属分组
    private int verifyType;//验证类型
    /**
     * The business key is separate from the string id inherited from Entity.
     */
    private String bizId;//业务主键
    /**
     * Any int can be stored. Nothing here limits it to 0 or 1.
     */
    private int isPrivate;//是否是私有
    /**
     * The owning department's id, null until set.
     */
    private String deptId;//资源所属的部门

    /**
     * @return the bizId
     */
    public String getBizId()
    {
        return bizId;
    }

    /**
     * @param bizId the bizId to set
     */
    public void setBizId(String bizId)
    {
        this.bizId = bizId;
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
     * @return the resCode
     */
    public String getResCode()
    {
        return resCode;
    }

    /**
     * @param resCode the resCode to set
     */
    public void setResCode(String resCode)
    {
        this.resCode = resCode;
    }

    /**
     * @return the resName
     */
    public String getResName()
    {
        return resName;
    }

    /**
     * @param resName the resName to set
     */
    public void setResName(String resName)
    {
        this.resName = resName;
    }
    
    /**
     * @return the resType
     */
    public int getResType()
    {
        return resType;
    }

    /**
     * @param resType the resType to set
     */
    public void setResType(int resType)
    {
        this.resType = resType;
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
     * @return the resUrl
     */
    public String getResUrl()
    {
        return resUrl;
    }

    /**
     * @param resUrl the resUrl to set
     */
    public void setResUrl(String resUrl)
    {
        this.resUrl = resUrl;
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
