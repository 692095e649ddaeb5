package com.gardavik.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.gardavik.activities.LoginActivity;
import com.gardavik.activities.SplashActivity;

/**
 * App-wide helpers over the application context, set once by the application class.
 */
public class AppHelper {

    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Opens the screen the app starts on and closes the calling one.
     */
    public static void openStartScreen(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }

    /**
     * Starts the app again from the splash screen, dropping every open screen.
     */
    public static void restartApp() {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * The app's Room database.
     */
    public static com.gardavik.room.Database getDatabase() {
        return com.gardavik.room.AppDatabase.getInstance(context).getDatabase();
    }
}
