/*
 * Single no-argument callback named for a refresh action.
 */
package com.gardavik.listeners;

public interface RefreshListener {
    void onRefresh();
}
