/*
 * Callback receiving one float value, passed in a parameter named progress.
 */
package com.gardavik.listeners;

public interface FloatListener {
    void onFloatValue(float progress);
}
