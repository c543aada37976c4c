package com.evtetec.module;

import java.io.Serializable;

/**
 * BackupYear
 * 备份的目录
 */
public class BackupYear extends Entity implements Serializable
{

    /**
     * 串行版本号
     */
    private static final long serialVersionUID = 1L;
    
    //备份的年度目录名称
    private String yearName;
    //开始日期
    private String beginDate;
    //结束日期
    private String endDate;
    //是否激活
    private String active;
    //备注
    private String comments;
    //数据库备份时间(备份的时间点)
    private String backupTime;
    //数据库标记
    private String dbIdentifier;
    // 还原的时间点
    private String resumeTime;

    /**
     * @return the backupTime
     */
    public String getBackupTime()
    {
        // Backup time is kept as a String. This class parses and checks no format.
        return backupTime;
    }

    /**
     * @param backupTime the backupTime to set
     */
    public void setBackupTime(String backupTime)
    {
        this.backupTime = backupTime;
    }

    /**
     * @return the dbIdentifier
     */
    public String getDbIdentifier()
    {
        return dbIdentifier;
    }

    /**
     * @param dbIdentifier the dbIdentifier to set
     */
    public void setDbIdentifier(String dbIdentifier)
    {
        this.dbIdentifier = dbIdentifier;
    }

    /**
     * @return the active
     */
    public String getActive()
    {
        // active is a String flag here, whereas UserDept stores active as an int.
        return active;
    }

    /**
     * @param active the active to set
     */
    public void setActive(String active)
    {
        this.active = active;
    }

    /**
     * @return the beginDate
     */
    public String getBeginDate()
    {
        // Begin and end dates are separate strings. No order between them is enforced.
        return beginDate;
    }

    /**
     * @param beginDate the beginDate to set
     */
    public void setBeginDate(String beginDate)
    {
        this.beginDate = beginDate;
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
     * @return the endDate
     */
    public String getEndDate()
    {
        return endDate;
    }

    /**
     * @param endDate the endDate to set
     */
    public void setEndDate(String endDate)
    {
        this.endDate = endDate;
    }

    /**
     * @return the yearName
     */
    public String getYearName()
    {
        // The year directory name is stored as given, with no path or format check.
        return yearName;
    }

    /**
     * @param yearName the yearName to set
     */
    public void setYearName(String yearName)
    {
        this.yearName = yearName;
    }

    /**
     * @return the resumeTime
     */
    public String getResumeTime()
    {
        // Resume time is kept apart from backup time. Neither setter validates or updates the
        // other.
        return resumeTime;
    }

    /**
     * @param resumeTime the resumeTime to set
     */
    public void setResumeTime(String resumeTime)
    {
        this.resumeTime = resumeTime;
    }

}
