package com.gardavik.facerecognition.common;

import android.util.Log;

/**
 * Logs the face screens' messages, formatted, under one tag.
 */
public final class Logger {

    private static final String TAG = "FaceRecognition";

    public void info(String format, Object... args) {
        Log.i(TAG, args.length == 0 ? format : String.format(format, args));
    }

    public void error(Throwable t, String format, Object... args) {
        Log.e(TAG, args.length == 0 ? format : String.format(format, args), t);
    }
}
