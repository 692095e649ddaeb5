package com.gardavik.diesel;

import java.util.List;

/**
 * One row of the notifications table: a push about a request, with the last status change and who
 * made it. The item and action lists are stored as JSON text (GsonConverter).
 */
public class Notification2 {

    private int notificationId;
    private int pushType;
    private String pushLastStatus;
    private int pushNumber;
    private int pushId;
    private int departmentId;
    private String departmentName;
    private int siteId;
    private String siteName;
    private String statusUpdatedByName;
    private int statusUpdatedById;
    private String statusUpdatedByDesig;
    private String statusUpdatedOnAt;
    private long timestampMillis;
    private boolean newNotification;
    private List<AssetItem> notificationItems;
    private List<AttendanceDetail> notificationActions;

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public String getPushLastStatus() {
        return pushLastStatus;
    }

    public void setPushLastStatus(String pushLastStatus) {
        this.pushLastStatus = pushLastStatus;
    }

    public int getPushNumber() {
        return pushNumber;
    }

    public void setPushNumber(int pushNumber) {
        this.pushNumber = pushNumber;
    }

    public int getPushId() {
        return pushId;
    }

    public void setPushId(int pushId) {
        this.pushId = pushId;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getStatusUpdatedByName() {
        return statusUpdatedByName;
    }

    public void setStatusUpdatedByName(String statusUpdatedByName) {
        this.statusUpdatedByName = statusUpdatedByName;
    }

    public int getStatusUpdatedById() {
        return statusUpdatedById;
    }

    public void setStatusUpdatedById(int statusUpdatedById) {
        this.statusUpdatedById = statusUpdatedById;
    }

    public String getStatusUpdatedByDesig() {
        return statusUpdatedByDesig;
    }

    public void setStatusUpdatedByDesig(String statusUpdatedByDesig) {
        this.statusUpdatedByDesig = statusUpdatedByDesig;
    }

    public String getStatusUpdatedOnAt() {
        return statusUpdatedOnAt;
    }

    public void setStatusUpdatedOnAt(String statusUpdatedOnAt) {
        this.statusUpdatedOnAt = statusUpdatedOnAt;
    }

    public long getTimestampMillis() {
        return timestampMillis;
    }

    public void setTimestampMillis(long timestampMillis) {
        this.timestampMillis = timestampMillis;
    }

    public boolean isNewNotification() {
        return newNotification;
    }

    public void setNewNotification(boolean newNotification) {
        this.newNotification = newNotification;
    }

    public List<AssetItem> getNotificationItems() {
        return notificationItems;
    }

    public void setNotificationItems(List<AssetItem> notificationItems) {
        this.notificationItems = notificationItems;
    }

    public List<AttendanceDetail> getNotificationActions() {
        return notificationActions;
    }

    public void setNotificationActions(List<AttendanceDetail> notificationActions) {
        this.notificationActions = notificationActions;
    }
}
