package com.gardavik.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread, now or after a delay.
 */
public class AppExecutors {

    private static AppExecutors instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized AppExecutors getInstance() {
        if (instance == null) {
            instance = new AppExecutors();
        }
        return instance;
    }

    public void executeDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    private final java.util.concurrent.Executor background = java.util.concurrent.Executors.newSingleThreadExecutor();

    public void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void runInBackground(Runnable runnable) {
        background.execute(runnable);
    }
}
