package com.gardavik.diesel;

/**
 * One chat message (table MessageEntity). taskId is the id of the entity the chat belongs to, time
 * the creation time as the server sends it, and seenStatus 1 once the message was seen.
 */
public class ChatMessage {

    private long messageId;
    private long senderId;
    private String message;
    private long receiverId;
    private String senderName;
    private String senderCode;
    private String receiverName;
    private String taskId;
    private String time;
    private long groupId;
    private String imageUrl;
    private int seenStatus;
    // Shown only: a date separator row in the chat, and its text; not stored
    private transient boolean dateSeparator;
    private transient String dateText;

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public long getSenderId() {
        return senderId;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(long receiverId) {
        this.receiverId = receiverId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderCode() {
        return senderCode;
    }

    public void setSenderCode(String senderCode) {
        this.senderCode = senderCode;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getSeenStatus() {
        return seenStatus;
    }

    public void setSeenStatus(int seenStatus) {
        this.seenStatus = seenStatus;
    }

    public long getId() {
        return messageId;
    }

    public String getCreatedAt() {
        return time;
    }

    public int getStatus() {
        return seenStatus;
    }

    public void setReadStatus(int seenStatus) {
        this.seenStatus = seenStatus;
    }

    /**
     * The sender's code, shown under the name in the chat.
     */
    public String getDesignation() {
        return senderCode;
    }

    public boolean isHeader() {
        return dateSeparator;
    }

    public void setDateSeparator(boolean dateSeparator) {
        this.dateSeparator = dateSeparator;
    }

    public String getHeaderName() {
        return dateText;
    }

    public void setDateText(String dateText) {
        this.dateText = dateText;
    }
}
