package com.gardavik.parser;

import com.gardavik.model.AppDetails;

import org.json.JSONObject;

/**
 * Reads the "app_details" object of an answer.
 */
public final class AppDetailsParser {

    private AppDetailsParser() {
    }

    public static AppDetails parse(JSONObject json) {
        AppDetails details = new AppDetails();
        if (json == null) return details;
        details.setVersionCode(json.optString("version_code", null));
        details.setForceUpdate(json.optInt("force_update") == 1);
        details.setMaintenanceOngoing(json.optInt("maintenance_ongoing") == 1);
        return details;
    }
}
