/*
 * Single callback method that takes no arguments and returns nothing.
 */
package com.gardavik.listeners;

public interface VoidListener {
    void onAction();
}
