package com.gardavik.parser;

import com.gardavik.model.AppDetails;

import org.json.JSONObject;

/**
 * Reads the "app_details" part of a reply.
 */
public class AppDetailsParser {

    public static AppDetails parse(JSONObject json) {
        return new AppDetails();
    }
}
