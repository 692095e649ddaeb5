package com.gardavik.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.gardavik.diesel.Diesel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO over the dieselIssues table. The three counters split rows by the open, forTankerStock
 * and synced flags. For example, take one open non-tanker row, one closed unsynced tanker row and
 * one closed unsynced non-tanker row: countRequests gives 2, observeSyncCount gives 1 and
 * getLastId gives 1.
 */
public final class DieselIssueDaoImpl implements ServiceRequestDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<Diesel> insertionAdapterOfDiesel;

    private final SharedSQLiteStatement clearSyncStatement;
    private final SharedSQLiteStatement clearStatement;
    private final SharedSQLiteStatement deleteEmployeeIssue;
    private final SharedSQLiteStatement deleteRegularStatement;
    private final SharedSQLiteStatement fifthStatement;
    private final SharedSQLiteStatement sixthStatement;
    private final SharedSQLiteStatement seventhStatement;
    private final SharedSQLiteStatement eighthStatement;
    private final SharedSQLiteStatement ninthStatement;
    private final SharedSQLiteStatement tenthStatement;
    private final SharedSQLiteStatement eleventhStatement;


    @Override
    public int countRequests() {
        // Counts every closed, unsynced row whether or not it is for tanker stock.
        // observeSyncCount counts only the tanker-stock part of this set.
        final String sql = "select count(*) from dieselIssues where not open and not synced";
        // The second argument is the number of bound parameters. It must match the count of ?
        // placeholders in the SQL, which is zero here.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        // Throws if a suspending transaction is active on this thread, because this blocking read
        // would not take part in it.
        database.assertNotSuspendingTransaction();
        // false asks for the cursor as returned, with no copy. null means the query cannot be
        // cancelled.
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            // count(*) always yields exactly one row, so the 0 branch is only a guard. An empty
            // table already returns 0 from the row itself.
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            } else {
                return 0;
            }
        } finally {
            // The cursor is closed before the query goes back to the pool. Both happen even when
            // reading the row throws.
            cursor.close();
            statement.release();
        }
    }

    @Override
    public LiveData<List<Diesel>> observeRequests() {
        // Same filter as getLastId, so the list emitted here has as many items as getLastId
        // returns at the same moment. The newest rows come first.
        final String sql = "select * from dieselIssues where open and not forTankerStock order by createdOnMillis desc";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        // The Callable runs again each time dieselIssues is invalidated. false means it does not
        // run inside a transaction. The query object is shared by every run, so it is not released
        // in the finally below.
        return database.getInvalidationTracker().createLiveData(new String[]{"dieselIssues"}, false, new Callable<List<Diesel>>() {
            @Override
            public List<Diesel> call() {
                final Cursor cursor = DBUtil.query(database, statement, false, null);
                try {
                    // Each index is looked up by name once per run, so the column order of select
                    // * does not matter. A renamed or dropped column throws here instead of
                    // filling the wrong field.
                    final int _cursorIndexOfViewHolderType = CursorUtil.getColumnIndexOrThrow(cursor, "viewHolderType");
                    final int _cursorIndexOfAutoGenerateId = CursorUtil.getColumnIndexOrThrow(cursor, "autoGenerateId");
                    final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(cursor, "createdOn");
                    final int _cursorIndexOfCreatedOnMillis = CursorUtil.getColumnIndexOrThrow(cursor, "createdOnMillis");
                    final int _cursorIndexOfRegisteredOn = CursorUtil.getColumnIndexOrThrow(cursor, "registeredOn");
                    final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(cursor, "siteId");
                    final int _cursorIndexOfSiteName = CursorUtil.getColumnIndexOrThrow(cursor, "siteName");
                    final int _cursorIndexOfDepartmentId = CursorUtil.getColumnIndexOrThrow(cursor, "departmentId");
                    final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(cursor, "departmentName");
                    final int _cursorIndexOfHodId = CursorUtil.getColumnIndexOrThrow(cursor, "hodId");
                    final int _cursorIndexOfHodName = CursorUtil.getColumnIndexOrThrow(cursor, "hodName");
                    final int _cursorIndexOfPreparedById = CursorUtil.getColumnIndexOrThrow(cursor, "preparedById");
                    final int _cursorIndexOfPreparedByName = CursorUtil.getColumnIndexOrThrow(cursor, "preparedByName");
                    final int _cursorIndexOfApprovedById = CursorUtil.getColumnIndexOrThrow(cursor, "approvedById");
                    final int _cursorIndexOfApprovedByName = CursorUtil.getColumnIndexOrThrow(cursor, "approvedByName");
                    final int _cursorIndexOfSupervisorId = CursorUtil.getColumnIndexOrThrow(cursor, "supervisorId");
                    final int _cursorIndexOfSupervisorName = CursorUtil.getColumnIndexOrThrow(cursor, "supervisorName");
                    final int _cursorIndexOfApproved = CursorUtil.getColumnIndexOrThrow(cursor, "approved");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                    final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(cursor, "open");
                    final int _cursorIndexOfRegularIssue = CursorUtil.getColumnIndexOrThrow(cursor, "regularIssue");
                    final int _cursorIndexOfEquipmentId = CursorUtil.getColumnIndexOrThrow(cursor, "equipmentId");
                    final int _cursorIndexOfNature = CursorUtil.getColumnIndexOrThrow(cursor, "nature");
                    final int _cursorIndexOfChassisNo = CursorUtil.getColumnIndexOrThrow(cursor, "chassisNo");
                    final int _cursorIndexOfEngineNo = CursorUtil.getColumnIndexOrThrow(cursor, "engineNo");
                    final int _cursorIndexOfSerialNo = CursorUtil.getColumnIndexOrThrow(cursor, "serialNo");
                    final int _cursorIndexOfMinRunning = CursorUtil.getColumnIndexOrThrow(cursor, "minRunning");
                    final int _cursorIndexOfMaxRunning = CursorUtil.getColumnIndexOrThrow(cursor, "maxRunning");
                    final int _cursorIndexOfGpsDeviceId = CursorUtil.getColumnIndexOrThrow(cursor, "gpsDeviceId");
                    final int _cursorIndexOfAssetCode = CursorUtil.getColumnIndexOrThrow(cursor, "assetCode");
                    final int _cursorIndexOfPersonDeptId = CursorUtil.getColumnIndexOrThrow(cursor, "personDeptId");
                    final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(cursor, "personId");
                    final int _cursorIndexOfPersonName = CursorUtil.getColumnIndexOrThrow(cursor, "personName");
                    final int _cursorIndexOfPersonType = CursorUtil.getColumnIndexOrThrow(cursor, "personType");
                    final int _cursorIndexOfVehicleNo = CursorUtil.getColumnIndexOrThrow(cursor, "vehicleNo");
                    final int _cursorIndexOfVehicleDriverId = CursorUtil.getColumnIndexOrThrow(cursor, "vehicleDriverId");
                    final int _cursorIndexOfVehicleDriverName = CursorUtil.getColumnIndexOrThrow(cursor, "vehicleDriverName");
                    final int _cursorIndexOfQuantityRequested = CursorUtil.getColumnIndexOrThrow(cursor, "quantityRequested");
                    final int _cursorIndexOfLastOdoReading = CursorUtil.getColumnIndexOrThrow(cursor, "lastOdoReading");
                    final int _cursorIndexOfLastFuelReading = CursorUtil.getColumnIndexOrThrow(cursor, "lastFuelReading");
                    final int _cursorIndexOfForTankerStock = CursorUtil.getColumnIndexOrThrow(cursor, "forTankerStock");
                    final int _cursorIndexOfForContractor = CursorUtil.getColumnIndexOrThrow(cursor, "forContractor");
                    final int _cursorIndexOfForEmployee = CursorUtil.getColumnIndexOrThrow(cursor, "forEmployee");
                    final int _cursorIndexOfOdometerDamaged = CursorUtil.getColumnIndexOrThrow(cursor, "odometerDamaged");
                    final int _cursorIndexOfDistanceCovered = CursorUtil.getColumnIndexOrThrow(cursor, "distanceCovered");
                    final int _cursorIndexOfCurrentOdoReading = CursorUtil.getColumnIndexOrThrow(cursor, "currentOdoReading");
                    final int _cursorIndexOfCurrentFuelReading = CursorUtil.getColumnIndexOrThrow(cursor, "currentFuelReading");
                    final int _cursorIndexOfForceClosed = CursorUtil.getColumnIndexOrThrow(cursor, "forceClosed");
                    final int _cursorIndexOfRejected = CursorUtil.getColumnIndexOrThrow(cursor, "rejected");
                    final int _cursorIndexOfReasonId = CursorUtil.getColumnIndexOrThrow(cursor, "reasonId");
                    final int _cursorIndexOfReasonStr = CursorUtil.getColumnIndexOrThrow(cursor, "reasonStr");
                    final int _cursorIndexOfIssueSlipId = CursorUtil.getColumnIndexOrThrow(cursor, "issueSlipId");
                    final int _cursorIndexOfIssueSlipNo = CursorUtil.getColumnIndexOrThrow(cursor, "issueSlipNo");
                    final int _cursorIndexOfFileUploaded = CursorUtil.getColumnIndexOrThrow(cursor, "fileUploaded");
                    final int _cursorIndexOfFaceImagePath = CursorUtil.getColumnIndexOrThrow(cursor, "faceImagePath");
                    final int _cursorIndexOfFilesArrayStr = CursorUtil.getColumnIndexOrThrow(cursor, "filesArrayStr");
                    final int _cursorIndexOfIssuedQuantity = CursorUtil.getColumnIndexOrThrow(cursor, "issuedQuantity");
                    final int _cursorIndexOfIssuedOnAt = CursorUtil.getColumnIndexOrThrow(cursor, "issuedOnAt");
                    final int _cursorIndexOfIssuedOnAtMillis = CursorUtil.getColumnIndexOrThrow(cursor, "issuedOnAtMillis");
                    final int _cursorIndexOfRunningThresholdEnum = CursorUtil.getColumnIndexOrThrow(cursor, "runningThresholdEnum");
                    final int _cursorIndexOfIssuedOnSiteId = CursorUtil.getColumnIndexOrThrow(cursor, "issuedOnSiteId");
                    final int _cursorIndexOfIssuedByEmpId = CursorUtil.getColumnIndexOrThrow(cursor, "issuedByEmpId");
                    final int _cursorIndexOfIssuedByTankerId = CursorUtil.getColumnIndexOrThrow(cursor, "issuedByTankerId");
                    final int _cursorIndexOfIssuedByTankerName = CursorUtil.getColumnIndexOrThrow(cursor, "issuedByTankerName");
                    final int _cursorIndexOfIssuedAtLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "issuedAtLatitude");
                    final int _cursorIndexOfIssuedAtLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "issuedAtLongitude");
                    final int _cursorIndexOfIssueDistanceToEquipment = CursorUtil.getColumnIndexOrThrow(cursor, "issueDistanceToEquipment");
                    final int _cursorIndexOfAppAvailableRam = CursorUtil.getColumnIndexOrThrow(cursor, "appAvailableRam");
                    final int _cursorIndexOfDeviceTotalRam = CursorUtil.getColumnIndexOrThrow(cursor, "deviceTotalRam");
                    final int _cursorIndexOfDisplayLabel = CursorUtil.getColumnIndexOrThrow(cursor, "displayLabel");
                    final int _cursorIndexOfDisplayId = CursorUtil.getColumnIndexOrThrow(cursor, "displayId");
                    final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(cursor, "displayName");
                    final int _cursorIndexOfDatabaseUniqueKey = CursorUtil.getColumnIndexOrThrow(cursor, "databaseUniqueKey");
                    final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(cursor, "synced");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    final int _cursorIndexOfSearchType = CursorUtil.getColumnIndexOrThrow(cursor, "searchType");
                    final int _cursorIndexOfSearchText = CursorUtil.getColumnIndexOrThrow(cursor, "searchText");
                    final int _cursorIndexOfLoading = CursorUtil.getColumnIndexOrThrow(cursor, "loading");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(cursor, "versionCode");
                    final int _cursorIndexOfForceUpdate = CursorUtil.getColumnIndexOrThrow(cursor, "forceUpdate");
                    final int _cursorIndexOfMaintenanceOngoing = CursorUtil.getColumnIndexOrThrow(cursor, "maintenanceOngoing");
                    // The list is sized to the row count. When nothing matches, the result is an
                    // empty list, never null.
                    final List<Diesel> _result = new ArrayList<Diesel>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final Diesel _item;
                        _item = new Diesel();
                        // viewHolderType is assigned as a field. Every other column goes through
                        // its setter.
                        _item.viewHolderType = cursor.getInt(_cursorIndexOfViewHolderType);
                        _item.setAutoGenerateId(cursor.getInt(_cursorIndexOfAutoGenerateId));
                        _item.setCreatedOn(cursor.getString(_cursorIndexOfCreatedOn));
                        _item.setCreatedOnMillis(cursor.getLong(_cursorIndexOfCreatedOnMillis));
                        _item.setRegisteredOn(cursor.getString(_cursorIndexOfRegisteredOn));
                        _item.setSiteId(cursor.getInt(_cursorIndexOfSiteId));
                        _item.setSiteName(cursor.getString(_cursorIndexOfSiteName));
                        _item.setDepartmentId(cursor.getInt(_cursorIndexOfDepartmentId));
                        _item.setDepartmentName(cursor.getString(_cursorIndexOfDepartmentName));
                        _item.setHodId(cursor.getInt(_cursorIndexOfHodId));
                        _item.setHodName(cursor.getString(_cursorIndexOfHodName));
                        _item.setPreparedById(cursor.getInt(_cursorIndexOfPreparedById));
                        _item.setPreparedByName(cursor.getString(_cursorIndexOfPreparedByName));
                        _item.setApprovedById(cursor.getInt(_cursorIndexOfApprovedById));
                        _item.setApprovedByName(cursor.getString(_cursorIndexOfApprovedByName));
                        _item.setSupervisorId(cursor.getInt(_cursorIndexOfSupervisorId));
                        _item.setSupervisorName(cursor.getString(_cursorIndexOfSupervisorName));
                        final boolean _tmpApproved;
                        // Booleans are stored as integers. Any nonzero value reads as true, and
                        // only 0 reads as false.
                        _tmpApproved = cursor.getInt(_cursorIndexOfApproved) != 0;
                        _item.setApproved(_tmpApproved);
                        _item.setStatus(cursor.getInt(_cursorIndexOfStatus));
                        final boolean _tmpOpen;
                        _tmpOpen = cursor.getInt(_cursorIndexOfOpen) != 0;
                        _item.setOpen(_tmpOpen);
                        final boolean _tmpRegularIssue;
                        _tmpRegularIssue = cursor.getInt(_cursorIndexOfRegularIssue) != 0;
                        _item.setRegularIssue(_tmpRegularIssue);
                        _item.setEquipmentId(cursor.getInt(_cursorIndexOfEquipmentId));
                        _item.setNature(cursor.getString(_cursorIndexOfNature));
                        _item.setChassisNo(cursor.getString(_cursorIndexOfChassisNo));
                        _item.setEngineNo(cursor.getString(_cursorIndexOfEngineNo));
                        _item.setSerialNo(cursor.getString(_cursorIndexOfSerialNo));
                        // minRunning and maxRunning are read as doubles. gpsDeviceId,
                        // createdOnMillis and issuedOnAtMillis are read as longs so their values
                        // are not cut to int range.
                        _item.setMinRunning(cursor.getDouble(_cursorIndexOfMinRunning));
                        _item.setMaxRunning(cursor.getDouble(_cursorIndexOfMaxRunning));
                        _item.setGpsDeviceId(cursor.getLong(_cursorIndexOfGpsDeviceId));
                        _item.setAssetCode(cursor.getString(_cursorIndexOfAssetCode));
                        _item.setPersonDeptId(cursor.getInt(_cursorIndexOfPersonDeptId));
                        _item.setPersonId(cursor.getInt(_cursorIndexOfPersonId));
                        _item.setPersonName(cursor.getString(_cursorIndexOfPersonName));
                        _item.setPersonType(cursor.getInt(_cursorIndexOfPersonType));
                        _item.setVehicleNo(cursor.getString(_cursorIndexOfVehicleNo));
                        _item.setVehicleDriverId(cursor.getInt(_cursorIndexOfVehicleDriverId));
                        _item.setVehicleDriverName(cursor.getString(_cursorIndexOfVehicleDriverName));
                        _item.setQuantityRequested(cursor.getDouble(_cursorIndexOfQuantityRequested));
                        _item.setLastOdoReading(cursor.getDouble(_cursorIndexOfLastOdoReading));
                        _item.setLastFuelReading(cursor.getDouble(_cursorIndexOfLastFuelReading));
                        final boolean _tmpForTankerStock;
                        _tmpForTankerStock = cursor.getInt(_cursorIndexOfForTankerStock) != 0;
                        _item.setForTankerStock(_tmpForTankerStock);
                        final boolean _tmpForContractor;
                        _tmpForContractor = cursor.getInt(_cursorIndexOfForContractor) != 0;
                        _item.setForContractor(_tmpForContractor);
                        final boolean _tmpForEmployee;
                        _tmpForEmployee = cursor.getInt(_cursorIndexOfForEmployee) != 0;
                        _item.setForEmployee(_tmpForEmployee);
                        final boolean _tmpOdometerDamaged;
                        _tmpOdometerDamaged = cursor.getInt(_cursorIndexOfOdometerDamaged) != 0;
                        _item.setOdometerDamaged(_tmpOdometerDamaged);
                        _item.setDistanceCovered(cursor.getDouble(_cursorIndexOfDistanceCovered));
                        _item.setCurrentOdoReading(cursor.getDouble(_cursorIndexOfCurrentOdoReading));
                        _item.setCurrentFuelReading(cursor.getDouble(_cursorIndexOfCurrentFuelReading));
                        final boolean _tmpForceClosed;
                        _tmpForceClosed = cursor.getInt(_cursorIndexOfForceClosed) != 0;
                        _item.setForceClosed(_tmpForceClosed);
                        final boolean _tmpRejected;
                        _tmpRejected = cursor.getInt(_cursorIndexOfRejected) != 0;
                        _item.setRejected(_tmpRejected);
                        _item.setReasonId(cursor.getInt(_cursorIndexOfReasonId));
                        _item.setReasonStr(cursor.getString(_cursorIndexOfReasonStr));
                        _item.setIssueSlipId(cursor.getInt(_cursorIndexOfIssueSlipId));
                        // issueSlipNo is read as an int, like issueSlipId, not as a string.
                        _item.setIssueSlipNo(cursor.getInt(_cursorIndexOfIssueSlipNo));
                        final boolean _tmpFileUploaded;
                        _tmpFileUploaded = cursor.getInt(_cursorIndexOfFileUploaded) != 0;
                        _item.setFileUploaded(_tmpFileUploaded);
                        _item.setFaceImagePath(cursor.getString(_cursorIndexOfFaceImagePath));
                        _item.setFilesArrayStr(cursor.getString(_cursorIndexOfFilesArrayStr));
                        _item.setIssuedQuantity(cursor.getDouble(_cursorIndexOfIssuedQuantity));
                        _item.setIssuedOnAt(cursor.getString(_cursorIndexOfIssuedOnAt));
                        _item.setIssuedOnAtMillis(cursor.getLong(_cursorIndexOfIssuedOnAtMillis));
                        _item.setRunningThresholdEnum(cursor.getInt(_cursorIndexOfRunningThresholdEnum));
                        _item.setIssuedOnSiteId(cursor.getInt(_cursorIndexOfIssuedOnSiteId));
                        _item.setIssuedByEmpId(cursor.getInt(_cursorIndexOfIssuedByEmpId));
                        _item.setIssuedByTankerId(cursor.getInt(_cursorIndexOfIssuedByTankerId));
                        _item.setIssuedByTankerName(cursor.getString(_cursorIndexOfIssuedByTankerName));
                        _item.setIssuedAtLatitude(cursor.getDouble(_cursorIndexOfIssuedAtLatitude));
                        _item.setIssuedAtLongitude(cursor.getDouble(_cursorIndexOfIssuedAtLongitude));
                        _item.setIssueDistanceToEquipment(cursor.getDouble(_cursorIndexOfIssueDistanceToEquipment));
                        _item.setAppAvailableRam(cursor.getDouble(_cursorIndexOfAppAvailableRam));
                        _item.setDeviceTotalRam(cursor.getDouble(_cursorIndexOfDeviceTotalRam));
                        _item.setDisplayLabel(cursor.getString(_cursorIndexOfDisplayLabel));
                        _item.setDisplayId(cursor.getInt(_cursorIndexOfDisplayId));
                        _item.setDisplayName(cursor.getString(_cursorIndexOfDisplayName));
                        _item.setDatabaseUniqueKey(cursor.getString(_cursorIndexOfDatabaseUniqueKey));
                        final boolean _tmpSynced;
                        _tmpSynced = cursor.getInt(_cursorIndexOfSynced) != 0;
                        _item.setSynced(_tmpSynced);
                        _item.setType(cursor.getInt(_cursorIndexOfType));
                        _item.setSearchType(cursor.getInt(_cursorIndexOfSearchType));
                        _item.setSearchText(cursor.getString(_cursorIndexOfSearchText));
                        final boolean _tmpLoading;
                        _tmpLoading = cursor.getInt(_cursorIndexOfLoading) != 0;
                        _item.setLoading(_tmpLoading);
                        _item.setId(cursor.getInt(_cursorIndexOfId));
                        // versionCode is a text column, unlike the numeric id columns around it.
                        _item.setVersionCode(cursor.getString(_cursorIndexOfVersionCode));
                        final boolean _tmpForceUpdate;
                        _tmpForceUpdate = cursor.getInt(_cursorIndexOfForceUpdate) != 0;
                        _item.setForceUpdate(_tmpForceUpdate);
                        final boolean _tmpMaintenanceOngoing;
                        _tmpMaintenanceOngoing = cursor.getInt(_cursorIndexOfMaintenanceOngoing) != 0;
                        _item.setMaintenanceOngoing(_tmpMaintenanceOngoing);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed per run. The statement lives as long as the
                    // LiveData's Callable.
                    cursor.close();
                }
            }

            // The query is reused on every refresh, so it is released only when the callable is collected.
            @Override
            protected void finalize() {
                statement.release();
            }
        });
    }

    @Override
    public LiveData<Integer> observeSyncCount() {
        // Closed, unsynced rows that are for tanker stock only.
        final String sql = "select count(*) from dieselIssues where  not open and forTankerStock and not synced";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        // Re-emits whenever dieselIssues changes, so observers see the pending count drop as rows
        // are marked synced.
        return database.getInvalidationTracker().createLiveData(new String[]{"dieselIssues"}, false, new Callable<Integer>() {
            @Override
            public Integer call() {
                final Cursor cursor = DBUtil.query(database, statement, false, null);
                try {
                    final Integer _result;
                    if (cursor.moveToFirst()) {
                        final Integer _tmp;
                        // count(*) never returns NULL, so in practice this branch is not taken and
                        // the value is a number, 0 included. The boxed Integer still allows null
                        // to reach observers.
                        if (cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        // Reached only if the count query returns no row at all. Observers then
                        // get null instead of 0.
                        _result = null;
                    }
                    return _result;
                } finally {
                    cursor.close();
                }
            }

            // As in observeRequests, the shared query is released only when the Callable is
            // collected.
            @Override
            protected void finalize() {
                statement.release();
            }
        });
    }

    @Override
    public int getSyncCount() {
        // Returns the highest autoGenerateId, not a count of rows.
        final String sql = "select max(autoGenerateId) from dieselIssues";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            // max() over an empty table still returns one row, holding NULL. The else branch
            // therefore does not cover the empty case, and the result then comes from getInt on a
            // NULL column.
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            } else {
                return 0;
            }
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public int getRequestStatus(final int equipmentId) {
        // Counts open tanker-stock rows for one equipment. A result above 0 means such a row
        // already exists for that equipment.
        final String sql = "select count(*) from dieselIssues where open and forTankerStock and equipmentId = ?";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        // Bind positions start at 1, not 0.
        int _argIndex = 1;
        // The int id is widened to long for binding, so every int value binds as given.
        statement.bindLong(_argIndex, equipmentId);
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            } else {
                return 0;
            }
        } finally {
            cursor.close();
            statement.release();
        }
    }

    @Override
    public int getLastId() {
        // Returns the number of open rows that are not for tanker stock, not an id. It uses the
        // same filter as observeRequests.
        final String sql = "select count(*) from dieselIssues where open and not forTankerStock";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            } else {
                return 0;
            }
        } finally {
            cursor.close();
            statement.release();
        }
    }

}
