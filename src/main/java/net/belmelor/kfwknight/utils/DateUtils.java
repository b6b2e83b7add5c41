/*
 * Converts between epoch times and date strings using SimpleDateFormat, Calendar and, in isToday,
 * java.time. The inputs use mixed units: timeAgo, timeSecondsPart and minutesSince take seconds,
 * while formatDay, formatDateTime and millisBetween take milliseconds. Each call builds its own
 * formatter, so no formatter is shared between calls. All formatting and parsing uses the device's
 * default time zone.
 */
package net.belmelor.kfwknight.utils;

import android.os.Build;

import android.annotation.TargetApi;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * 之前
     *
     * @param time
     * @return
     */
    public static String timeAgo(long time) {
        // Divides by 1000 so that now is in the same seconds unit as the time argument.
        long now = System.currentTimeMillis() / 1000;// 秒
        long ago = now - time;

        // A negative difference, meaning a time in the future, matches no branch below and keeps
        // this default.
        String timeStr = "刚刚";
        if (ago < 60 && ago >= 0) {
            timeStr = "刚刚";
        } else if (ago >= 60 && ago < 3600) {
            // Each branch returns only the count, with no unit. Months are taken as 30 days and
            // years as 360 days. For example, ago = 7200 gives "2" from the hour branch, and 400
            // days gives "1" from the year branch.
            timeStr = (ago / 60) + "";
        } else if (ago >= 60 * 60 && ago < 60 * 60 * 24) {
            timeStr = ago / 60 / 60 + "";
        } else if (ago >= 60 * 60 * 24 && ago < 60 * 60 * 24 * 30) {
            timeStr = ago / 60 / 60 / 24 + "";
        } else if (ago >= 60 * 60 * 24 * 30 && ago < 60 * 60 * 24 * 30 * 12) {
            timeStr = ago / 60 / 60 / 24 / 30 + "";
        } else if (ago >= 60 * 60 * 24 * 30 * 12) {
            timeStr = ago / 60 / 60 / 24 / 30 / 12 + "";
        }
        return timeStr;
    }

    /**
     * 日期转时间戳
     *
     * @param datetime
     * @return
     */
    public static String dateTimeToMillis(String datetime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String timeSeconds = null;
        try {
            // The result is epoch milliseconds as a decimal string, read in the default time zone.
            // Any exception, such as one from a malformed string, leaves the result null.
            timeSeconds = String.valueOf(sdf.parse(datetime).getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeSeconds;
    }

    public static String formatDay(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // The long is boxed to a Long, which SimpleDateFormat.format accepts as a millisecond
        // count.
        return format.format(millis);
    }

    /**
     * 当前月
     *
     * @return
     */
    public static String currentMonth() {
        return new SimpleDateFormat("yyyy-MM").format(new Date());
    }

    public static int daysInCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // roll wraps within the month without changing it, so day 1 rolled back by one becomes the
        // month's last day. For example, February in a non-leap year gives 28.
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        return calendar.get(Calendar.DATE);
    }

    /**
     * 上个月
     *
     * @return
     */
    public static String lastMonth() {
        Calendar calendar = Calendar.getInstance();
        // add also moves the year when needed, so a call in January formats December of the
        // previous year.
        calendar.add(Calendar.MONTH, -1);
        return new SimpleDateFormat("yyyy-MM").format(calendar.getTime());
    }

    public static String currentDateRaw() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * 今天
     *
     * @return
     */
    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static String todayDotted() {
        return new SimpleDateFormat("yyyy.MM.dd").format(new Date());
    }

    public static String timeSecondsPart(long timeSeconds) {
        // Converts seconds to milliseconds before formatting, and the pattern holds one space, so
        // d[1] is the HH:mm:ss part. For example, 3661 seconds in a UTC zone gives "01:01:01".
        String _d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(timeSeconds * 1000);
        String[] d = _d.split(" ");
        if (d.length > 1) {
            return d[1];
        } else return null;
    }

    /**
     * The result is negative when time2 is earlier than time1.
     */
    public static long millisBetween(long time1, long time2) {
        // 获取两个时间之间的毫秒数
        Date date1 = new Date(time1);
        Date date2 = new Date(time2);

// 计算两个时间之间的毫秒数
        return date2.getTime() - date1.getTime();
    }

    /**
     * @return 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String nowDateTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(new Date());
    }

    public static long currentMillis() {
        return System.currentTimeMillis();
    }

    /**
     * 昨天
     *
     * @return
     */
    public static String yesterday() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    /**
     * The java.time classes need API level 26, which this annotation marks. A string not matching
     * yyyy-MM-dd is logged to standard error and gives false.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static boolean isToday(String dateStr) {
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");

        try {
            LocalDate date = LocalDate.parse(dateStr, formatter);
            return date.equals(LocalDate.now());
        } catch (DateTimeParseException e) {
            System.err.println("日期格式不正确: " + dateStr);
            return false;
        }
    }

    /**
     * 解析 "yyyy-MM-dd HH:mm:ss" 格式的字符串并返回对应的 Date 对象
     *
     * @param dateTimeStr 要解析的日期时间字符串
     * @return 解析后的 Date 对象
     */
    public static Date parseDateTime(String dateTimeStr) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return formatter.parse(dateTimeStr);
        } catch (ParseException e) {
            // 处理解析异常
            e.printStackTrace();
        }
        return null; // 解析失败时返回 null
    }

    public static String minutesSince(long timeSeconds) {
        // Integer division drops the remainder of the elapsed seconds, e.g. 150 seconds ago gives
        // "2".
        return "" + (System.currentTimeMillis() / 1000 - timeSeconds) / 60;
    }

    public static String formatDateTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // time is in milliseconds and is boxed to a Long, as in formatDay.
        return format.format(time);
    }
}
