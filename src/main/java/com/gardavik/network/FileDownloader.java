package com.gardavik.network;

import com.gardavik.listeners.ProgressListener;
import com.gardavik.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a url to a file on a background thread, telling the listener as it goes (from that
 * thread).
 */
public class FileDownloader {

    private static FileDownloader instance;

    public static synchronized FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    public void download(String tag, String url, File file, ProgressListener listener) {
        new Thread(() -> {
            listener.onStart();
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
                        listener.onProgress(total);
                    }
                }
                listener.onFinish(file.getAbsolutePath());
            } catch (Exception e) {
                listener.onMessage(tag + ": " + e.getMessage());
            }
        }, tag).start();
    }
}
