package net.belmelor.kfwknight.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Today's date as text (yyyy-MM-dd), e.g. to show a dialog once a day.
 */
public class DataUtils {

    public static String getNowDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** A time in milliseconds as yyyy-MM-dd HH:mm:ss. */
    public static String timeStampToStr(long timeStamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(timeStamp));
    }

    /** Last month as yyyy-MM, e.g. the month a monthly ranking covers. */
    public static String getLastMonth() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.add(java.util.Calendar.MONTH, -1);
        return new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(calendar.getTime());
    }
}
