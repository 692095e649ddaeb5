package com.gardavik.util;

import android.content.Context;
import android.os.BatteryManager;

import org.json.JSONArray;

public class DateUtils {

    /**
     * The battery charge in percent.
     */
    public static int getBatteryLevel(Context context) {
        BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return manager == null ? 0 : manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public static boolean isNullOrEmpty(JSONArray array) {
        return array == null || array.length() == 0;
    }
}
