package com.gardavik.network.tasks;

import android.os.AsyncTask;

import com.gardavik.util.LogUtils;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one location report (a URL whose query carries the fix) in the background; the code names
 * the request for the log.
 */
public class LocationPostTask extends AsyncTask<String, Void, Integer> {

    private final int code;

    public LocationPostTask(int code) {
        this.code = code;
    }

    @Override
    protected Integer doInBackground(String... urls) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setRequestMethod("POST");
            return connection.getResponseCode();
        } catch (Exception e) {
            LogUtils.logError("LocationPostTask", code + ": " + e.getMessage());
            return 0;
        }
    }
}
