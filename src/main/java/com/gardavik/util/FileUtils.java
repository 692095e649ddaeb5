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
