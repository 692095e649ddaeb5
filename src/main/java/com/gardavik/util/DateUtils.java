package com.gardavik.util;

import android.content.res.Resources;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * Month names and screen sizes.
 */
public class DateUtils {

    /**
     * The month's full name, for 1 (January) to 12 (December).
     */
    public static String getMonthName(int month) {
        return new DateFormatSymbols(Locale.getDefault()).getMonths()[month - 1];
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
