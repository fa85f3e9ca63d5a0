package com.tordafen.app.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public final class DateUtils {

    public static long diffMillis(Date d1, Date d2) {
        long l = d2.getTime() - d1.getTime();
        return l;
    }

    public static String formatMillis(long l) {
        String s = "yyyy-MM-dd HH:mm:ss";
        DateFormat formatter = new SimpleDateFormat(s);
        Long tt = new Long(l);
        String str = formatter.format(new Date(tt));
        return str;
    }

    public static String formatDate(Date date, String format) {
        SimpleDateFormat df = new SimpleDateFormat();
        df.applyPattern(format);
        String str = date == null ? "" : df.format(date);
        return str;
    }
}
