package com.gardavik.util;

import android.content.Context;

import com.gardavik.model.Attachment;

import java.io.File;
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
     * The files of the attachments that are on the device, to upload.
     */
    public static ArrayList<File> buildFileParts(Context context, List<Attachment> attachments) {
        ArrayList<File> files = new ArrayList<>();
        for (Attachment attachment : attachments) {
            if (attachment.getPath() != null && new File(attachment.getPath()).isFile()) files.add(new File(attachment.getPath()));
        }
        return files;
    }
}
