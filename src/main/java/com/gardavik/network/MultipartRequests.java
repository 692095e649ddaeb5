package com.gardavik.network;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Map;

/**
 * Multipart (form-data) uploads.
 */
public class MultipartRequests {

    /**
     * Posts one file as the part fileField, with the given text fields, and hands the reply body
     * (or "" when the upload failed) to the callback on the main thread.
     */
    public static class FileUploadTask extends AsyncTask<Void, Void, String> {

        public interface UploadCallback {
            void onComplete(String response);
        }

        private final String url;
        private final String filePath;
        private final Hashtable<String, String> fields;
        private final String fileField;
        private final String token;
        private final UploadCallback callback;

        public FileUploadTask(Context context, String url, String filePath, Hashtable<String, String> fields,
                              String fileField, String token, boolean ignoreErrors, UploadCallback callback) {
            this.url = url;
            this.filePath = filePath;
            this.fields = fields;
            this.fileField = fileField;
            this.token = token;
            this.callback = callback;
        }

        @Override
        protected String doInBackground(Void... voids) {
            String boundary = "----upload" + System.currentTimeMillis();
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                if (token != null) connection.setRequestProperty("Authorization", "Bearer " + token);
                DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                for (Map.Entry<String, String> field : fields.entrySet()) {
                    out.writeBytes("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey() + "\"\r\n\r\n");
                    out.write(field.getValue().getBytes(StandardCharsets.UTF_8));
                    out.writeBytes("\r\n");
                }
                File file = new File(filePath);
                out.writeBytes("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileField
                        + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                try (InputStream in = new FileInputStream(file)) {
                    copy(in, out);
                }
                out.writeBytes("\r\n--" + boundary + "--\r\n");
                out.flush();
                InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                if (in != null) copy(in, body);
                return body.toString("UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        private static void copy(InputStream in, java.io.OutputStream out) throws java.io.IOException {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        }

        @Override
        protected void onPostExecute(String response) {
            if (callback != null) callback.onComplete(response);
        }
    }
}
