package com.gardavik.network;

import android.os.Handler;
import android.os.Looper;

import com.gardavik.listeners.ProgressListener;
import com.gardavik.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a url to a file on a background thread, telling the listener on the main thread as it
 * goes.
 */
public class FileDownloader {

    private static FileDownloader instance;

    public static synchronized FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    private final Handler main = new Handler(Looper.getMainLooper());

    public void download(String tag, String url, File file, ProgressListener listener) {
        listener.onStart();
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                if (StringUtils.token != null) connection.setRequestProperty("Authorization", "Bearer " + StringUtils.token);
                file.getParentFile().mkdirs();
                long total = 0;
                try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        total += n;
                        long done = total;
                        main.post(() -> listener.onProgress(done));
                    }
                }
                main.post(() -> listener.onFinish(file.getAbsolutePath()));
            } catch (Exception e) {
                main.post(() -> listener.onMessage(tag + ": " + e.getMessage()));
            }
        }, tag).start();
    }
}
