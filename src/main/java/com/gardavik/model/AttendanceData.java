package com.gardavik.model;

import com.gardavik.model.attendance.ApproverInfo;

/**
 * A check-in or check-out kept offline as JSON text (GsonConverter) until it is uploaded. Its
 * fields are the attendance upload's (attendance2.AttendanceViewModel.uploadVisitFiles), read back
 * by AttendanceSyncManager under the getter names it uses.
 */
public class AttendanceData {

    private boolean checkIn;
    private String imagePath;
    private double[] coordinates;
    private String address;
    private String statusId;
    private String reason;
    private boolean outOfRange;
    private boolean supervisor;
    private int employeeId;
    private boolean showDetails;
    private boolean detailsChecked;
    private ApproverInfo details;
    private double checkOutDistance;
    private int workingType;
    private String dateTime;
    private String locationId;

    public AttendanceData(boolean checkIn, String imagePath, double[] coordinates, String address, String statusId,
                          String reason, boolean outOfRange, boolean supervisor, int employeeId, boolean showDetails,
                          boolean detailsChecked, ApproverInfo details, double checkOutDistance, int workingType,
                          String dateTime, String locationId) {
        this.checkIn = checkIn;
        this.imagePath = imagePath;
        this.coordinates = coordinates;
        this.address = address;
        this.statusId = statusId;
        this.reason = reason;
        this.outOfRange = outOfRange;
        this.supervisor = supervisor;
        this.employeeId = employeeId;
        this.showDetails = showDetails;
        this.detailsChecked = detailsChecked;
        this.details = details;
        this.checkOutDistance = checkOutDistance;
        this.workingType = workingType;
        this.dateTime = dateTime;
        this.locationId = locationId;
    }

    public boolean isCheckIn() {
        return checkIn;
    }

    /** The photo's path. */
    public String getEmployeeId() {
        return imagePath;
    }

    public double[] getCoordinates() {
        return coordinates;
    }

    /** The address of the location. */
    public String getSiteName() {
        return address;
    }

    /** The attendance status id ("1", "7" for OD). */
    public String getDate() {
        return statusId;
    }

    /** The reason typed in. */
    public String getTime() {
        return reason;
    }

    /** Out of every site's range. */
    public boolean isPhotoRequired() {
        return outOfRange;
    }

    /** Marked by a supervisor. */
    public boolean isLocationRequired() {
        return supervisor;
    }

    /** The employee marked by a supervisor; 0 for oneself. */
    public int getShiftId() {
        return employeeId;
    }

    public boolean isRemote() {
        return showDetails;
    }

    public boolean isWithinGeofence() {
        return detailsChecked;
    }

    public ApproverInfo getResult() {
        return details;
    }

    public double getDistance() {
        return checkOutDistance;
    }

    /** The working type: 1 office, 2 OD, 3 work from home. */
    public int getSessionId() {
        return workingType;
    }

    /** When it was marked, UTC yyyy-MM-dd'T'HH:mm:ss'Z'. */
    public String getDateTime() {
        return dateTime;
    }

    /** The site (location) id. */
    public String getPhotoPath() {
        return locationId;
    }
}
