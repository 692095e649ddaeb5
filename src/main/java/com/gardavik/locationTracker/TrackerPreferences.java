/*
 * Reads and writes boolean, int and float values in one private SharedPreferences file named
 * locationTrackerPref. The file is resolved from the Context passed to each call, so the object
 * holds no Context of its own. Writes use apply, so they reach memory at once and disk
 * asynchronously; reads return false, 0 or 0f for keys that were never written.
 */
package com.gardavik.locationTracker;

import android.content.Context;
import android.content.SharedPreferences;

public final class TrackerPreferences {

    private final String preferencesName = "locationTrackerPref";

    /**
     * Every method resolves the file here, so all values share one file; renaming preferencesName
     * would leave previously stored values unreachable.
     */
    private SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    }

    public void putBoolean(Context context, String key, boolean value) {
        SharedPreferences sharedPreferences = getPreferences(context);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (editor != null) {
                SharedPreferences.Editor valueEditor = editor.putBoolean(key, value);
                if (valueEditor != null) {
                    valueEditor.apply();
                }
            }
        }
    }

    /**
     * Removes every key in the file, not only the ones written by this class, and applies
     * asynchronously.
     */
    public void clear(Context context) {
        getPreferences(context).edit().clear().apply();
    }

    public boolean getBoolean(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public void putInt(Context context, String key, int value) {
        SharedPreferences sharedPreferences = getPreferences(context);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (editor != null) {
                SharedPreferences.Editor valueEditor = editor.putInt(key, value);
                if (valueEditor != null) {
                    valueEditor.apply();
                }
            }
        }
    }

    /**
     * A key must be read with the getter that matches how it was written; SharedPreferences throws
     * ClassCastException if, for example, a boolean key is read through getInt.
     */
    public int getInt(Context context, String key) {
        return getPreferences(context).getInt(key, 0);
    }

    public void putFloat(Context context, String key, float value) {
        SharedPreferences sharedPreferences = getPreferences(context);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (editor != null) {
                SharedPreferences.Editor valueEditor = editor.putFloat(key, value);
                if (valueEditor != null) {
                    valueEditor.apply();
                }
            }
        }
    }

    public float getFloat(Context context, String key) {
        return getPreferences(context).getFloat(key, 0f);
    }
}
