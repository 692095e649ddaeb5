/*
 * Callbacks for message actions: cancel, heading, edit, post, and zoom on a URL.
 */
package com.gardavik.listeners;

public interface MessageListener {

    void onCancel();

    void onHeading(String heading);

    void onEdit(String message);

    void onPosted(String message);

    void onZoom(String url);
}
