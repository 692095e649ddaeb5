/*
 * Callback receiving a request code, a session id string, and a message.
 */
package com.gardavik.listeners;

public interface ResultListener {
    void onResult(int requestCode, String sessionId, String message);
}
