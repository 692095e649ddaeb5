package com.gardavik.dao;

import androidx.lifecycle.LiveData;

import com.gardavik.diesel.DieselSyncFile;

import java.util.List;

public interface PendingActionDao {

    List<DieselSyncFile> getAllEntries();

    LiveData<Integer> observeSlipCount();

    List<DieselSyncFile> getEntriesSync();

    void updateUploadState(int id, boolean isUploaded);

    void delete(int id);

    int count(int slipId);

    /**
     * findContractorSlip, findEmployeeSlip and findMachineSlip all take the same pair: the
     * contractor, employee or equipment id and the issuedOnAt text.
     */
    DieselSyncFile findContractorSlip(int personId, String issueDate);

    void deleteAllEntries();

    DieselSyncFile findEmployeeSlip(int personId, String issueDate);

    /**
     * updateForEquipment, updateForEmployee and updateForContractor take the same three arguments:
     * the issue slip id to set (a long), then the equipment, employee or contractor id and the
     * issuedOnAt text.
     */
    void updateForEmployee(long slipId, int personId, String issueDate);

    long insertSlip(DieselSyncFile file);

    void updateForContractor(long slipId, int personId, String issueDate);

    void updateForEquipment(long slipId, int equipmentId, String issueDate);

    DieselSyncFile findMachineSlip(int equipmentId, String issueDate);
}
