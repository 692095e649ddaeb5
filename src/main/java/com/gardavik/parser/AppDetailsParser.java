package com.gardavik.parser;

import com.gardavik.model.AppDetails;

import org.json.JSONObject;

/**
 * Reads a reply's app_details object.
 */
public class AppDetailsParser {

    public static AppDetails parse(JSONObject json) {
        return new AppDetails(json);
    }
}
