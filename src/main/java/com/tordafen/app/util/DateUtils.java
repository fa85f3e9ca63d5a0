/*
 * Static helpers that subtract dates and format them as text.
 */
package com.tordafen.app.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public final class DateUtils {

    public static long diffMillis(Date d1, Date d2) {
        // The result is positive when d2 is later; a null argument throws NullPointerException.
        return d2.getTime() - d1.getTime();
    }

    public static String formatMillis(long millis) {
        // Builds a new formatter on each call, using the default time zone; for example, 0 in UTC
        // gives 1970-01-01 00:00:00.
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(new Date(millis));
    }

    public static String formatDate(Date date, String format) {
        SimpleDateFormat df = new SimpleDateFormat();
        df.applyPattern(format);
        return date == null ? "" : df.format(date);
    }
}
