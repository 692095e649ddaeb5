package com.gardavik.models;

/**
 * The signed-in user's session, stored as JSON by PrefUtils.
 */
public class UserSession {

    private String siteName;

    public String getSessionName() {
        return siteName;
    }
}
