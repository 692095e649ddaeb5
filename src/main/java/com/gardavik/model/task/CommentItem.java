package com.gardavik.model.task;

import com.gardavik.model.Attachment;

import java.util.ArrayList;

/**
 * A comment on a task: its author, text, time and attached files.
 */
public class CommentItem {

    private final int userId;
    private final String userName;
    private final String comment;
    private final String createdOn;
    private final ArrayList<Attachment> files;

    public CommentItem(int userId, String userName, String comment, String createdOn, ArrayList<Attachment> files) {
        this.userId = userId;
        this.userName = userName;
        this.comment = comment;
        this.createdOn = createdOn;
        this.files = files;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getComment() {
        return comment;
    }

    public String getCreatedDate() {
        return createdOn;
    }

    public ArrayList<Attachment> getAttachments() {
        return files;
    }
}
