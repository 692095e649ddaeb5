package com.gardavik.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.gardavik.model.Attachment;

import java.io.File;
import java.io.FileOutputStream;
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
     * A JPEG copy of the picture at path in the app's cache, under the picture's name, at most
     * 1280 pixels on its longer side; the file itself when it is no picture.
     */
    public static File compressImage(Context context, String path) {
        File source = new File(path);
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) return source;
        float scale = Math.min(1f, 1280f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        File target = new File(context.getCacheDir(), source.getName());
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return target;
        } catch (IOException e) {
            e.printStackTrace();
            return source;
        }
    }

    /**
     * An attachment named after the file at path.
     */
    public static Attachment attachmentFromPath(String path) {
        return new Attachment(new File(path).getName(), path, "");
    }

    public static File getFile(Context context, String path) {
        return new File(path);
    }

    /**
     * The path on the device of a file or media-store uri; null when it has none.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The last part of the path; "" for null.
     */
    public static String getFileName(String path) {
        return path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * A new picture file: in dir (the app's pictures folder when null), named name.jpg, or a
     * fresh name when name is null.
     */
    public static File createImageFile(Context context, File dir, String name) throws IOException {
        File folder = dir != null ? dir : context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (name == null) {
            return File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", folder);
        }
        File image = new File(folder, name + ".jpg");
        image.createNewFile();
        return image;
    }

    /**
     * From Android 10 on, files picked from shared storage have no readable path, and a copy is
     * made instead.
     */
    public static boolean canUseFallbackPath(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * The path of a copy, in the app's cache, of the content at the uri; null when it cannot be
     * read.
     */
    public static String getFallbackPathFromUri(Context context, Uri uri) {
        String name = "picked_" + System.currentTimeMillis();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) name = cursor.getString(0);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        File copy = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) return null;
            Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return copy.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * An intent that shows the file at path (a file on the device or a url) in an app that can.
     */
    public static Intent getViewIntent(Context context, String folder, String name, String path) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(name == null ? path : name.replace(' ', '_'));
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        Uri uri = path.startsWith("http") ? Uri.parse(path)
                : FileProvider.getUriForFile(context, "com.gardavik.demohrm.provider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public static Intent createAttachmentIntent(Context context, String folder, Attachment attachment) {
        return getViewIntent(context, folder, attachment.getName(), attachment.getPath());
    }
}
