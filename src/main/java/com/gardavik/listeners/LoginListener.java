/*
 * Login outcome callbacks: a success or no-connection state, a Volley error response, or error
 * text.
 */
package com.gardavik.listeners;

import com.android.volley.VolleyError;

public interface LoginListener {
    void onLoginState(boolean success, boolean noConnection);

    void onLoginResponse(VolleyError response);

    void onLoginError(String error);
}
