package com.gardavik.model.leave;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A leave request as the leave lists give it (the employee's own list and the approver's list of
 * all employees), or one step of its trail (approved dates, remarks, who acted, at which level).
 */
public class LeaveRecord implements Parcelable {

    private int id;
    private int noOfLeave;
    private String empCode;
    private String empName;
    private String designation;
    private String leaveType;
    private String leaveTypeName;
    private String leaveTypeCode;
    private String createdOn;
    private String leaveStatus;
    private String leaveReason;
    private String appliedFromDate;
    private String appliedToDate;
    private String empImageUrl;
    private boolean halfDayLeave;
    private String approvedFromDate;
    private String approvedToDate;
    private String remarks;
    private String updatedBy;
    private String levelName;
    private String levelCode;

    public LeaveRecord() {
    }

    protected LeaveRecord(Parcel in) {
        id = in.readInt();
        noOfLeave = in.readInt();
        empCode = in.readString();
        empName = in.readString();
        designation = in.readString();
        leaveType = in.readString();
        leaveTypeName = in.readString();
        leaveTypeCode = in.readString();
        createdOn = in.readString();
        leaveStatus = in.readString();
        leaveReason = in.readString();
        appliedFromDate = in.readString();
        appliedToDate = in.readString();
        empImageUrl = in.readString();
        halfDayLeave = in.readByte() != 0;
        approvedFromDate = in.readString();
        approvedToDate = in.readString();
        remarks = in.readString();
        updatedBy = in.readString();
        levelName = in.readString();
        levelCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(noOfLeave);
        dest.writeString(empCode);
        dest.writeString(empName);
        dest.writeString(designation);
        dest.writeString(leaveType);
        dest.writeString(leaveTypeName);
        dest.writeString(leaveTypeCode);
        dest.writeString(createdOn);
        dest.writeString(leaveStatus);
        dest.writeString(leaveReason);
        dest.writeString(appliedFromDate);
        dest.writeString(appliedToDate);
        dest.writeString(empImageUrl);
        dest.writeByte((byte) (halfDayLeave ? 1 : 0));
        dest.writeString(approvedFromDate);
        dest.writeString(approvedToDate);
        dest.writeString(remarks);
        dest.writeString(updatedBy);
        dest.writeString(levelName);
        dest.writeString(levelCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LeaveRecord> CREATOR = new Creator<LeaveRecord>() {
        @Override
        public LeaveRecord createFromParcel(Parcel in) {
            return new LeaveRecord(in);
        }

        @Override
        public LeaveRecord[] newArray(int size) {
            return new LeaveRecord[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** The request's id, as the approver's screens name it. */
    public int getLeaveId() {
        return id;
    }

    public int getNoOfDays() {
        return noOfLeave;
    }

    public int getNumberOfDays() {
        return noOfLeave;
    }

    public void setNoOfLeave(int noOfLeave) {
        this.noOfLeave = noOfLeave;
    }

    public String getEmployeeCode() {
        return empCode;
    }

    public void setEmpCode(String empCode) {
        this.empCode = empCode;
    }

    public String getEmployeeName() {
        return empName;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getLeaveType() {
        return leaveType;
    }

    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
    }

    public void setLeaveTypeName(String leaveTypeName) {
        this.leaveTypeName = leaveTypeName;
    }

    public void setLeaveTypeCode(String leaveTypeCode) {
        this.leaveTypeCode = leaveTypeCode;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getStatus() {
        return leaveStatus;
    }

    public void setLeaveStatus(String leaveStatus) {
        this.leaveStatus = leaveStatus;
    }

    public String getReason() {
        return leaveReason;
    }

    public void setLeaveReason(String leaveReason) {
        this.leaveReason = leaveReason;
    }

    public String getFromDate() {
        return appliedFromDate;
    }

    public void setAppliedFromDate(String appliedFromDate) {
        this.appliedFromDate = appliedFromDate;
    }

    public String getToDate() {
        return appliedToDate;
    }

    public void setAppliedToDate(String appliedToDate) {
        this.appliedToDate = appliedToDate;
    }

    public void setEmpImageUrl(String empImageUrl) {
        this.empImageUrl = empImageUrl;
    }

    public boolean isHalfDay() {
        return halfDayLeave;
    }

    public void setHalfDayLeave(boolean halfDayLeave) {
        this.halfDayLeave = halfDayLeave;
    }

    public String getApprovedFromDate() {
        return approvedFromDate;
    }

    public void setApprovedFromDate(String approvedFromDate) {
        this.approvedFromDate = approvedFromDate;
    }

    public String getApprovedToDate() {
        return approvedToDate;
    }

    public void setApprovedToDate(String approvedToDate) {
        this.approvedToDate = approvedToDate;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setLevelCode(String levelCode) {
        this.levelCode = levelCode;
    }
}
