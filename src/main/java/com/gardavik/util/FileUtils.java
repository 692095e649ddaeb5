package com.gardavik.util;

import android.content.Context;

import com.gardavik.model.Attachment;

import java.io.File;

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
     * The file at path; the context is not needed for plain paths.
     */
    public static File getFileFromPath(Context context, String path) {
        return new File(path);
    }
}
