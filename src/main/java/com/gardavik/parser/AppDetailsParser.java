package com.gardavik.parser;

import com.gardavik.model.AppDetails;

import org.json.JSONObject;

/**
 * Reads a response's app_details object.
 */
public class AppDetailsParser {

    public static AppDetails parse(JSONObject json) {
        return new AppDetails(json.optString("version_code"), json.optInt("force_update") == 1,
                json.optInt("maintenance_ongoing") == 1);
    }
}
