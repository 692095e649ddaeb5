/*
 * Callback receiving a single String value.
 */
package com.gardavik.listeners;

public interface StringListener {
    void onStringValue(String value);
}
