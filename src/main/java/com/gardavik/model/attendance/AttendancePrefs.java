package com.gardavik.model.attendance;

/**
 * The day's attendance state from payroll/v1/user/attendance/details, kept in the preferences for
 * offline use. The setters follow the reply's fields; the getters are the names the attendance
 * screen reads them by.
 */
public class AttendancePrefs {

    private String firstCheckInTime;
    private String lastCheckoutTime;
    private boolean odAllowed;
    private boolean officeAttendanceAllowed;
    private boolean checkedIn;
    private boolean autoAttendanceAllowed;
    private boolean wfhAllowed;
    private double firstCheckInLatitude;
    private double firstCheckInLongitude;
    private int lastWorkTypeId;
    private String lastCheckedInStatusId;
    private String biometricFileUrl;

    public void setFirstCheckInTime(String firstCheckInTime) {
        this.firstCheckInTime = firstCheckInTime;
    }

    public void setLastCheckoutTime(String lastCheckoutTime) {
        this.lastCheckoutTime = lastCheckoutTime;
    }

    public void setOdAllowed(boolean odAllowed) {
        this.odAllowed = odAllowed;
    }

    public void setOfficeAttendanceAllowed(boolean officeAttendanceAllowed) {
        this.officeAttendanceAllowed = officeAttendanceAllowed;
    }

    public void setCheckedIn(boolean checkedIn) {
        this.checkedIn = checkedIn;
    }

    public void setAutoAttendanceAllowed(boolean autoAttendanceAllowed) {
        this.autoAttendanceAllowed = autoAttendanceAllowed;
    }

    public void setWfhAllowed(boolean wfhAllowed) {
        this.wfhAllowed = wfhAllowed;
    }

    public void setFirstCheckInLatitude(double firstCheckInLatitude) {
        this.firstCheckInLatitude = firstCheckInLatitude;
    }

    public void setFirstCheckInLongitude(double firstCheckInLongitude) {
        this.firstCheckInLongitude = firstCheckInLongitude;
    }

    public void setLastWorkTypeId(int lastWorkTypeId) {
        this.lastWorkTypeId = lastWorkTypeId;
    }

    public void setLastCheckedInStatusId(String lastCheckedInStatusId) {
        this.lastCheckedInStatusId = lastCheckedInStatusId;
    }

    public void setBiometricFileUrl(String biometricFileUrl) {
        this.biometricFileUrl = biometricFileUrl;
    }

    /** The first check-in time of the day. */
    public String getLocationName() {
        return firstCheckInTime;
    }

    /** The last check-out time of the day. */
    public String getLocationAddress() {
        return lastCheckoutTime;
    }

    public boolean isOutdoorAllowed() {
        return odAllowed;
    }

    public boolean isOfficeAllowed() {
        return officeAttendanceAllowed;
    }

    public boolean isCheckedIn() {
        return checkedIn;
    }

    public boolean isAutoAttendance() {
        return autoAttendanceAllowed;
    }

    public boolean isWorkFromHomeAllowed() {
        return wfhAllowed;
    }

    public double getLatitude() {
        return firstCheckInLatitude;
    }

    public double getLongitude() {
        return firstCheckInLongitude;
    }

    /** The working type of the last check-in. */
    public int getWorkingType() {
        return lastWorkTypeId;
    }

    /** The attendance status id of the last check-in. */
    public String getShiftId() {
        return lastCheckedInStatusId;
    }

    public String getModelName() {
        return biometricFileUrl;
    }
}
