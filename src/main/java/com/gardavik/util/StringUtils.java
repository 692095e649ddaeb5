package com.gardavik.util;

import android.widget.TextView;

public class StringUtils {

    public static void setText(TextView textView, String text) {
        if (textView != null) textView.setText(text == null ? "" : text);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * The text trimmed; "" for null and for the text "null".
     */
    public static String sanitize(String text) {
        if (text == null || text.trim().equalsIgnoreCase("null")) return "";
        return text.trim();
    }
}
