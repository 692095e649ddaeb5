/*
 * Callback receiving a toggle state as a boolean named timeOn.
 */
package com.gardavik.listeners;

public interface ToggleListener {
    void onToggle(boolean timeOn);
}
