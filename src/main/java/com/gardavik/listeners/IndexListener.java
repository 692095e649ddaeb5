/*
 * Callback receiving a changed index as a single int value.
 */
package com.gardavik.listeners;

public interface IndexListener {
    void onIndexChanged(int index);
}
