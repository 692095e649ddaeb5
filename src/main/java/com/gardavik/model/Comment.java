package com.gardavik.model;

/**
 * A comment on a record: its text, who wrote it and when, and an attached file, if any. A
 * comment being sent is pending until the server answers, and failed if it refused.
 */
public class Comment {

    public static final int STATE_SENT = 0;
    public static final int STATE_PENDING = 1;
    public static final int STATE_FAILED = 2;

    private String message;
    private String createdBy;
    private String createdOn;
    private String filePath;
    private String fileName;
    private int state;

    public Comment(String message, String createdBy, String createdOn, String filePath, String fileName, int state) {
        this.message = message;
        this.createdBy = createdBy;
        this.createdOn = createdOn;
        this.filePath = filePath;
        this.fileName = fileName;
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    /**
     * The attached file: its url once sent, its path on the device while pending.
     */
    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean hasAttachment() {
        return filePath != null && !filePath.isEmpty();
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
