package com.gardavik.model.attendance;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardavik.model.Reimbursement;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/** An on-duty attendance entry with its employee, check-in and check-out. */
public class OdRequestModel implements Parcelable {

    private String id;
    private String employeeName;
    private String employeeImage;
    private String designation;
    private String employeeCode;
    private String authorizeStatus;
    private String attendanceDate;
    private String checkInTime;
    private String checkOutTime;
    private String duration;
    private String approvedDuration;
    private int distance;
    private boolean interruptedTrip;
    private double checkInLatitude;
    private double checkInLongitude;
    private String checkInAddress;
    private String checkInRemarks;
    private String checkInPath;
    private double checkOutLatitude;
    private double checkOutLongitude;
    private String checkOutAddress;
    private String checkOutRemarks;
    private String checkOutPath;
    private ApproverInfo details;
    private Reimbursement expense;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getEmployeeImage() {
        return employeeImage;
    }

    public void setEmployeeImage(String employeeImage) {
        this.employeeImage = employeeImage;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public String getAuthorizeStatus() {
        return authorizeStatus;
    }

    public void setAuthorizeStatus(String authorizeStatus) {
        this.authorizeStatus = authorizeStatus;
    }

    public String getAttendanceDate() {
        return attendanceDate;
    }

    public void setAttendanceDate(String attendanceDate) {
        this.attendanceDate = attendanceDate;
    }

    public String getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(String checkInTime) {
        this.checkInTime = checkInTime;
    }

    public String getCheckOutTime() {
        return checkOutTime;
    }

    public void setCheckOutTime(String checkOutTime) {
        this.checkOutTime = checkOutTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getApprovedDuration() {
        return approvedDuration;
    }

    public void setApprovedDuration(String approvedDuration) {
        this.approvedDuration = approvedDuration;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public boolean isInterruptedTrip() {
        return interruptedTrip;
    }

    public void setInterruptedTrip(boolean interruptedTrip) {
        this.interruptedTrip = interruptedTrip;
    }

    public double getCheckInLatitude() {
        return checkInLatitude;
    }

    public void setCheckInLatitude(double checkInLatitude) {
        this.checkInLatitude = checkInLatitude;
    }

    public double getCheckInLongitude() {
        return checkInLongitude;
    }

    public void setCheckInLongitude(double checkInLongitude) {
        this.checkInLongitude = checkInLongitude;
    }

    public String getCheckInAddress() {
        return checkInAddress;
    }

    public void setCheckInAddress(String checkInAddress) {
        this.checkInAddress = checkInAddress;
    }

    public String getCheckInRemarks() {
        return checkInRemarks;
    }

    public void setCheckInRemarks(String checkInRemarks) {
        this.checkInRemarks = checkInRemarks;
    }

    public String getCheckInPath() {
        return checkInPath;
    }

    public void setCheckInPath(String checkInPath) {
        this.checkInPath = checkInPath;
    }

    public double getCheckOutLatitude() {
        return checkOutLatitude;
    }

    public void setCheckOutLatitude(double checkOutLatitude) {
        this.checkOutLatitude = checkOutLatitude;
    }

    public double getCheckOutLongitude() {
        return checkOutLongitude;
    }

    public void setCheckOutLongitude(double checkOutLongitude) {
        this.checkOutLongitude = checkOutLongitude;
    }

    public String getCheckOutAddress() {
        return checkOutAddress;
    }

    public void setCheckOutAddress(String checkOutAddress) {
        this.checkOutAddress = checkOutAddress;
    }

    public String getCheckOutRemarks() {
        return checkOutRemarks;
    }

    public void setCheckOutRemarks(String checkOutRemarks) {
        this.checkOutRemarks = checkOutRemarks;
    }

    public String getCheckOutPath() {
        return checkOutPath;
    }

    public void setCheckOutPath(String checkOutPath) {
        this.checkOutPath = checkOutPath;
    }

    public ApproverInfo getDetails() {
        return details;
    }

    public void setDetails(ApproverInfo details) {
        this.details = details;
    }

    public Reimbursement getExpense() {
        return expense;
    }

    public void setExpense(Reimbursement expense) {
        this.expense = expense;
    }

    public OdRequestModel() {
    }

    // It travels in Intents (the OD lists open the live route with it); the expense goes as JSON text
    protected OdRequestModel(Parcel in) {
        id = in.readString();
        employeeName = in.readString();
        employeeImage = in.readString();
        designation = in.readString();
        employeeCode = in.readString();
        authorizeStatus = in.readString();
        attendanceDate = in.readString();
        checkInTime = in.readString();
        checkOutTime = in.readString();
        duration = in.readString();
        approvedDuration = in.readString();
        distance = in.readInt();
        interruptedTrip = in.readByte() != 0;
        checkInLatitude = in.readDouble();
        checkInLongitude = in.readDouble();
        checkInAddress = in.readString();
        checkInRemarks = in.readString();
        checkInPath = in.readString();
        checkOutLatitude = in.readDouble();
        checkOutLongitude = in.readDouble();
        checkOutAddress = in.readString();
        checkOutRemarks = in.readString();
        checkOutPath = in.readString();
        details = in.readParcelable(ApproverInfo.class.getClassLoader());
        expense = new Gson().fromJson(in.readString(), Reimbursement.class);
    }

    public static final Creator<OdRequestModel> CREATOR = new Creator<OdRequestModel>() {
        @Override
        public OdRequestModel createFromParcel(Parcel in) {
            return new OdRequestModel(in);
        }

        @Override
        public OdRequestModel[] newArray(int size) {
            return new OdRequestModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(employeeName);
        dest.writeString(employeeImage);
        dest.writeString(designation);
        dest.writeString(employeeCode);
        dest.writeString(authorizeStatus);
        dest.writeString(attendanceDate);
        dest.writeString(checkInTime);
        dest.writeString(checkOutTime);
        dest.writeString(duration);
        dest.writeString(approvedDuration);
        dest.writeInt(distance);
        dest.writeByte((byte) (interruptedTrip ? 1 : 0));
        dest.writeDouble(checkInLatitude);
        dest.writeDouble(checkInLongitude);
        dest.writeString(checkInAddress);
        dest.writeString(checkInRemarks);
        dest.writeString(checkInPath);
        dest.writeDouble(checkOutLatitude);
        dest.writeDouble(checkOutLongitude);
        dest.writeString(checkOutAddress);
        dest.writeString(checkOutRemarks);
        dest.writeString(checkOutPath);
        dest.writeParcelable(details, flags);
        dest.writeString(new GsonBuilder().serializeSpecialFloatingPointValues().create().toJson(expense));
    }

    // Names the OD screens read the fields by, and the list rows' grouping (header rows)
    private String groupKey;
    private boolean header;
    private String remarks;

    public String getDate() {
        return attendanceDate;
    }

    public void setDate(String date) {
        this.attendanceDate = date;
    }

    public String getAppliedDate() {
        return attendanceDate;
    }

    public String getStatus() {
        return authorizeStatus;
    }

    public String getCheckIn() {
        return checkInTime;
    }

    public String getCheckOut() {
        return checkOutTime;
    }

    public String getWorkingHours() {
        return duration;
    }

    public String getDurationText() {
        return duration;
    }

    public String getApprovedHours() {
        return approvedDuration;
    }

    public String getName() {
        return employeeName;
    }

    public String getProfileImage() {
        return employeeImage;
    }

    public String getProfileImageUrl() {
        return employeeImage;
    }

    public String getCheckInReason() {
        return checkInRemarks;
    }

    public String getCheckInLocation() {
        return checkInAddress;
    }

    public String getCheckInImage() {
        return checkInPath;
    }

    public String getCheckOutReason() {
        return checkOutRemarks;
    }

    public String getCheckOutLocation() {
        return checkOutAddress;
    }

    public String getCheckOutImage() {
        return checkOutPath;
    }

    public double getLatitude() {
        return checkInLatitude;
    }

    public double getLongitude() {
        return checkInLongitude;
    }

    public ApproverInfo getApproverInfo() {
        return details;
    }

    public Reimbursement getReimbursement() {
        return expense;
    }

    public Reimbursement getExpenses() {
        return expense;
    }

    public String getRequestId() {
        return id;
    }

    /** A row kept on the device that the server has not given an id yet (a long temporary one). */
    public boolean isTemp() {
        return id != null && id.length() > 10;
    }

    /** Rows are grouped by day unless a key is set (header rows carry their group's key). */
    public String getGroupKey() {
        return groupKey != null ? groupKey : attendanceDate;
    }

    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }

    public boolean getHeader() {
        return header;
    }

    public boolean isDateHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public void setSection(boolean section) {
        this.header = section;
    }

    public void setSectionTitle(String title) {
        this.groupKey = title;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
