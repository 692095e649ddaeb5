/*
 * Declares a single deleteAll operation; its implementation below empties the notificationActions
 * table.
 */
package com.gardavik.dao;

public interface NotificationActionDao {
    void deleteAll();
}
