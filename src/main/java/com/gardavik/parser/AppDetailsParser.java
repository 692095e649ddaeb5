package com.gardavik.parser;

import com.gardavik.model.AppDetails;

import org.json.JSONObject;

/**
 * Reads a reply's app_details block.
 */
public class AppDetailsParser {

    public static AppDetails parse(JSONObject json) {
        AppDetails details = new AppDetails();
        details.setVersionCode(json.optString("version_code"));
        details.setForceUpdate(json.optInt("force_update") == 1);
        details.setMaintenanceOngoing(json.optInt("maintenance_ongoing") == 1);
        return details;
    }
}
