/*
 * Callback delivering an array of strings, named as the checked data.
 */
package com.gardavik.listeners;

public interface ArrayListener {
    void onArrayResult(String[] checkedData);
}
