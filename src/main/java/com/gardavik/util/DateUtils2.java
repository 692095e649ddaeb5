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
     * Now as the server's date-time text (yyyy-MM-dd HH:mm:ss, device time zone).
     */
    public static String getCurrentTimestamp() {
        return formatNow(DATE_TIME, true);
    }

    /**
     * The millis as text in the given pattern, in the device's time zone.
     */
    public static String formatMillis(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }

    /**
     * A filter date for the server (yyyy-MM-dd) or for the screen (dd MMM yyyy).
     */
    public static String formatDate(boolean forServer, long millis) {
        return formatMillis(millis, forServer ? "yyyy-MM-dd" : "dd MMM yyyy");
    }

    /**
     * A date text read with one pattern and written with another, in the device's time zone; ""
     * when the text does not fit the first pattern.
     */
    public static String formatDate(String value, String fromPattern, String toPattern) {
        try {
            return formatMillis(new SimpleDateFormat(fromPattern, Locale.US).parse(value).getTime(), toPattern);
        } catch (ParseException | RuntimeException e) {
            return "";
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

    /**
     * Today's date in the given pattern, in the device's time zone.
     */
    public static String formatCurrentDate(String pattern) {
        return formatNow(pattern, true);
    }

    /**
     * The current time in seconds since the epoch.
     */
    public static long getTimestamp() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * A "yyyy-MM-dd HH:mm:ss" text as the screens show it, null for a blank or other text.
     */
    public static String formatDate(String dateTime) {
        try {
            return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US).format(new Date(parseMillis(dateTime)));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static String getCurrentTime() {
        return formatNow("hh:mm a", true);
    }

    /**
     * The date text read in one pattern and written in another; "" for null, the text itself when
     * it does not parse.
     */
    public static String convertDateFormat(String value, String inPattern, String outPattern) {
        if (value == null) {
            return "";
        }
        try {
            return new SimpleDateFormat(outPattern, Locale.US).format(new SimpleDateFormat(inPattern, Locale.US).parse(value));
        } catch (ParseException e) {
            return value;
        }
    }

    /**
     * The value re-written from one pattern to another; the value itself when it does not parse.
     */
    public static String convertDate(String inPattern, String outPattern, String value) {
        try {
            return new SimpleDateFormat(outPattern, Locale.US).format(new SimpleDateFormat(inPattern, Locale.US).parse(value));
        } catch (ParseException | RuntimeException e) {
            return value;
        }
    }

    /**
     * A local time text re-written in UTC; the value itself when it does not parse.
     */
    public static String localToUTCNew(String inPattern, String outPattern, String value) {
        try {
            SimpleDateFormat out = new SimpleDateFormat(outPattern, Locale.US);
            out.setTimeZone(TimeZone.getTimeZone("UTC"));
            return out.format(new SimpleDateFormat(inPattern, Locale.US).parse(value));
        } catch (ParseException | RuntimeException e) {
            return value;
        }
    }

    /**
     * The current time in the given pattern, in UTC when utc is set, else local.
     */
    public static String formatDate(String pattern, boolean utc) {
        return formatNow(pattern, !utc);
    }

    public static String formatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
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
        Date from = parseDate(pattern, pattern, start);
        Date to = parseDate(pattern, pattern, end);
        if (from == null || to == null) return "";
        long minutes = (to.getTime() - from.getTime()) / 60000;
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

    /**
     * The date of a text in the given pattern (the second pattern is the same form, as the face
     * screen passes it); null when the text does not fit.
     */
    public static Date parseDate(String pattern, String outPattern, String value) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(value);
        } catch (ParseException | RuntimeException e) {
            return null;
        }
    }

    public static long toMillis(Date date, String pattern) {
        return date == null ? 0 : date.getTime();
    }
}
