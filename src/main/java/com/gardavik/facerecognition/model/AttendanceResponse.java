package com.gardavik.facerecognition.model;

/**
 * A face attendance as biometric_attendance answers it, with the IP and time it was sent with.
 */
public class AttendanceResponse {

    private int attendanceType;
    private String id;
    private int responseCode;
    private String departmentName;
    private String employeeName;
    private String employeeCode;
    private String designation;
    private String ipAddress;
    private String createdOn;

    public int getAttendanceType() {
        return attendanceType;
    }

    public void setAttendanceType(int attendanceType) {
        this.attendanceType = attendanceType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getEmployeeCode() {
        return employeeCode;
    }

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }
}
