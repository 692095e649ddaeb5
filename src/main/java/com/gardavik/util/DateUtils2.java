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
     * The date text in the input pattern rewritten in the output pattern; "" for null or empty
     * text, the text itself when it does not match the input pattern.
     */
    public static String formatDate(String value, String inPattern, String outPattern) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat(inPattern, Locale.US).parse(value);
            return new SimpleDateFormat(outPattern, Locale.US).format(date);
        } catch (ParseException e) {
            return value;
        }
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
}
