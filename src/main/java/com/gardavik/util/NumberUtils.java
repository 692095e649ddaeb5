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
}
