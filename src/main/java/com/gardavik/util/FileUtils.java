package com.gardavik.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gardavik.model.Attachment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import androidx.core.content.FileProvider;
import java.io.InputStream;
import java.io.OutputStream;
import android.os.Environment;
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
        File dir = new File(context.getCacheDir(), Integer.toHexString(source.getAbsolutePath().hashCode()));
        File target = new File(dir, source.getName());
        if (!dir.isDirectory() && !dir.mkdirs()) return source;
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

    /**
     * The file at a path the app stored (absolute, or under the app's files folder).
     */
    public static File getFile(Context context, String path) {
        File file = new File(path);
        return file.isAbsolute() ? file : new File(context.getFilesDir(), path);
    }

    private static final String AUTHORITY = "com.gardavik.demohrm.provider";

    /**
     * A new empty picture file named by the prefix and the time, in the folder given or the app's
     * pictures folder.
     */
    public static File createImageFile(Activity activity, File folder, String prefix) throws IOException {
        File dir = folder != null ? folder : new File(activity.getFilesDir(), "pictures");
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
        return File.createTempFile((prefix == null ? "IMG_" : prefix) + System.currentTimeMillis() + "_", ".jpg", dir);
    }

    public static String getFileName(String path) {
        return new File(path).getName();
    }

    public static Attachment toAttachment(String path) {
        return attachmentFromPath(path);
    }

    public static void deleteFiles(List<File> files) {
        for (File file : files) {
            if (file != null && file.exists() && !file.delete()) file.deleteOnExit();
        }
    }

    /**
     * Opens a local file in an app that shows its type.
     */
    public static Intent getViewIntent(Context context, String folder, String name, String path) {
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, getFile(context, path));
        String extension = MimeTypeMap.getFileExtensionFromUrl(name);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension == null ? "" : extension.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    public static Intent getViewIntent(Context context, String folder, Attachment attachment) {
        return getViewIntent(context, folder, attachment.getName(), attachment.getPath());
    }

    /**
     * The file path behind a file: or media content: uri, null when the provider gives none.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getColumnIndex(MediaStore.MediaColumns.DATA) >= 0) {
                return cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Whether a content uri without a path may be copied into the app's files instead (scoped
     * storage, Android 10 and later).
     */
    public static boolean canUseFallbackPath(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Copies the content behind the uri into the app's cache and returns the copy's path, or null.
     */
    public static String getFallbackPathFromUri(Context context, Uri uri) {
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) > 0; ) out.write(buffer, 0, read);
            return copy.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The files of the attachments that are on the device, to upload.
     */
    public static ArrayList<File> buildFileParts(Context context, List<Attachment> attachments) {
        ArrayList<File> files = new ArrayList<>();
        for (Attachment attachment : attachments) {
            if (attachment.getPath() != null && new File(attachment.getPath()).isFile()) files.add(new File(attachment.getPath()));
        }
        return files;
    }

    /**
     * The attachments' files ready to upload: pictures as compressImage makes them, other files
     * as they are.
     */
    public static List<File> compressFiles(Context context, List<Attachment> attachments) {
        List<File> files = new ArrayList<>();
        for (Attachment attachment : attachments) {
            if (attachment.getPath() != null) files.add(compressImage(context, attachment.getPath()));
        }
        return files;
    }

    /**
     * An intent that opens the file in a viewer app.
     */
    public static Intent getViewIntent(Activity activity, String folderPath, String fileName, String path) {
        Uri uri = FileProvider.getUriForFile(activity, "com.gardavik.demohrm.provider", getFile(activity, path));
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
            File copy = new File(activity.getCacheDir(), new File(String.valueOf(uri.getLastPathSegment())).getName());
            Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return copy.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * The file at path; the context is not needed for plain paths.
     */
    public static File getFileFromPath(Context context, String path) {
        return new File(path);
    }

    /**
     * The mime type of a file name's extension; any type when unknown.
     */
    public static String getMimeType(String fileName) {
        String extension = android.webkit.MimeTypeMap.getFileExtensionFromUrl(fileName);
        String type = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension == null ? "" : extension.toLowerCase());
        return type == null ? "*/*" : type;
    }

    /**
     * An intent that views the url with an app that handles the mime type, behind a chooser
     * with the title.
     */
    public static android.content.Intent createIntent(Context context, String title, String mimeType, String url) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(android.net.Uri.parse(url), mimeType);
        return android.content.Intent.createChooser(intent, title);
    }
}
