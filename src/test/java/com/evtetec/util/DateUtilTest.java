package com.evtetec.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

/**
 * 日期工具：解析、星期、时区及日期间隔。
 */
public class DateUtilTest {

    @Test
    public void parsesWithTheDefaultOrGivenFormat() {
        Date date = DateUtil.getDate("2024-02-29 13:05:00", null);
        assertEquals("2024-02-29 13:05:00", DateUtil.formatDateTime(date));
        assertEquals("2024/02/29", DateUtil.formatDateTime(DateUtil.getDate("2024/02/29", "yyyy/MM/dd"), "yyyy/MM/dd"));
        assertEquals(date.getTime(), DateUtil.getTimestamp("2024-02-29 13:05:00", "").getTime());
        assertNull(DateUtil.getDate("not a date", null));
        assertNull(DateUtil.getWeekDate("not a date"));
        assertEquals("星期四", DateUtil.getWeekDate("2024-02-29 00:00:00"));
        assertEquals(19, DateUtil.getNow().length());
        assertEquals("GMT+08:00", DateUtil.getTimeZone(20));
        assertEquals("GMT", DateUtil.getTimeZone(12));
    }

    @Test
    public void intervalsBetweenDates() {
        assertEquals(2, DateUtil.getSubtractDate("2024-02-28 00:00:00", "2024-03-01 00:00:00"));
        // 整数相除，不足一天的部分舍去
        assertEquals(1, DateUtil.subtractDateYYMMDD("2024-02-28", "2024-02-29"));
        assertEquals(0, DateUtil.getSubtractDate("bad", "2024-03-01 00:00:00"));
        assertEquals("1 天 2 时 3 分", DateUtil.getSubtractDHM("2024-02-28 10:00:00", "2024-02-29 12:03:00"));
        assertNull(DateUtil.getSubtractDHM("bad", "2024-02-29 12:03:00"));
        Date begin = DateUtil.getDate("2024-02-28 10:00:00", null);
        assertTrue(DateUtil.isAfter(DateUtil.addDateDay(begin, 1), begin));
        assertEquals("2024-03-28 10:00:00", DateUtil.formatDateTime(DateUtil.addDateMonth(begin, 1)));
    }
}
