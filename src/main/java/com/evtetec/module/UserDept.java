package com.evtetec.module;

import java.io.Serializable;

/**
 * 
 * UserDept
 * 工作单位
 */
public class UserDept extends Entity implements Serializable
{

    /**
     * 串行版本号
     */
    private static final long serialVersionUID = 1L;

    
    // 用户ID
    private String userId;
    // 部门ID
    private String deptId;
    // 入职时间
    private String joinTime;
    // 离职时间
    private String quitTime;
    // 是否激活
    private int active;
    // 排序号
    private long orderNo;
    // 是否为默认部门
    private int isdefault;
    /**
     * @return the active
     */
    public int getActive()
    {
        // active is an int flag here, while BackupYear keeps active as a String.
        return active;
    }
    /**
     * @param active the active to set
     */
    public void setActive(int active)
    {
        this.active = active;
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
    /**
     * @return the joinTime
     */
    public String getJoinTime()
    {
        // Join and quit times are strings. quitTime stays null until set, and no format or order
        // is checked.
        return joinTime;
    }
    /**
     * @param joinTime the joinTime to set
     */
    public void setJoinTime(String joinTime)
    {
        this.joinTime = joinTime;
    }
    /**
     * @return the orderNo
     */
    public long getOrderNo()
    {
        // A long sort key. Unset reads as 0.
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
     * @return the quitTime
     */
    public String getQuitTime()
    {
        return quitTime;
    }
    /**
     * @param quitTime the quitTime to set
     */
    public void setQuitTime(String quitTime)
    {
        this.quitTime = quitTime;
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
     * @return the isdefault
     */
    public int getIsdefault() {
        // As an int it reads 0 when unset. Nothing in this class limits a user to one default
        // department.
        return isdefault;
    }
    /**
     * @param isdefault the isdefault to set
     */
    public void setIsdefault(int isdefault) {
        this.isdefault = isdefault;
    }

}
