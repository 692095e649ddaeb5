/*
 * Callback receiving a changed count as a single int value.
 */
package com.gardavik.listeners;

public interface CountListener {
    void onCountChanged(int count);
}
