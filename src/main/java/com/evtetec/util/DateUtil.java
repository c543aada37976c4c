/*
 * Formats, parses and compares dates, mostly through the "yyyy-MM-dd HH:mm:ss" layout. The
 * now-based getters cut fixed prefixes from getNow, string inputs are parsed with getDate or
 * getTimestamp, and arithmetic goes through a Monday-first GregorianCalendar. A parse failure
 * yields null, which the span helpers log and then turn into 0 or null. Each SimpleDateFormat is
 * created per call rather than shared, since that class is not thread-safe.
 */
package com.evtetec.util;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.log4j.Logger;

/**
 * 日期转换工具类
 */
public class DateUtil {
    /**
     * getYear, getYearMonth and getYearMonthDay cut fixed character ranges from this layout, so
     * changing it changes what they return.
     */
    private static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private static Logger logger = Logger.getLogger(DateUtil.class.getName());

    public static String formatDateTime(Date date) {
        return formatDateTime(date, DEFAULT_DATE_FORMAT);
    }

    public static String formatDateTime(Date date, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }

    public static String getYear() {
        String nowDate = getNow();
        // Characters 0 to 4 of "yyyy-MM-dd HH:mm:ss" are the year; the next two getters take 7
        // characters for "yyyy-MM" and 10 for "yyyy-MM-dd".
        nowDate = nowDate.substring(0, 4);
        return nowDate;
    }

    /**
     * 得到当前年-月
     */
    public static String getYearMonth() {
        String nowDate = getNow();
        nowDate = nowDate.substring(0, 7);
        return nowDate;
    }

    public static String getYearMonthDay() {
        String nowDate = getNow();
        nowDate = nowDate.substring(0, 10);
        return nowDate;
    }

    public static String getNow() {
        Date curDate = getNowDate();
        SimpleDateFormat formatter = new SimpleDateFormat(DEFAULT_DATE_FORMAT);
        return formatter.format(curDate);
    }

    public static Date getNowDate() {
        Date curDate = new Date(System.currentTimeMillis());
        return curDate;
    }

    public static Date getDate(String strDate, String format) {
        Date date = null;
        // A null or empty format falls back to the default layout. A string that does not match is
        // logged, and null is returned instead of an exception.
        format = ((format != null) && (format.length() > 0)) ? format : DEFAULT_DATE_FORMAT;
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        try {
            date = formatter.parse(strDate);
        } catch (Exception ex) {
            ex.printStackTrace();
            logger.error(ex.getMessage());
        }
        return date;
    }

    public static Timestamp getTimestamp(String strDate, String format) {
        Timestamp timestamp = null;
        // Uses the same format fallback as getDate, but a failure is only printed, not logged, and
        // the result is then null.
        format = ((format != null) && (format.length() > 0)) ? format : DEFAULT_DATE_FORMAT;
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        try {
            Date date = formatter.parse(strDate);

            timestamp = new Timestamp(date.getTime());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return timestamp;
    }

    public static String getWeekDate(String dateTime) {
        // The string must be in the full default layout, time part included; a date-only string
        // fails to parse and gives null.
        Date date = getDate(dateTime, DEFAULT_DATE_FORMAT);
        if (date != null)
            return getWeekDate(date);
        else {
            return null;
        }
    }

    public static String getWeekDate(Date date) {
        return getWeek(date);
    }

    public static String getWeekNow() {
        Date date = new Date(System.currentTimeMillis());
        return getWeek(date);
    }

    private static String getWeek(Date date) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        // Maps the calendar weekday to its Chinese name, Sunday through Saturday; the empty string
        // is returned only if no case matches.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                return "星期日";
            case Calendar.MONDAY:
                return "星期一";
            case Calendar.TUESDAY:
                return "星期二";
            case Calendar.WEDNESDAY:
                return "星期三";
            case Calendar.THURSDAY:
                return "星期四";
            case Calendar.FRIDAY:
                return "星期五";
            case Calendar.SATURDAY:
                return "星期六";
        }
        return "";
    }

    public static String getTimeZone(int id) {
        // Picks row id of Constant.TIMEZONEVALUES and returns its second element; an id outside
        // the table throws ArrayIndexOutOfBoundsException.
        String[] values = Constant.TIMEZONEVALUES[id];
        return values[1];
    }

    public static boolean isAfter(Date srcdate, Date dtcdate) {
        // The comparison is strictly after, so equal instants give false.
        return getGregorianCalendar(srcdate)
                .after(getGregorianCalendar(dtcdate));
    }

    public static Date getEndWeekDate(Date date) {
        GregorianCalendar calendar = getGregorianCalendar(date);
        // With Monday set as the first day of the week, setting Sunday lands on the last day of
        // that same week and keeps the time of day; getStartWeekDate likewise moves back to
        // Monday.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        Date enddateofweek = calendar.getTime();
        return enddateofweek;
    }

    public static Date getStartWeekDate(Date date) {
        GregorianCalendar calendar = getGregorianCalendar(date);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        Date startdate = calendar.getTime();
        return startdate;
    }

    private static GregorianCalendar getGregorianCalendar(Date date) {
        GregorianCalendar calendar = new GregorianCalendar();
        // Monday-first matters for getStartWeekDate and getEndWeekDate, which would otherwise
        // treat Sunday as the week's start in Sunday-first locales.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTime(date);
        return calendar;
    }

    public static Date addDateYear(Date date, int count) {
        return addDateProcessor(Calendar.YEAR, date, count);
    }

    public static Date addDateMonth(Date date, int count) {
        return addDateProcessor(Calendar.MONTH, date, count);
    }

    public static Date addDateDay(Date date, int count) {
        return addDateProcessor(Calendar.DATE, date, count);
    }

    public static Date addDateHour(Date date, int count) {
        return addDateProcessor(Calendar.HOUR, date, count);
    }

    public static Date addDateMinute(Date date, int count) {
        return addDateProcessor(Calendar.MINUTE, date, count);
    }

    public static Date addDateSecond(Date date, int count) {
        return addDateProcessor(Calendar.SECOND, date, count);
    }

    private static Date addDateProcessor(int calendarField, Date date,
                                         int count) {
        GregorianCalendar calendar = getGregorianCalendar(date);
        // A negative count subtracts. Month and year steps clamp the day, so adding one month to
        // the 31st gives the last day of a 30-day month.
        calendar.add(calendarField, count);
        return calendar.getTime();
    }

    /**
     * 计算两个日期之间的相隔天数
     *
     * @param beginDate 开始日期
     * @param endDate   结束日期
     * @return 两个日期之间的相隔天数
     */
    public static int subtractDateYYMMDD(String beginDate, String endDate) {
        // The end is pushed to the last second of its day. So begin day D and end day D+2 span 2
        // days 23:59:59, which counts as 2.
        beginDate = beginDate + " 00:00:00";
        endDate = endDate + " 23:59:59";
        return getSubtractDate(beginDate, endDate);
    }

    public static int getSubtractDate(String beginDate, String endDate) {
        Date bDate = getDate(beginDate, DEFAULT_DATE_FORMAT);
        Date eDate = getDate(endDate, DEFAULT_DATE_FORMAT);
        // If either string fails to parse, the failure is logged and the result is 0.
        if ((bDate == null) || (eDate == null)) {
            logger.error("时间字符串非法, 无法获得两个日期之间的相隔天数");
            return 0;
        }
        return getSubtractDate(bDate, eDate);
    }

    /**
     * 计算两个日期之间的相隔天数
     *
     * @param beginDate 开始日期
     * @param endDate   结束日期
     * @return 两个日期之间的相隔天数
     */
    public static int getSubtractDate(Date beginDate, Date endDate) {
        long beginTime = beginDate.getTime();
        long endTime = endDate.getTime();
        // The division is on whole milliseconds, so the span is cut to whole days before 0.5 is
        // added; a span of 2 days 23 hours yields 2.
        long betweenDays = (long) ((endTime - beginTime) / (1000 * 60 * 60 * 24) + 0.5);
        int bdays = (int) betweenDays;
        return bdays;
    }

    /**
     * 计算两个时间段相隔的天数 小时 分钟
     *
     * @param beginTime 前一字符串形式的时间
     * @param endTime   后一字符串形式的时间
     * @return 天数 小时 分钟
     */
    public static String getSubtractDHM(String beginTime, String endTime) {
        Date beginDate = getDate(beginTime, DEFAULT_DATE_FORMAT);
        Date endDate = getDate(endTime, DEFAULT_DATE_FORMAT);

        // Unparsable input is logged and gives null rather than a text.
        if ((beginDate == null) || (endDate == null)) {
            logger.error("时间字符串非法, 无法获得两个日期之间的相隔 xx天 xx时 xx分");
            return null;
        }

        return getSubtractDHM(beginDate, endDate);
    }

    /**
     * 计算两个时间段相隔的天数 小时 分钟
     *
     * @param beginDate
     * @param endDate
     * @return 两个Data相隔 xx天 xx时 xx分
     */
    public static String getSubtractDHM(Date beginDate, Date endDate) {

        String[] res = getSubtractResArray(beginDate, endDate);
        StringBuffer dateBuffer = new StringBuffer();
        // Joins the three counts into "d 天 h 时 m 分"; seconds are dropped.
        dateBuffer.append(res[0]).append(" 天 ");
        dateBuffer.append(res[1]).append(" 时 ");
        dateBuffer.append(res[2]).append(" 分");

        return dateBuffer.toString();
    }

    /**
     * 获得两个日期之间相差的日期 小时 分钟
     *
     * @param beginDate 开始时间
     * @param endDate   结束时间
     * @return 数组依次为分别相差的日期 小时 分钟
     */
    public static String[] getSubtractResArray(Date beginDate, Date endDate) {
        // Each unit is first taken from the total and then reduced by the next larger unit, so
        // minutes must use the unreduced hour count. For example, 90061 seconds give 1 day; 25
        // hours less 24 gives 1 hour; 1501 minutes less 1500 gives 1 minute.
        long second = (endDate.getTime() - beginDate.getTime()) / 1000;
        long date = second / (60 * 60 * 24);
        long hour = second / (60 * 60);
        long mint = second / 60;
        mint = mint - 60 * hour;
        hour = hour - 24 * date;
        String[] subtractRes = {Long.toString(date), Long.toString(hour),
                Long.toString(mint)};
        return subtractRes;
    }

    public static void main(String[] args) {
        // Demonstration only: prints the span from the first to the twenty-ninth of the current
        // month, followed by the inputs used.
        String begintTime = getYearMonth() + "-01 00:00:00";
        String endTime = getYearMonth() + "-29  00:00:00";
        Date beginDate = getDate(begintTime, DEFAULT_DATE_FORMAT);
        Date endDate = getDate(endTime, DEFAULT_DATE_FORMAT);
        System.out.println(getSubtractDHM(beginDate, endDate));
        System.out.println(begintTime);
        System.out.println(endTime + "埃弗顿");
        System.out.println(beginDate);
        System.out.println(endDate);

    }
}
