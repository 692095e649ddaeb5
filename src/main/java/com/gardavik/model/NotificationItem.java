package com.gardavik.model;

/**
 * A notification row of the list.
 */
public class NotificationItem implements NotificationRow {

    private final NotificationModels payload;

    public NotificationItem(NotificationModels payload) {
        this.payload = payload;
    }

    public NotificationModels getPayload() {
        return payload;
    }

    @Override
    public int getViewType() {
        return 1;
    }
}
