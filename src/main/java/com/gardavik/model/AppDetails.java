package com.gardavik.model;

import org.json.JSONObject;

/**
 * The app details the server sends with some answers: the current version code, whether an
 * update is forced and whether maintenance is going on (the fields of BaseRecord).
 */
public class AppDetails extends BaseRecord {

    private final JSONObject details;

    public AppDetails() {
        this(null);
    }

    public AppDetails(JSONObject details) {
        this.details = details;
    }

    public JSONObject getDetails() {
        return details;
    }
}
