package com.gardavik.model;

/**
 * The app_details block some replies carry: the current app version and whether an update is
 * forced or the service is under maintenance.
 */
public class AppDetails {

    private String versionCode;
    private boolean forceUpdate;
    private boolean maintenanceOngoing;

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isMaintenanceOngoing() {
        return maintenanceOngoing;
    }

    public void setMaintenanceOngoing(boolean maintenanceOngoing) {
        this.maintenanceOngoing = maintenanceOngoing;
    }
}
