/*
 * Callback receiving a single double value.
 */
package com.gardavik.listeners;

public interface ValueListener {
    void onValue(double value);
}
