package com.gardavik.model;

/**
 * What the legacy service says about the app in a response's app_details: the current version,
 * whether an update is forced and whether maintenance is going on.
 */
public class AppDetails {

    private final String versionCode;
    private final boolean forceUpdate;
    private final boolean maintenanceOngoing;

    public AppDetails(String versionCode, boolean forceUpdate, boolean maintenanceOngoing) {
        this.versionCode = versionCode;
        this.forceUpdate = forceUpdate;
        this.maintenanceOngoing = maintenanceOngoing;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public boolean isMaintenanceOngoing() {
        return maintenanceOngoing;
    }
}
