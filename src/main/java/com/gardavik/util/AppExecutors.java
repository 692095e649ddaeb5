package com.gardavik.util;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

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

    /**
     * Runs the work on the app's background thread (AppHelper.runInBackground).
     */
    public void execute(Runnable runnable) {
        AppHelper.runInBackground(runnable);
    }

    public void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * The executor for database work: the app's background thread.
     */
    public Executor diskIO() {
        return AppHelper::runInBackground;
    }

    /**
     * The same background thread as execute, so a repository's writes and later reads keep their order.
     */
    public Executor getExecutor() {
        return diskIO();
    }
}
