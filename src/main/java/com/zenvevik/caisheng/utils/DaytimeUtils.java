/*
 * Decides whether a full date-time string falls inside a fixed daily window. It parses the string
 * with DATE_TIME_FORMAT, then reads the hour and minute back out through the single-field formats.
 * All the formats are static and shared, built once with the JVM's default locale and time zone.
 */
package com.zenvevik.caisheng.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DaytimeUtils {
    public static SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * These are package-private patterns for other helpers in this package. isDaytime reads only
     * HOUR_FORMAT and MINUTE_ONLY_FORMAT.
     */
    static SimpleDateFormat MINUTE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    static SimpleDateFormat COMPACT_FORMAT = new SimpleDateFormat("yyyyMMddHHmmss");
    static SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("dd");
    static SimpleDateFormat MONTH_FORMAT = new SimpleDateFormat("MM");
    static SimpleDateFormat YEAR_FORMAT = new SimpleDateFormat("yyyy");
    static SimpleDateFormat HOUR_FORMAT = new SimpleDateFormat("HH");
    static SimpleDateFormat MINUTE_ONLY_FORMAT = new SimpleDateFormat("mm");

    public static boolean isDaytime(String d) {
        Date date = null;
        try {
            // DateFormat.parse(String) reads from the start of the string and need not consume all
            // of it. Text after a valid date-time is therefore ignored rather than rejected.
            date = DATE_TIME_FORMAT.parse(d);
        } catch (ParseException e) {
            // A date that is not in the full date-time form counts as not daytime.
            e.printStackTrace();
            return false;
        }
        // Minutes since midnight, ignoring seconds.
        int minutes = Integer.parseInt(HOUR_FORMAT.format(date)) * 60 + Integer.parseInt(MINUTE_ONLY_FORMAT.format(date));
        int latest = 22 * 60 + 30;
        int earliest = 7 * 60 + 0;
        // True from 07:00 (420) through 22:30 (1350) inclusive. For example, 22:30:59 gives true
        // and 22:31 gives false.
        return (minutes <= latest) && (minutes >= earliest);
    }
}
