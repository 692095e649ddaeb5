package com.gardavik.listeners;

import c.a.a.u;

public interface LoginListener {
    void onLoginState(boolean success, boolean noConnection);

    void onLoginResponse(u response);

    void onLoginError(String error);
}
