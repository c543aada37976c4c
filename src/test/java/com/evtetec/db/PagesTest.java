package com.evtetec.db;

import static org.junit.Assert.assertEquals;

import com.evtetec.db.module.Pages;

import org.junit.Test;

/**
 * 分页对象的边界。
 */
public class PagesTest {

    @Test
    public void noRecordsGiveNoPages() {
        Pages pages = new Pages(null, null, 15);
        pages.setTotalRecordNumber(0);
        assertEquals(0, pages.getTotalPage());
        assertEquals(1, pages.getPage());
        assertEquals(15, pages.getPageSize());
    }

    @Test
    public void lastPageMayBePartial() {
        Pages pages = new Pages("3", "15", 10);
        pages.setTotalRecordNumber(31);
        assertEquals(3, pages.getTotalPage());
        assertEquals(3, pages.getPage());
        assertEquals(31, pages.getPageOrderNo());
    }

    @Test
    public void pagePastTheLastIsTheLastAndInvalidValuesUseDefaults() {
        Pages pages = new Pages("9", "10", 15);
        pages.setTotalRecordNumber(20);
        assertEquals(2, pages.getPage());
        assertEquals(11, pages.getPageOrderNo());

        Pages invalid = new Pages("x", "-5", 15);
        assertEquals(1, invalid.getPage());
        assertEquals(15, invalid.getPageSize());
    }
}
