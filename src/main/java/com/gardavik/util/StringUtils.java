package com.gardavik.util;

import android.widget.TextView;

public class StringUtils {

    public static void setText(TextView textView, String text) {
        if (textView != null) textView.setText(text == null ? "" : text);
    }
}
