package com.gardavik.dao;

import androidx.lifecycle.LiveData;

import com.gardavik.diesel.DieselSyncFile;

import java.util.List;

public interface PendingActionDao {

    List<DieselSyncFile> getAllEntries();

    LiveData<Integer> observeEntryCount();

    List<DieselSyncFile> getEntriesSync();

    void setEntryFlag(int sourceId, boolean synced);

    void deleteEntryById(int requestBodyName);

    int getFlagById(int requestBodyName);

    /**
     * findEntry, getEntryByKey and loadEntry all take the same (requestBodyName, description) pair:
     * the contractor, employee or equipment id and the issuedOnAt text.
     */
    DieselSyncFile findEntry(int requestBodyName, String description);

    void deleteAllEntries();

    DieselSyncFile getEntryByKey(int requestBodyName, String description);

    /**
     * updateEntry, upsertEntry and replaceEntry take the same three arguments: the issue slip id
     * to set (a long), then the equipment, employee or contractor id and the issuedOnAt text.
     */
    void upsertEntry(long isSynced, int requestBodyName, String description);

    long insertEntry(DieselSyncFile file);

    void replaceEntry(long isSynced, int requestBodyName, String description);

    void updateEntry(long timestamp, int requestBodyName, String description);

    DieselSyncFile loadEntry(int requestBodyName, String description);
}
