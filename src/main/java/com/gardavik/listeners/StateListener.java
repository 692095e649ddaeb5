/*
 * Callbacks for three state changes: enabled, disabled, and reset, none carrying data.
 */
package com.gardavik.listeners;

public interface StateListener {
  void onEnabled();

  void onDisabled();

  void onReset();
}
