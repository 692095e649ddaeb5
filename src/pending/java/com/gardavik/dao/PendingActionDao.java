package com.gardavik.dao;

import androidx.lifecycle.LiveData;

import com.gardavik.diesel.DieselSyncFile;

import java.util.List;

public interface PendingActionDao {

    List<DieselSyncFile> getAll();

    LiveData<Integer> getCount();

    List<DieselSyncFile> getSyncData();

    void updateSyncFlag(int sourceId, boolean synced);

    void deleteById(int requestBodyName);

    int getFlagById(int requestBodyName);

    /**
     * getById, getPendingById and findById all take the same (requestBodyName, description) pair.
     */
    DieselSyncFile getById(int requestBodyName, String description);

    void deleteAll();

    DieselSyncFile getPendingById(int requestBodyName, String description);

    /**
     * upsert and replacePendingAction take the same three arguments, with isSynced passed as a
     * long, not a boolean.
     */
    void upsert(long isSynced, int requestBodyName, String description);

    long insert(DieselSyncFile file);

    void replacePendingAction(long isSynced, int requestBodyName, String description);

    void updateTimestamp(long timestamp, int requestBodyName, String description);

    DieselSyncFile findById(int requestBodyName, String description);
}
