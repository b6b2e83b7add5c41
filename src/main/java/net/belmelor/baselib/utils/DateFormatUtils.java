/*
 * Formats dates as text for display and HTTP headers, using two shared patterns guarded by locks
 * plus a fresh per-call formatter for HTTP.
 */
package net.belmelor.baselib.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;

public class DateFormatUtils {

    /**
     * SimpleDateFormat keeps mutable state, so each shared instance is only used inside a
     * synchronized block on itself.
     */
    private static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault());

    private static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    private DateFormatUtils(){

    }

    public static String formatDateTime(Date date) {
        synchronized (dateTimeFormat) {
            return dateTimeFormat.format(date);
        }
    }

    public static String formatTime(Date date) {
        synchronized (timeFormat) {
            return timeFormat.format(date);
        }
    }

    @SuppressWarnings("magicnumber")
    public static String formatHttpDate(Date date) {
        // Built per call so no lock is needed; the UK locale gives English day and month names,
        // and the zero-offset zone prints GMT.
        final DateFormat httpDateFormat = new SimpleDateFormat("E, dd MMM yyyy HH:mm:ss z", Locale.UK);
        httpDateFormat.setTimeZone(new SimpleTimeZone(0, "GMT"));
        return httpDateFormat.format(date);
    }
}
