/*
 * Converts a numeric epoch-seconds string to a readable local date-time string.
 */
package com.talvirel.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Formats epoch seconds (the backend's 13-digit millisecond times cut to their first 10
     * digits) as "yyyy-MM-dd HH:mm:ss" in the device's time zone, always 19 characters with ASCII
     * digits. Callers cut it to the date with substring(0, 10), read the time from index 11, or
     * append ":" and the 3 millisecond digits. A non-numeric string throws NumberFormatException.
     */
    public static String formatDate(String seconds) {
        // trim lets " 86400 " parse. 86400 seconds is 86,400,000 ms, which prints as 1970-01-02
        // 00:00:00 in UTC.
        long millis = Long.parseLong(seconds.trim()) * 1000L;
        // A new SimpleDateFormat on every call, because instances are not safe to share between
        // threads; the default time zone is read each call.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }
}
