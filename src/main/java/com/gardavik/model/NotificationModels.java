package com.gardavik.model;

/**
 * One HR notification of notificator_workflow/erp_notification/v1/get/all (its response items),
 * as NotificationRepository fills it and the notification list (adapters/NotificationAdapter,
 * through NotificationItem) reads it. The list reads some fields under other names: createdOn as
 * getCreatedAt, message as getSenderName, payload as getPayloadJson, createdBy as getData.
 */
public class NotificationModels {

    private int id;
    private int empId;
    private int entityId;
    private int siteId;
    private int companyId;
    private String createdOn;
    private String message;
    private Boolean unread;
    private String payload;
    private NotificationPayload createdBy;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setEmpId(int empId) {
        this.empId = empId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getCreatedAt() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    /**
     * The notification's text, shown as the row's name.
     */
    public String getSenderName() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public String getPayloadJson() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public NotificationPayload getData() {
        return createdBy;
    }

    public void setCreatedBy(NotificationPayload createdBy) {
        this.createdBy = createdBy;
    }

    /**
     * Who raised the notification (createdBy), with their picture.
     */
    public static class NotificationPayload {
        private int id;
        private int roleId;
        private int departmentId;
        private String emailAddress;
        private String name;
        private SenderInfo image;

        public void setId(int id) {
            this.id = id;
        }

        public void setRoleId(int roleId) {
            this.roleId = roleId;
        }

        public void setDepartmentId(int departmentId) {
            this.departmentId = departmentId;
        }

        public void setEmailAddress(String emailAddress) {
            this.emailAddress = emailAddress;
        }

        public void setName(String name) {
            this.name = name;
        }

        public SenderInfo getSender() {
            return image;
        }

        public void setImage(SenderInfo image) {
            this.image = image;
        }

        /**
         * The sender's picture (createdBy.image).
         */
        public static class SenderInfo {
            private int id;
            private String name;
            private String imagePath;

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAvatarUrl() {
                return imagePath;
            }

            public void setImagePath(String imagePath) {
                this.imagePath = imagePath;
            }
        }
    }
}
