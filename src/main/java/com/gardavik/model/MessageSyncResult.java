package com.gardavik.model;

/**
 * Where a chat's read marks stand: the last message id seen, and whether the server said so
 * (else it is the local record's).
 */
public class MessageSyncResult {

    private long messageId;
    private boolean fromServer;

    public long getMessageId() {
        return messageId;
    }

    public long getLastReadId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public boolean isSuccess() {
        return fromServer;
    }

    public void setFromServer(boolean fromServer) {
        this.fromServer = fromServer;
    }
}
