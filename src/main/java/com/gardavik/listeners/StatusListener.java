/*
 * Callback reporting a success flag together with a status string.
 */
package com.gardavik.listeners;

public interface StatusListener {
  void onStatus(boolean isSuccess, String status);
}
