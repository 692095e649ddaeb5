/*
 * Callbacks for a task's start, messages, long progress value, and finish message.
 */
package com.gardavik.listeners;

public interface ProgressListener {
    void onStart();

    void onMessage(String message);

    void onProgress(long progress);

    void onFinish(String message);
}
