package com.gardavik.model.hr;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One day of the month's attendance (attendance/year/month/details). The in and out times are
 * read as getCheckIn/getCheckOut and the status id as getStatusCode.
 */
public class AttendanceRecord implements Parcelable {

    private String id;
    private String date;
    private String shift;
    private String inTime;
    private String outTime;
    private String workingHours;
    private String lateHours;
    private String workType;
    private String status;
    private int statusId;

    public AttendanceRecord() {
    }

    protected AttendanceRecord(Parcel in) {
        id = in.readString();
        date = in.readString();
        shift = in.readString();
        inTime = in.readString();
        outTime = in.readString();
        workingHours = in.readString();
        lateHours = in.readString();
        workType = in.readString();
        status = in.readString();
        statusId = in.readInt();
    }

    public static final Creator<AttendanceRecord> CREATOR = new Creator<AttendanceRecord>() {
        @Override
        public AttendanceRecord createFromParcel(Parcel in) {
            return new AttendanceRecord(in);
        }

        @Override
        public AttendanceRecord[] newArray(int size) {
            return new AttendanceRecord[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(date);
        dest.writeString(shift);
        dest.writeString(inTime);
        dest.writeString(outTime);
        dest.writeString(workingHours);
        dest.writeString(lateHours);
        dest.writeString(workType);
        dest.writeString(status);
        dest.writeInt(statusId);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setShift(String shift) {
        this.shift = shift;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public void setWorkingHours(String workingHours) {
        this.workingHours = workingHours;
    }

    public void setLateHours(String lateHours) {
        this.lateHours = lateHours;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    /** The day, dd/MM/yyyy. */
    public String getDate() {
        return date;
    }

    /** The check-in time, yyyy-MM-dd'T'HH:mm:ss.SSSZ. */
    public String getCheckIn() {
        return inTime;
    }

    /** The check-out time, yyyy-MM-dd'T'HH:mm:ss.SSSZ. */
    public String getCheckOut() {
        return outTime;
    }

    public String getWorkingHours() {
        return workingHours;
    }

    public String getWorkType() {
        return workType;
    }

    public String getStatus() {
        return status;
    }

    /** 1 present, 2 leave, 3 holiday, 4 half day, 5 absent, 6 none, 7 OD, 8 LWP. */
    public int getStatusCode() {
        return statusId;
    }
}
