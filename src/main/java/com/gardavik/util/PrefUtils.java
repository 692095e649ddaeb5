package com.gardavik.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.gardavik.models.UserSession;
import com.google.gson.Gson;

/**
 * The app's shared preferences: plain values by key, and the session as JSON.
 */
public class PrefUtils {

    private static final String PREF_FILE = "demohrm_prefs";
    private static final String KEY_USER_SESSION = "user_session";

    public static final String KEY_USERNAME = "username";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_DEVICE_TOKEN = "device_token";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /**
     * The stored session, or null when nobody is signed in.
     */
    public static UserSession getUserSession(Context context) {
        String json = prefs(context).getString(KEY_USER_SESSION, null);
        return json == null ? null : new Gson().fromJson(json, UserSession.class);
    }
}
