package com.gardavik.util;

import com.gardavik.model.Attachment;

import java.io.File;
import android.content.Context;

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
     * The file at a path the app stored (absolute, or under the app's files folder).
     */
    public static File getFile(Context context, String path) {
        File file = new File(path);
        return file.isAbsolute() ? file : new File(context.getFilesDir(), path);
    }
}
