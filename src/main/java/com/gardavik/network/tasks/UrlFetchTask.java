package com.gardavik.network.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.gardavik.listeners.TextListener;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * GETs a URL in the background and hands the body to onTextEntered, or the failure to
 * onTextCleared.
 */
public class UrlFetchTask extends AsyncTask<String, Void, String[]> {

    private final TextListener listener;

    public UrlFetchTask(Context context, TextListener listener) {
        this.listener = listener;
    }

    @Override
    protected String[] doInBackground(String... urls) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != 200) return new String[]{null, "HTTP " + connection.getResponseCode()};
            try (InputStream in = connection.getInputStream()) {
                return new String[]{new String(in.readAllBytes(), StandardCharsets.UTF_8), null};
            }
        } catch (Exception e) {
            return new String[]{null, String.valueOf(e.getMessage())};
        }
    }

    @Override
    protected void onPostExecute(String[] result) {
        if (result[0] != null) listener.onTextEntered(result[0]);
        else listener.onTextCleared(result[1]);
    }
}
