package com.gardavik.model;

import org.json.JSONObject;

/**
 * The app_details object some replies carry, as it came.
 */
public class AppDetails {

    private final JSONObject details;

    public AppDetails(JSONObject details) {
        this.details = details;
    }

    public JSONObject getDetails() {
        return details;
    }
}
