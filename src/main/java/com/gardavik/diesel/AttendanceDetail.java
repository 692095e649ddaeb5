package com.gardavik.diesel;

/**
 * One person to act on a notification (table notificationActions, and the JSON list in
 * Notification2.notificationActions).
 */
public class AttendanceDetail {

    private int id;
    private int notificationId;
    private int employeeId;
    private String name;
    private String designation;
    private String contact;

    public int getId() {
        return id;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public int getEmployeeId() {
        return employeeId;
    }

    public String getName() {
        return name;
    }

    public String getDesignation() {
        return designation;
    }

    public String getContact() {
        return contact;
    }
}
