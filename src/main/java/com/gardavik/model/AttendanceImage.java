package com.gardavik.model;

/**
 * An attendance photo waiting for upload (table attendanceImageTable). filePath is NOT NULL and
 * holds the text "null" once the file is gone.
 */
public class AttendanceImage {

    private int id;
    private boolean checkIn;
    private int recordId;
    private int empIdForAttendance;
    private String filePath = "";
    private boolean supervisor;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isCheckIn() {
        return checkIn;
    }

    public void setCheckIn(boolean checkIn) {
        this.checkIn = checkIn;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public int getEmpIdForAttendance() {
        return empIdForAttendance;
    }

    public void setEmpIdForAttendance(int empIdForAttendance) {
        this.empIdForAttendance = empIdForAttendance;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isSupervisor() {
        return supervisor;
    }

    public void setSupervisor(boolean supervisor) {
        this.supervisor = supervisor;
    }
}
