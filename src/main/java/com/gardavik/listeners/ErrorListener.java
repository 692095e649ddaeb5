/*
 * Callback reporting an error message together with an isEmpty flag.
 */
package com.gardavik.listeners;

public interface ErrorListener {
    void onError(boolean isEmpty, String errorMessage);
}
