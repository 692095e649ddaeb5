package com.gardavik.dao;

import androidx.lifecycle.LiveData;

import com.gardavik.diesel.Notification2;
import com.gardavik.history.AuditEntry;

import java.util.List;

public interface NotificationDao {
    /**
     * Replaces any existing row that clashes on a unique key.
     */
    void insert(Notification2 data);

    /**
     * Returns the number of rows changed, which is 0 when no row has this notificationId.
     */
    int update(Notification2 notification);

    // Sub-query for latest entries
    // Group-by entries to filter only unique values
    // Join returned subquery with original table again to retain all data
    LiveData<List<Notification2>> getLatestNotifications();

    LiveData<List<AuditEntry>> getStatusSummaries(int pushNumber);

    LiveData<List<Notification2>> searchByPushNumber(String query);

    LiveData<Notification2> getNotificationById(int notificationId);

    void deleteAll();

    /**
     * Removes rows whose timestampMillis is strictly below the argument.
     */
    void deleteOlderThan(long timestamp);
}
