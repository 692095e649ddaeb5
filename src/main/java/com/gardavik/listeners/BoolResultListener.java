/*
 * Callback receiving one boxed Boolean result, which the type allows to be null.
 */
package com.gardavik.listeners;

public interface BoolResultListener {
  void onBoolResult(Boolean isDeleted);
}
