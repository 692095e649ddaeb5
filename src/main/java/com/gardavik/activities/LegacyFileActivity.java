package com.gardavik.activities;

import com.gardavik.listeners.DownloadListener;

import java.io.File;

@SuppressWarnings("All")
public abstract class LegacyFileActivity extends BaseErpActivity implements DownloadListener {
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

    // Attendance screens that take a photo override these: a new location, and the check-in and
    // check-out to send
    public void onUserLocationChanged(double latitude, double longitude) {
    }

    public void submitCheckIn(String description) {
    }

    public void submitCheckOut() {
    }
}
