/*
 * Callbacks for entered text and for cleared text, passing the old text.
 */
package com.gardavik.listeners;

public interface TextListener {
    void onTextEntered(String newText);

    void onTextCleared(String oldText);
}
