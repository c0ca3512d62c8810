/*
 * Static date and duration helpers that format elapsed milliseconds as clock text, turn dates into
 * day counts or relative Chinese labels, parse date strings and add fixed spans. Months count as
 * 31 days and years as 12 such months, not by the calendar. Each method builds its own
 * SimpleDateFormat, so no formatter is shared between calls.
 */
package com.dordario.piano.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {

    /**
     * These fixed spans drive getTimeFormatText and the day rounding in getDayAgo; year works out
     * to 372 days.
     */
    private static final long minute = 60 * 1000;// 1分钟
    private static final long hour = 60 * minute;// 1小时
    private static final long day = 24 * hour;// 1天
    private static final long month = 31 * day;// 月
    private static final long year = 12 * month;// 年

    public static String millis2RecordingTime(long millis) {
        // Splits the value into hours, minutes and seconds by subtracting each larger unit; for
        // example, 3,725,000 ms gives 1 h, 2 min and 5 s, shown as "01:02:05".
        int hour = (int) (millis / (1000 * 60 * 60));
        int min = (int) ((millis - hour * (1000 * 60 * 60))) / (1000 * 60);
        int sec = (int) ((millis - hour * (1000 * 60 * 60) - min * (1000 * 60))) / 1000;
        String time = (hour < 10 ? "0" + hour : hour + "") + ":" + (min < 10 ? "0" + min : min + "") + ":" + (sec < 10 ? "0" + sec : sec + "");
        return time;
    }

    public static String millisToRecordingTime(long millis) {
        // Minutes do not wrap at 60, so 3,725,000 ms gives "62:05" while 125,000 ms gives "02:05".
        int min = (int) millis / (1000 * 60);
        int sec = (int) ((millis - min * (1000 * 60))) / 1000;
        String time = (min < 10 ? "0" + min : min + "") + ":" + (sec < 10 ? "0" + sec : sec + "");
        return time;
    }

    /**
     * 时间格式化：毫秒转换成 yyyy-MM-dd HH:mm:ss 格式的中国时间
     * @param millis 毫秒
     */
    public static String timestamp2ChinaTime(long millis) {
        // Locale.CHINA sets only the formatting locale; the time zone used is the device default.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        return df.format(new Date(millis));
    }

    /**
     * 获取1个月前的时间
     */
    public static Date getMonthAgo() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.MONTH, -1);
        return cal.getTime();
    }

    /**
     * 获取1周前的时间
     */
    public static Date getWeekAgo() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        cal.add(Calendar.WEEK_OF_YEAR, -1);
        return cal.getTime();
    }

    /**
     * Parses with the default locale and returns null when the text does not match yyyy-MM-dd.
     */
    public static Date stringToDate(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            System.out.println(e);
        }
        return date;
    }

    /**
     * 计算日期距离今天的日期数
     * @param date 日期
     * @return 如果是今天，则返回0；日期数异常，返回100
     */
    public static int getDayAgo(Date date) {
        if (date == null) {
            return 100;
        }
        // Formatting and then reparsing both dates cuts them to local midnight, so only calendar
        // days are compared.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        long days = 0;
        String nowDateStr = sdf.format(new Date());
        String dateDateStr = sdf.format(date);
        try {
            Date nowDate = sdf.parse(nowDateStr);
            Date dateDate = sdf.parse(dateDateStr);
            long nowDateL = nowDate.getTime();
            long dateDateL = dateDate.getTime();
            long diff = nowDateL - dateDateL;
            // A date after today gets the same 100 as a null date.
            if (diff < 0) {
                return 100;
            }
            // Adding half a day rounds to the nearest whole day, so a 23- or 25-hour
            // daylight-saving gap still counts as one day; for example, 47 h gives (47 + 12) / 24
            // = 2.
            days = (diff + day / 2) / day;
        } catch (ParseException e) {
            // On a parse error days stays 0, the same result as today.
            e.printStackTrace();
        }
        return (int) days;
    }

    /**
     * 计算日期距离今天的日期数
     * @param dateStr 日期字符串
     * @return 如果是今天，则返回0；日期数异常，返回100
     */
    public static int getDayAgo(String dateStr) {
        if (dateStr == null) {
            return 100;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        long days = 0;
        String nowDateStr = sdf.format(new Date());
        try {
            Date nowDate = sdf.parse(nowDateStr);
            // Only dateStr can fail to parse here, and in that case the method returns 0, not 100.
            Date dateDate = sdf.parse(dateStr);
            long nowDateL = nowDate.getTime();
            long dateDateL = dateDate.getTime();
            long diff = nowDateL - dateDateL;
            if (diff < 0) {
                return 100;
            }
            days = (diff + day / 2) / day;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return (int) days;
    }

    /**
     * 获取距离当前时间的格式化文本
     * @param date 时间
     * @return 距离当前时间的格式化文本
     */
    public static String getTimeFormatText(Date date) {
        if (date == null) {
            return "刚刚";
        }
        // The checks are strict, so exactly 60,000 ms still reads as 刚刚, and a future date
        // (negative diff) also falls through to 刚刚; 90 minutes gives 1个小时前.
        long diff = new Date().getTime() - date.getTime();
        long r = 0;
        if (diff > year) {
            r = (diff / year);
            return r + "年前";
        }
        if (diff > month) {
            r = (diff / month);
            return r + "个月前";
        }
        if (diff > day) {
            r = (diff / day);
            return r + "天前";
        }
        if (diff > hour) {
            r = (diff / hour);
            return r + "个小时前";
        }
        if (diff > minute) {
            r = (diff / minute);
            return r + "分钟前";
        }
        return "刚刚";
    }

    public static Date longToDate(long time) throws ParseException {
        SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The format-and-parse round trip drops milliseconds; longToDate2 also drops the time of
        // day, which leaves local midnight.
        return dateFormat.parse(dateFormat.format(new Date(time)));
    }

    public static Date longToDate2(long time) throws ParseException {
        SimpleDateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.parse(dateFormat.format(new Date(time)));
    }

    /**
     * 获取指定日期若干个月后的时间
     * @param date 指定日期
     * @param months 月数（每月按 31 天计）
     * @return 若干个月后的日期
     */
    public static Date getNextMonth(Date date, int months) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Adds months × 31 days, so 2 months moves the date 62 days whatever the real month
        // lengths are.
        cal.add(Calendar.DATE, months * 31);
        return cal.getTime();
    }

    /**
     * 将 ISOString 日期时间转换为 Date 型
     * @param isoString    日期时间字符串
     * @return    对应的 Date 类型
     */
    public static Date isoStringToDate(String isoString) {
        if (isoString == null || isoString.isEmpty() || isoString.equals("null")) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.CHINA);
        // The pattern needs exactly three fractional digits and a literal Z, so any other form,
        // such as a numeric offset, fails to parse and returns null.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return sdf.parse(isoString);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取一个永久日期：9999-12-31 23:59:59
     */
    public static Date getpermanentDate() {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, so 11 is December; the millisecond field keeps its
        // current value because set does not clear it.
        calendar.set(9999, 11, 31, 23, 59, 59);
        return calendar.getTime();
    }

    /**
     * 获取指定日期一年后的时间（按 372 天计）
     * @param date 指定日期
     * @return 下一年日期
     */
    public static Date getNextYear(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // 31 × 12 = 372 days, the same length as the year constant above.
        cal.add(Calendar.DAY_OF_YEAR, 31 * 12);
        return cal.getTime();
    }
}
