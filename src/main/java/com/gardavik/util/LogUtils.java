package com.gardavik.util;

import android.util.Log;

import com.android.volley.VolleyError;

public class LogUtils {

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void i(String message) {
        Log.i("LogUtils", String.valueOf(message));
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logRequest(String tag, String request) {
        Log.d(tag, "request: " + request);
    }

    public static void logResponse(String tag, String response) {
        Log.d(tag, "response: " + response);
    }

    public static void logError(String tag, VolleyError error) {
        int status = error.networkResponse == null ? 0 : error.networkResponse.statusCode;
        Log.e(tag, "error " + status + ": " + error);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void debug(String message) {
        debug("demohrm", message);
    }
}
