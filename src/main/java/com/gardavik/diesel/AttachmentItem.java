package com.gardavik.diesel;

/**
 * One point of an on-duty trip (table ODLocationTrackingEntity, and the JSON list in
 * AttendanceRecord.odTrackingModelList). appDistance is stored in the distance column. The text
 * columns are NOT NULL, so they start empty.
 */
public class AttachmentItem {

    private int id;
    private long odId;
    private String createdOn = "";
    private String latitude = "";
    private String longitude = "";
    private String appDistance = "";
    private String accuracy = "";
    private boolean online;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getOdId() {
        return odId;
    }

    public void setOdId(long odId) {
        this.odId = odId;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAppDistance() {
        return appDistance;
    }

    public void setAppDistance(String appDistance) {
        this.appDistance = appDistance;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    /**
     * The point as JSON text.
     */
    public String getTrackingModel() {
        return new com.google.gson.Gson().toJson(this);
    }
}
