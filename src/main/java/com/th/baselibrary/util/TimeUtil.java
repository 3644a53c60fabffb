package com.th.baselibrary.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Times travel as Unix timestamps in seconds. */
public class TimeUtil {

    /** The timestamp as text in pattern, "yyyy-MM-dd" when pattern is null. */
    public static String timeToData(String seconds, String pattern) {
        long time = seconds == null || seconds.isEmpty() ? 0 : Long.parseLong(seconds);
        return new SimpleDateFormat(pattern == null ? "yyyy-MM-dd" : pattern, Locale.CHINA).format(new Date(time * 1000));
    }

    /** The date text read with pattern, as a timestamp; 0 when it doesn't parse. */
    public static long dateToTimestamp(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String getCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}
