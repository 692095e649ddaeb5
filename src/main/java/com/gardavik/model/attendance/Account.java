package com.gardavik.model.attendance;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavik.model.Attachment;

import java.util.ArrayList;

/**
 * A missed-attendance (regularisation) request as the user and the approver lists show it: the
 * times asked for, the duration "h.m", its state and attendance status, and its files. It travels to
 * the approval dialog in a Bundle.
 */
public class Account implements Parcelable {

    private String id;
    private String createdOn;
    private String checkInTime;
    private String checkOutTime;
    private String duration;
    private String workType;
    private String workTypeId;
    private String workTypeName;
    private String reason;
    private String createdByName;
    private String employeeCode;
    private boolean isFinal;
    private String approveDuration;
    private String stateName;
    private String stateRgbCode;
    private String attendanceStatusId;
    private String attendanceStatusName;
    private String attendanceStatusRgbCode;
    private ArrayList<Attachment> attachments = new ArrayList<>();

    public Account() {
    }

    protected Account(Parcel in) {
        id = in.readString();
        createdOn = in.readString();
        checkInTime = in.readString();
        checkOutTime = in.readString();
        duration = in.readString();
        workType = in.readString();
        workTypeId = in.readString();
        workTypeName = in.readString();
        reason = in.readString();
        createdByName = in.readString();
        employeeCode = in.readString();
        isFinal = in.readByte() != 0;
        approveDuration = in.readString();
        stateName = in.readString();
        stateRgbCode = in.readString();
        attendanceStatusId = in.readString();
        attendanceStatusName = in.readString();
        attendanceStatusRgbCode = in.readString();
        in.readList(attachments, Attachment.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(createdOn);
        dest.writeString(checkInTime);
        dest.writeString(checkOutTime);
        dest.writeString(duration);
        dest.writeString(workType);
        dest.writeString(workTypeId);
        dest.writeString(workTypeName);
        dest.writeString(reason);
        dest.writeString(createdByName);
        dest.writeString(employeeCode);
        dest.writeByte((byte) (isFinal ? 1 : 0));
        dest.writeString(approveDuration);
        dest.writeString(stateName);
        dest.writeString(stateRgbCode);
        dest.writeString(attendanceStatusId);
        dest.writeString(attendanceStatusName);
        dest.writeString(attendanceStatusRgbCode);
        dest.writeList(attachments);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Account> CREATOR = new Creator<Account>() {
        @Override
        public Account createFromParcel(Parcel in) {
            return new Account(in);
        }

        @Override
        public Account[] newArray(int size) {
            return new Account[size];
        }
    };

    public void setId(String id) {
        this.id = id;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setCheckInTime(String checkInTime) {
        this.checkInTime = checkInTime;
    }

    public void setCheckOutTime(String checkOutTime) {
        this.checkOutTime = checkOutTime;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public void setWorkTypeId(String workTypeId) {
        this.workTypeId = workTypeId;
    }

    public void setWorkTypeName(String workTypeName) {
        this.workTypeName = workTypeName;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setCreatedByName(String createdByName) {
        this.createdByName = createdByName;
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public void setFinal(boolean isFinal) {
        this.isFinal = isFinal;
    }

    public void setApproveDuration(String approveDuration) {
        this.approveDuration = approveDuration;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public void setStateRgbCode(String stateRgbCode) {
        this.stateRgbCode = stateRgbCode;
    }

    public void setAttendanceStatusId(String attendanceStatusId) {
        this.attendanceStatusId = attendanceStatusId;
    }

    public void setAttendanceStatusName(String attendanceStatusName) {
        this.attendanceStatusName = attendanceStatusName;
    }

    public void setAttendanceStatusRgbCode(String attendanceStatusRgbCode) {
        this.attendanceStatusRgbCode = attendanceStatusRgbCode;
    }

    public void setAttachments(ArrayList<Attachment> attachments) {
        this.attachments = attachments;
    }

    public ArrayList<Attachment> getAttachments() {
        return attachments;
    }

    public String getRequestId() {
        return id;
    }

    public String getId() {
        return id;
    }

    public String getDate() {
        return createdOn;
    }

    public String getCheckInDate() {
        return checkInTime;
    }

    public String getCheckOutDate() {
        return checkOutTime;
    }

    public String getDuration() {
        return duration;
    }

    public String getWorkingDuration() {
        return duration;
    }

    public String getWorkType() {
        return workTypeName;
    }

    public String getReason() {
        return reason;
    }

    public String getEmployeeName() {
        return createdByName;
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

    public String getApprovedDuration() {
        return approveDuration;
    }

    public String getStatus() {
        return stateName;
    }

    public String getStatusColor() {
        return stateRgbCode;
    }

    public String getAttendance() {
        return attendanceStatusName;
    }

    public String getAttendanceColor() {
        return attendanceStatusRgbCode;
    }
}
