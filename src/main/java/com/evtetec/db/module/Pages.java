package com.evtetec.db.module;

import java.io.Serializable;

/**
 * 分页对象：页码从1开始。
 */
public class Pages implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 当前页码 */
    private int page = 1;

    /** 每页记录数 */
    private int pageSize = 10;

    /** 总记录数 */
    private int totalRecordNumber;

    public Pages() {
    }

    /**
     * 根据请求中的页码和每页记录数构造分页对象，值非法或未提交时使用默认值。
     *
     * @param strPageNo 页码
     * @param strPageSize 每页记录数
     * @param defaultPageSize 默认的每页记录数
     */
    public Pages(String strPageNo, String strPageSize, int defaultPageSize) {
        this.pageSize = parsePositiveInt(strPageSize, defaultPageSize);
        this.page = parsePositiveInt(strPageNo, 1);
    }

    private static int parsePositiveInt(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            int i = Integer.parseInt(value.trim());
            return i > 0 ? i : defaultValue;
        } catch (NumberFormatException ex) {
            return defaultValue;
        }
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalRecordNumber() {
        return totalRecordNumber;
    }

    /**
     * 设置总记录数；当前页码超过总页数时改为最后一页。
     *
     * @param totalRecordNumber 总记录数
     */
    public void setTotalRecordNumber(int totalRecordNumber) {
        this.totalRecordNumber = totalRecordNumber;
        int totalPage = getTotalPage();
        if (page > totalPage) {
            page = Math.max(totalPage, 1);
        }
    }

    /**
     * 获得总页数。
     *
     * @return 总页数；没有记录时为0
     */
    public int getTotalPage() {
        return pageSize > 0 ? (totalRecordNumber + pageSize - 1) / pageSize : 0;
    }

    /**
     * 获得当前页第一条记录的序号（从1开始）。
     *
     * @return 当前页第一条记录的序号
     */
    public int getPageOrderNo() {
        return (page - 1) * pageSize + 1;
    }
}
