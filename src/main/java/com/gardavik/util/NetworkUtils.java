package com.gardavik.util;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;
import org.json.JSONObject;



public class NetworkUtils {

    public static final RetryPolicy RETRY_POLICY = new DefaultRetryPolicy(30000, 0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Whether a reply says the call succeeded: response_code (else status) or responseCode 200, or
     * success true.
     */
    public static boolean isSuccess(JSONObject response) {
        return response != null && (response.optInt("response_code", response.optInt("status")) == 200
                || response.optInt("responseCode") == 200 || response.optBoolean("success"));
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * The reply's own description of a failure.
     */
    public static String getErrorMessage(JSONObject json) {
        for (String key : new String[]{"message", "responseDescription", "error_desc", "response_msg"}) {
            if (!json.optString(key).isEmpty()) return json.optString(key);
        }
        return "Something went wrong. Please try again.";
    }

    public static final int NETWORK_TYPE_NONE = -1;

    /**
     * The active network's type (ConnectivityManager.TYPE_*), or NETWORK_TYPE_NONE when offline.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : NETWORK_TYPE_NONE;
    }
}
