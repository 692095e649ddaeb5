package com.gardavik.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs work on the main thread after a delay, or on one background thread.
 */
public class AppExecutors {

    private static AppExecutors instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Executor background = Executors.newSingleThreadExecutor();

    public static synchronized AppExecutors getInstance() {
        if (instance == null) {
            instance = new AppExecutors();
        }
        return instance;
    }

    public void executeDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * Runs the work off the main thread, one piece at a time (database work).
     */
    public void execute(Runnable runnable) {
        background.execute(runnable);
    }

    public Executor getExecutor() {
        return background;
    }
}
