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

    /**
     * The attachments' files ready to upload: pictures as compressImage makes them, other files
     * as they are.
     */
    public static List<File> compressFiles(Context context, List<Attachment> attachments) {
        List<File> files = new ArrayList<>();
        for (Attachment attachment : attachments) {
            files.add(compressImage(context, attachment.getPath()));
        }
        return files;
    }

    public static void deleteFiles(List<File> files) {
        for (File file : files) {
            file.delete();
        }
    }
}
