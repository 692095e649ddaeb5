package com.gardavik.model;

/**
 * A row of the notification list (adapters/NotificationAdapter): 0 a date header, 1 a
 * notification.
 */
public interface NotificationRow {
    int getViewType();
}
