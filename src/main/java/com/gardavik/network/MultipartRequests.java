package com.gardavik.network;

import android.content.Context;
import android.os.AsyncTask;

import com.gardavik.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Map;
import java.util.UUID;
import java.io.FileInputStream;

/**
 * Multipart uploads.
 */
public class MultipartRequests {

    /**
     * Posts one file and the given form fields as multipart/form-data, with the bearer token, off
     * the main thread; the callback gets the reply's text on the main thread, or null when the
     * call failed.
     */
    public static class FileUploadTask extends AsyncTask<Void, Void, String> {

        public interface UploadCallback {
            void onComplete(String response);
        }

        private final String url;
        private final String filePath;
        private final Hashtable<String, String> params;
        private final String fileField;
        private final String token;
        private final UploadCallback callback;

        public FileUploadTask(Context context, String url, String filePath, Hashtable<String, String> params,
                              String fileField, String token, boolean showProgress, UploadCallback callback) {
            this.url = url;
            this.filePath = filePath;
            this.params = params;
            this.fileField = fileField;
            this.token = token;
            this.callback = callback;
        }

        @Override
        protected String doInBackground(Void... voids) {
            String boundary = "----" + UUID.randomUUID();
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                if (token != null) connection.setRequestProperty("Authorization", "Bearer " + token);
                try (DataOutputStream out = new DataOutputStream(connection.getOutputStream())) {
                    for (Map.Entry<String, String> field : params.entrySet()) {
                        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey()
                                + "\"\r\n\r\n" + field.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
                    }
                    File file = new File(filePath);
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileField
                            + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                            .getBytes(StandardCharsets.UTF_8));
                    out.write(Files.readAllBytes(file.toPath()));
                    out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
                }
                int status = connection.getResponseCode();
                try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                    return in == null ? null : readAll(in);
                }
            } catch (IOException e) {
                LogUtils.info("FileUploadTask", "upload failed: " + e);
                return null;
            } finally {
                if (connection != null) connection.disconnect();
            }
        }

        @Override
        protected void onPostExecute(String response) {
            if (callback != null) callback.onComplete(response);
        }

        private static String readAll(InputStream in) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
            return bytes.toString("UTF-8");
        }
    }
}
