package com.gardavik.model.offline;

/**
 * An attendance or on-duty record kept offline until it is synced (table odMainOfflineTable). The
 * check-in, check-out, request and trip point models are JSON text (GsonConverter); a synced part
 * holds the text "null". The text columns are NOT NULL, so they start empty.
 */
public class AttendanceRecord {

    private int tableId;
    private long odId;
    private boolean attendance;
    private boolean checkInSynced;
    private boolean locationTrackingSynced;
    private boolean checkOutSynced;
    private String odRequestModel = "";
    private String attendanceModelForCheckIn = "";
    private String attendanceModelForCheckOut = "";
    private String odTrackingModelList = "";
    private String totalDistance = "";
    private boolean tripTampered;

    public int getTableId() {
        return tableId;
    }

    public void setTableId(int tableId) {
        this.tableId = tableId;
    }

    public long getOdId() {
        return odId;
    }

    public void setOdId(long odId) {
        this.odId = odId;
    }

    public boolean isAttendance() {
        return attendance;
    }

    public void setAttendance(boolean attendance) {
        this.attendance = attendance;
    }

    public boolean isCheckInSynced() {
        return checkInSynced;
    }

    public void setCheckInSynced(boolean checkInSynced) {
        this.checkInSynced = checkInSynced;
    }

    public boolean isLocationTrackingSynced() {
        return locationTrackingSynced;
    }

    public void setLocationTrackingSynced(boolean locationTrackingSynced) {
        this.locationTrackingSynced = locationTrackingSynced;
    }

    public boolean isCheckOutSynced() {
        return checkOutSynced;
    }

    public void setCheckOutSynced(boolean checkOutSynced) {
        this.checkOutSynced = checkOutSynced;
    }

    public String getOdRequestModel() {
        return odRequestModel;
    }

    public void setOdRequestModel(String odRequestModel) {
        this.odRequestModel = odRequestModel;
    }

    public String getAttendanceModelForCheckIn() {
        return attendanceModelForCheckIn;
    }

    public void setAttendanceModelForCheckIn(String attendanceModelForCheckIn) {
        this.attendanceModelForCheckIn = attendanceModelForCheckIn;
    }

    public String getAttendanceModelForCheckOut() {
        return attendanceModelForCheckOut;
    }

    public void setAttendanceModelForCheckOut(String attendanceModelForCheckOut) {
        this.attendanceModelForCheckOut = attendanceModelForCheckOut;
    }

    public String getOdTrackingModelList() {
        return odTrackingModelList;
    }

    public void setOdTrackingModelList(String odTrackingModelList) {
        this.odTrackingModelList = odTrackingModelList;
    }

    public String getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(String totalDistance) {
        this.totalDistance = totalDistance;
    }

    public boolean isTripTampered() {
        return tripTampered;
    }

    public void setTripTampered(boolean tripTampered) {
        this.tripTampered = tripTampered;
    }
}
