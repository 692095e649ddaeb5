/*
 * Adds download callbacks to BaseActivity as empty methods, so subclasses override only the
 * download events they handle.
 */
package com.gardavik.activities;

import com.gardavik.listeners.DownloadListener;

import java.io.File;

@SuppressWarnings("All")
public abstract class FileBaseActivity extends BaseActivity implements DownloadListener {
    @Override
    public void onDownloadStart(int fileIndex) {

    }

    @Override
    public void onDownloadProgress(int percent) {

    }

    @Override
    public void onDownloadCancel() {

    }

    @Override
    public void onDownloadComplete(String path, File file) {

    }
}
