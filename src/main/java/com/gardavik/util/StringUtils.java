package com.gardavik.util;

import android.graphics.Color;
import android.widget.TextView;

import com.android.volley.VolleyError;

import org.json.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

    /**
     * The bearer token of the signed-in user; null until a sign-in gives one.
     */
    public static String token;

    public static void setText(TextView textView, String text) {
        if (textView != null) textView.setText(text == null ? "" : text);
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /**
     * The message the server put in an error reply, else a plain description of the failure.
     */
    public static String getErrorMessage(VolleyError error) {
        if (error.networkResponse != null && error.networkResponse.data != null) {
            try {
                JSONObject body = new JSONObject(new String(error.networkResponse.data, StandardCharsets.UTF_8));
                String message = body.optString("message", body.optString("response_msg"));
                if (!message.isEmpty()) return message;
            } catch (Exception e) {
                // not a JSON reply: fall back to the status below
            }
            return "Request failed (" + error.networkResponse.statusCode + ")";
        }
        return "Unable to reach the server. Please check your connection.";
    }

    /**
     * The text followed by a space, to join name or address parts; "" for a blank or "null" part.
     */
    public static String segment(String text) {
        String part = sanitize(text);
        return part.isEmpty() ? "" : part + " ";
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * The text, or "-" when there is none (null, empty or the text "null").
     */
    public static String valueOrDash(String text) {
        return sanitize(text).isEmpty() ? "-" : text;
    }

    /**
     * An amount as plain digits without trailing zeros ("5000.0" gives "5000"); other text as it is.
     */
    public static String formatAmount(String amount) {
        try {
            return new BigDecimal(amount.trim()).stripTrailingZeros().toPlainString();
        } catch (RuntimeException e) {
            return amount;
        }
    }

    /**
     * The number in the text, 0 when there is none.
     */
    public static double toDoubleValue(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * The text trimmed; "" for null and for the text "null".
     */
    public static String sanitize(String text) {
        if (text == null || text.trim().equalsIgnoreCase("null")) return "";
        return text.trim();
    }

    public static boolean isNullOrEmpty(String text) {
        return isEmpty(text);
    }

    /**
     * True for null, empty, blank and the text "null".
     */
    public static boolean isBlank(String text) {
        return sanitize(text).isEmpty();
    }

    public static boolean isEmpty(TextView textView) {
        return textView.getText().toString().trim().isEmpty();
    }

    public static String toText(int value) {
        return String.valueOf(value);
    }

    /**
     * Up to two decimals, without trailing zeros: 12.5, 12, 0.25.
     */
    public static String formatDecimal(double value) {
        String text = String.format(Locale.US, "%.2f", value);
        return text.contains(".") ? text.replaceAll("0+$", "").replaceAll("\\.$", "") : text;
    }

    public static void setTextOrDefault(TextView textView, String text, String fallback) {
        textView.setText(isBlank(text) ? fallback : text);
    }

    public static String getErrorMessage(Exception e) {
        return e.getMessage() == null ? e.toString() : e.getMessage();
    }

    /**
     * The text, or the fallback when the text is blank.
     */
    public static String orDefault(String text, String fallback) {
        return isBlank(text) ? fallback : text;
    }

    /**
     * A quantity with up to three decimals and no trailing zeros: 40, 2.5.
     */
    public static String formatQuantity(double quantity) {
        return new java.text.DecimalFormat("0.###", java.text.DecimalFormatSymbols.getInstance(java.util.Locale.US)).format(quantity);
    }

    /**
     * prefix + text, or "" when there is no text.
     */
    public static String withPrefix(String prefix, String text) {
        return isEmpty(text) ? "" : prefix + text;
    }

    /**
     * text + suffix, or "" when there is no text.
     */
    public static String withSuffix(String text, String suffix) {
        return isEmpty(text) ? "" : text + suffix;
    }

    /**
     * A reading without a needless ".0"; "" for 0.
     */
    public static String formatValue(double value) {
        if (value == 0) return "";
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    /**
     * A reading followed by its unit (or label); the unit alone for 0.
     */
    public static String formatValue(double value, String unit) {
        return (formatValue(value) + " " + nullToEmpty(unit)).trim();
    }

    /**
     * Colours the text with the state's colour (#RRGGBB); an empty style leaves it as it is.
     */
    public static void setStateStyle(TextView textView, String style) {
        if (!isEmpty(style)) setTextColor(textView, Color.parseColor(style));
    }

    public static void setTextColor(TextView textView, int color) {
        textView.setTextColor(color);
    }

    public static void setNumber(TextView textView, long number, String defaultText) {
        setText(textView, number == 0 ? defaultText : String.valueOf(number));
    }

    /**
     * The date of the time in milliseconds as "dd MMM yyyy", or the default for 0.
     */
    public static void setDate(TextView textView, long millis, String defaultText) {
        setText(textView, millis == 0 ? defaultText
                : new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date(millis)));
    }

    /**
     * Style 2 turns a key's underscores into spaces; other styles leave the text as it is.
     */
    public static String formatText(int style, String text) {
        if (text == null) return "";
        return style == 2 ? text.replace('_', ' ') : text;
    }

    /**
     * Each word with its first letter in capitals.
     */
    public static String toDisplayText(String text) {
        StringBuilder builder = new StringBuilder();
        for (String word : text.trim().split("\\s+")) {
            if (word.isEmpty()) continue;
            if (builder.length() > 0) builder.append(' ');
            builder.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return builder.toString();
    }

    /**
     * Text for display: "" for null and for the text "null".
     */
    public static String formatText(String text) {
        return sanitize(text);
    }

    /**
     * A code such as WORK_FROM_HOME as words: "Work From Home"; "" for null.
     */
    public static String formatDisplayText(String text) {
        StringBuilder words = new StringBuilder();
        for (String word : sanitize(text).toLowerCase().split("[_\\s]+")) {
            if (word.isEmpty()) continue;
            if (words.length() > 0) words.append(' ');
            words.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return words.toString();
    }

    public static String nullSafe(String text) {
        return text == null ? "" : text;
    }

    /**
     * The role id as the server takes it; 0 for none.
     */
    public static int formatRoleId(String roleId) {
        try {
            return Integer.parseInt(sanitize(roleId));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The number in the text; 0 for null, blank or anything that is not an integer.
     */
    public static int toInt(String text) {
        try {
            return Integer.parseInt(sanitize(text));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A work type name as the request rows show it: "-" when there is none.
     */
    public static String formatWorkType(String workType) {
        return workType == null || workType.isEmpty() || workType.equals("null") ? "-" : workType;
    }

    /**
     * Hours "h.m" as the request rows show them: "0.0" when there are none.
     */
    public static String formatHours(String hours) {
        return hours == null || hours.isEmpty() || hours.equals("null") ? "0.0" : hours;
    }
}
