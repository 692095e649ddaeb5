package com.gardavik;

import android.app.Application;

import com.gardavik.network.RequestManager;
import com.gardavik.room.AppDatabase;
import com.gardavik.util.AppHelper;

/**
 * Sets up what the static helpers need before any screen opens.
 */
public class ErpApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppHelper.init(this);
        RequestManager.getInstance(this);
        AppDatabase.getInstance(this);
    }
}
