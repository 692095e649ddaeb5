package com.gardavik.geofence;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Asks the user to exempt the app from battery optimisation, so location tracking keeps running.
 */
public class BatteryOptimizationHelper {

    public void requestIgnoreBatteryOptimization(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }
}
