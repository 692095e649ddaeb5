/*
 * Callback reporting a single checked or unchecked state as a boolean.
 */
package com.gardavik.listeners;

public interface CheckListener {
    void onChecked(boolean isChecked);
}
