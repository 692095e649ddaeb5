package com.gardavik.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.gardavik.model.Attachment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Files on the device and the attachments made from them.
 */
public class FileUtils {

    public static Attachment createAttachment(String name, String path, String extra) {
        return new Attachment(name, path, extra);
    }

    /**
     * An attachment named after the file at path.
     */
    public static Attachment attachmentFromPath(String path) {
        return new Attachment(new File(path).getName(), path, "");
    }

    /**
     * A new empty image file named from the prefix and the time, in the folder given or else the
     * app's pictures folder.
     */
    public static File createImageFile(Activity activity, File folder, String prefix) throws IOException {
        File directory = folder != null ? folder : activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (directory != null && !directory.exists()) directory.mkdirs();
        return File.createTempFile((prefix == null ? "" : prefix) + System.currentTimeMillis(), ".jpg", directory);
    }

    public static String getFileName(String path) {
        return new File(path).getName();
    }

    /**
     * An intent that opens the file in a viewer app.
     */
    public static Intent getViewIntent(Activity activity, String folderPath, String fileName, String path) {
        Uri uri = FileProvider.getUriForFile(activity, "com.gardavik.demohrm.provider", new File(path));
        return new Intent(Intent.ACTION_VIEW).setData(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /**
     * The file path of a file: URI; null for others.
     */
    public static String getPathFromUri(Activity activity, Uri uri) {
        return "file".equals(uri.getScheme()) ? uri.getPath() : null;
    }

    public static boolean canUseFallbackPath(Activity activity) {
        return true;
    }

    /**
     * A copy of the content in the app's cache, for content the device gives no path of; null
     * when it cannot be read.
     */
    public static String getFallbackPathFromUri(Activity activity, Uri uri) {
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            File copy = new File(activity.getCacheDir(), String.valueOf(uri.getLastPathSegment()));
            Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return copy.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
