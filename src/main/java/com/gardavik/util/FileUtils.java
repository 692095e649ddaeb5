package com.gardavik.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gardavik.model.Attachment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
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
     * An attachment named after the file at path.
     */
    public static Attachment attachmentFromPath(String path) {
        return new Attachment(new File(path).getName(), path, "");
    }

    /**
     * Copies of the attachments' files, ready to upload, in the app's cache: pictures re-encoded
     * as JPEG at quality 70, other files as they are. Files that cannot be read are left out.
     */
    public static List<File> compressFiles(Context context, List<Attachment> attachments) {
        List<File> files = new ArrayList<>();
        for (Attachment attachment : attachments) {
            File source = new File(attachment.getPath());
            File copy = new File(context.getCacheDir(), "upload_" + System.nanoTime() + "_" + source.getName());
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(source.getPath());
                if (bitmap != null) {
                    try (FileOutputStream out = new FileOutputStream(copy)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
                    }
                } else {
                    Files.copy(source.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                files.add(copy);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return files;
    }

    public static void deleteFiles(List<File> files) {
        for (File file : files) {
            file.delete();
        }
    }
}
