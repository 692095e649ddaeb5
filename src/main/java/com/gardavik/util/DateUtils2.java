package com.gardavik.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and time text conversions.
 */
public class DateUtils2 {

    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * The current time in the given pattern, in the device's time zone when local is set, else in
     * UTC.
     */
    public static String formatNow(String pattern, boolean local) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        if (!local) {
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        return format.format(new Date());
    }

    /**
     * Millis of a "yyyy-MM-dd HH:mm:ss" text in the device's time zone; throws
     * IllegalArgumentException for null or any other text.
     */
    public static long parseMillis(String dateTime) {
        if (dateTime == null) {
            throw new IllegalArgumentException("no date");
        }
        try {
            return new SimpleDateFormat(DATE_TIME, Locale.US).parse(dateTime).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    /**
     * The date text re-written from the input pattern to the output pattern; "" when it does not
     * parse.
     */
    public static String formatDate(String value, String inPattern, String outPattern) {
        try {
            return new SimpleDateFormat(outPattern, Locale.US).format(new SimpleDateFormat(inPattern, Locale.US).parse(value));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Millis of the text read with the pattern; 0 when it does not parse.
     */
    public static long getMilliFromDate(String value, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(value).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The time from start to end, both read with the pattern, as "Hh Mm"; "" when either does
     * not parse.
     */
    public static String getTimeDifference(String start, String end, String pattern) {
        long from = getMilliFromDate(start, pattern);
        long to = getMilliFromDate(end, pattern);
        if (from == 0 || to == 0) return "";
        long minutes = (to - from) / 60000;
        return (minutes / 60) + "h " + (minutes % 60) + "m";
    }

    /**
     * A server date-time ("yyyy-MM-dd'T'HH:mm:ss", anything after the seconds ignored) in the
     * pattern; "" when it does not parse.
     */
    public static String formatDate(String value, String pattern) {
        if (value == null || value.length() < 19) return "";
        return formatDate(value.substring(0, 19), "yyyy-MM-dd'T'HH:mm:ss", pattern);
    }
}
