package com.gardavik.model;

/**
 * The outcome of one attendance upload, as the offline sync reads it: "200" when it was taken.
 */
public class AttendanceResult {

    private final String statusCode;

    public AttendanceResult(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusCode() {
        return statusCode;
    }
}
