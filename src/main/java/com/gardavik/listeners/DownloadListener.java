/*
 * Download lifecycle callbacks: start with length, progress, cancel, and completion with status
 * and file.
 */
package com.gardavik.listeners;

import java.io.File;

public interface DownloadListener {
    void onDownloadStart(int contentLength);

    void onDownloadProgress(int downloadProgress);

    void onDownloadCancel();

    void onDownloadComplete(String status, File downloadFile);
}
