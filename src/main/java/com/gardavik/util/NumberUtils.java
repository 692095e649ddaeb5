package com.gardavik.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class NumberUtils {

    public static String getAppVersion(Context context) {
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return version == null ? "" : version;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean toBoolean(int value) {
        return value != 0;
    }

    /**
     * The number in the text, or 0 when the text is not one.
     */
    public static double parseDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
