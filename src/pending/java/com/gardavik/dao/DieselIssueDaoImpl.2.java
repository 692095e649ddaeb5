package com.gardavik.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.gardavik.diesel.Diesel;

/**
 * Reads diesel issue rows from the dieselIssues table and maps them onto Diesel objects, one
 * column at a time.
 */
public final class DieselIssueDaoImpl implements ServiceRequestDao {
    private final RoomDatabase database;

    @Override
    public Diesel getRequestById(final int personId) {
        // SQLite treats any nonzero integer as true, so the bare open and forContractor terms
        // match rows where those flags are stored as 1. With no ORDER BY, which row comes first is
        // unspecified when several match.
        final String _sql = "select * from dieselIssues where open and forContractor and personId = ?";
        // The argument count of 1 must equal the number of ? placeholders in the SQL. The
        // statement is taken from a shared pool and is handed back in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // SQLite bind positions start at 1, not 0.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, personId);
        // Room rejects this blocking call when it is made from inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        // Passing false returns the cursor as is, without first copying it into memory. Null means
        // the query has no cancellation signal.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Every column index is resolved once, before any row is read. Because the query
            // selects *, each of these names must exist in the table, or getColumnIndexOrThrow
            // throws. Renaming or dropping a column therefore fails here at runtime, not at build
            // time.
            final int _cursorIndexOfViewHolderType = CursorUtil.getColumnIndexOrThrow(_cursor, "viewHolderType");
            final int _cursorIndexOfAutoGenerateId = CursorUtil.getColumnIndexOrThrow(_cursor, "autoGenerateId");
            final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "createdOn");
            final int _cursorIndexOfCreatedOnMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "createdOnMillis");
            final int _cursorIndexOfRegisteredOn = CursorUtil.getColumnIndexOrThrow(_cursor, "registeredOn");
            final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "siteId");
            final int _cursorIndexOfSiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "siteName");
            final int _cursorIndexOfDepartmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "departmentId");
            final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "departmentName");
            final int _cursorIndexOfHodId = CursorUtil.getColumnIndexOrThrow(_cursor, "hodId");
            final int _cursorIndexOfHodName = CursorUtil.getColumnIndexOrThrow(_cursor, "hodName");
            final int _cursorIndexOfPreparedById = CursorUtil.getColumnIndexOrThrow(_cursor, "preparedById");
            final int _cursorIndexOfPreparedByName = CursorUtil.getColumnIndexOrThrow(_cursor, "preparedByName");
            final int _cursorIndexOfApprovedById = CursorUtil.getColumnIndexOrThrow(_cursor, "approvedById");
            final int _cursorIndexOfApprovedByName = CursorUtil.getColumnIndexOrThrow(_cursor, "approvedByName");
            final int _cursorIndexOfSupervisorId = CursorUtil.getColumnIndexOrThrow(_cursor, "supervisorId");
            final int _cursorIndexOfSupervisorName = CursorUtil.getColumnIndexOrThrow(_cursor, "supervisorName");
            final int _cursorIndexOfApproved = CursorUtil.getColumnIndexOrThrow(_cursor, "approved");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "open");
            final int _cursorIndexOfRegularIssue = CursorUtil.getColumnIndexOrThrow(_cursor, "regularIssue");
            final int _cursorIndexOfEquipmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "equipmentId");
            final int _cursorIndexOfNature = CursorUtil.getColumnIndexOrThrow(_cursor, "nature");
            final int _cursorIndexOfChassisNo = CursorUtil.getColumnIndexOrThrow(_cursor, "chassisNo");
            final int _cursorIndexOfEngineNo = CursorUtil.getColumnIndexOrThrow(_cursor, "engineNo");
            final int _cursorIndexOfSerialNo = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNo");
            final int _cursorIndexOfMinRunning = CursorUtil.getColumnIndexOrThrow(_cursor, "minRunning");
            final int _cursorIndexOfMaxRunning = CursorUtil.getColumnIndexOrThrow(_cursor, "maxRunning");
            final int _cursorIndexOfGpsDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "gpsDeviceId");
            final int _cursorIndexOfAssetCode = CursorUtil.getColumnIndexOrThrow(_cursor, "assetCode");
            final int _cursorIndexOfPersonDeptId = CursorUtil.getColumnIndexOrThrow(_cursor, "personDeptId");
            final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "personId");
            final int _cursorIndexOfPersonName = CursorUtil.getColumnIndexOrThrow(_cursor, "personName");
            final int _cursorIndexOfPersonType = CursorUtil.getColumnIndexOrThrow(_cursor, "personType");
            final int _cursorIndexOfVehicleNo = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleNo");
            final int _cursorIndexOfVehicleDriverId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleDriverId");
            final int _cursorIndexOfVehicleDriverName = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicleDriverName");
            final int _cursorIndexOfQuantityRequested = CursorUtil.getColumnIndexOrThrow(_cursor, "quantityRequested");
            final int _cursorIndexOfLastOdoReading = CursorUtil.getColumnIndexOrThrow(_cursor, "lastOdoReading");
            final int _cursorIndexOfLastFuelReading = CursorUtil.getColumnIndexOrThrow(_cursor, "lastFuelReading");
            final int _cursorIndexOfForTankerStock = CursorUtil.getColumnIndexOrThrow(_cursor, "forTankerStock");
            final int _cursorIndexOfForContractor = CursorUtil.getColumnIndexOrThrow(_cursor, "forContractor");
            final int _cursorIndexOfForEmployee = CursorUtil.getColumnIndexOrThrow(_cursor, "forEmployee");
            final int _cursorIndexOfOdometerDamaged = CursorUtil.getColumnIndexOrThrow(_cursor, "odometerDamaged");
            final int _cursorIndexOfDistanceCovered = CursorUtil.getColumnIndexOrThrow(_cursor, "distanceCovered");
            final int _cursorIndexOfCurrentOdoReading = CursorUtil.getColumnIndexOrThrow(_cursor, "currentOdoReading");
            final int _cursorIndexOfCurrentFuelReading = CursorUtil.getColumnIndexOrThrow(_cursor, "currentFuelReading");
            final int _cursorIndexOfForceClosed = CursorUtil.getColumnIndexOrThrow(_cursor, "forceClosed");
            final int _cursorIndexOfRejected = CursorUtil.getColumnIndexOrThrow(_cursor, "rejected");
            final int _cursorIndexOfReasonId = CursorUtil.getColumnIndexOrThrow(_cursor, "reasonId");
            final int _cursorIndexOfReasonStr = CursorUtil.getColumnIndexOrThrow(_cursor, "reasonStr");
            final int _cursorIndexOfIssueSlipId = CursorUtil.getColumnIndexOrThrow(_cursor, "issueSlipId");
            final int _cursorIndexOfIssueSlipNo = CursorUtil.getColumnIndexOrThrow(_cursor, "issueSlipNo");
            final int _cursorIndexOfFileUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUploaded");
            final int _cursorIndexOfFaceImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "faceImagePath");
            final int _cursorIndexOfFilesArrayStr = CursorUtil.getColumnIndexOrThrow(_cursor, "filesArrayStr");
            final int _cursorIndexOfIssuedQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "issuedQuantity");
            final int _cursorIndexOfIssuedOnAt = CursorUtil.getColumnIndexOrThrow(_cursor, "issuedOnAt");
            final int _cursorIndexOfIssuedOnAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "issuedOnAtMillis");
            final int _cursorIndexOfRunningThresholdEnum = CursorUtil.getColumnIndexOrThrow(_cursor, "runningThresholdEnum");
            final int _cursorIndexOfIssuedOnSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "issuedOnSiteId");
            final int _cursorIndexOfIssuedByEmpId = CursorUtil.getColumnIndexOrThrow(_cursor, "issuedByEmpId");
            final int _cursorIndexOfIssuedByTankerId = CursorUtil.getColumnIndexOrThrow(_cursor, "issuedByTankerId");
            final int _cursorIndexOfIssuedByTankerName = CursorUtil.getColumnIndexOrThrow(_cursor, "issuedByTankerName");
            final int _cursorIndexOfIssuedAtLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "issuedAtLatitude");
            final int _cursorIndexOfIssuedAtLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "issuedAtLongitude");
            final int _cursorIndexOfIssueDistanceToEquipment = CursorUtil.getColumnIndexOrThrow(_cursor, "issueDistanceToEquipment");
            final int _cursorIndexOfAppAvailableRam = CursorUtil.getColumnIndexOrThrow(_cursor, "appAvailableRam");
            final int _cursorIndexOfDeviceTotalRam = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceTotalRam");
            final int _cursorIndexOfDisplayLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "displayLabel");
            final int _cursorIndexOfDisplayId = CursorUtil.getColumnIndexOrThrow(_cursor, "displayId");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "displayName");
            final int _cursorIndexOfDatabaseUniqueKey = CursorUtil.getColumnIndexOrThrow(_cursor, "databaseUniqueKey");
            final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "synced");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfSearchType = CursorUtil.getColumnIndexOrThrow(_cursor, "searchType");
            final int _cursorIndexOfSearchText = CursorUtil.getColumnIndexOrThrow(_cursor, "searchText");
            final int _cursorIndexOfLoading = CursorUtil.getColumnIndexOrThrow(_cursor, "loading");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
            final int _cursorIndexOfForceUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "forceUpdate");
            final int _cursorIndexOfMaintenanceOngoing = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenanceOngoing");
            final Diesel _result;
            // Only the first row is mapped and any further matches are ignored. An empty result
            // skips straight to null.
            if (_cursor.moveToFirst()) {
                _result = new Diesel();
                // This one value is written to the field directly, while every other value goes
                // through its setter.
                _result.viewHolderType = _cursor.getInt(_cursorIndexOfViewHolderType);
                _result.setAutoGenerateId(_cursor.getInt(_cursorIndexOfAutoGenerateId));
                // String columns holding SQL NULL come back as null, so these setters can receive
                // null.
                _result.setCreatedOn(_cursor.getString(_cursorIndexOfCreatedOn));
                _result.setCreatedOnMillis(_cursor.getLong(_cursorIndexOfCreatedOnMillis));
                _result.setRegisteredOn(_cursor.getString(_cursorIndexOfRegisteredOn));
                _result.setSiteId(_cursor.getInt(_cursorIndexOfSiteId));
                _result.setSiteName(_cursor.getString(_cursorIndexOfSiteName));
                _result.setDepartmentId(_cursor.getInt(_cursorIndexOfDepartmentId));
                _result.setDepartmentName(_cursor.getString(_cursorIndexOfDepartmentName));
                _result.setHodId(_cursor.getInt(_cursorIndexOfHodId));
                _result.setHodName(_cursor.getString(_cursorIndexOfHodName));
                _result.setPreparedById(_cursor.getInt(_cursorIndexOfPreparedById));
                _result.setPreparedByName(_cursor.getString(_cursorIndexOfPreparedByName));
                _result.setApprovedById(_cursor.getInt(_cursorIndexOfApprovedById));
                _result.setApprovedByName(_cursor.getString(_cursorIndexOfApprovedByName));
                _result.setSupervisorId(_cursor.getInt(_cursorIndexOfSupervisorId));
                _result.setSupervisorName(_cursor.getString(_cursorIndexOfSupervisorName));
                final int _tmp;
                // Booleans are stored as integers and any nonzero value counts as true. For
                // example, 1 and 2 both give true and 0 gives false. The same rule applies to
                // every flag below.
                _tmp = _cursor.getInt(_cursorIndexOfApproved);
                _result.setApproved(_tmp != 0);
                _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfOpen);
                _result.setOpen(_tmp_1 != 0);
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfRegularIssue);
                _result.setRegularIssue(_tmp_2 != 0);
                _result.setEquipmentId(_cursor.getInt(_cursorIndexOfEquipmentId));
                _result.setNature(_cursor.getString(_cursorIndexOfNature));
                _result.setChassisNo(_cursor.getString(_cursorIndexOfChassisNo));
                _result.setEngineNo(_cursor.getString(_cursorIndexOfEngineNo));
                _result.setSerialNo(_cursor.getString(_cursorIndexOfSerialNo));
                _result.setMinRunning(_cursor.getDouble(_cursorIndexOfMinRunning));
                _result.setMaxRunning(_cursor.getDouble(_cursorIndexOfMaxRunning));
                // Unlike the other ids, this one is read as a long, so values above the int range
                // survive intact.
                _result.setGpsDeviceId(_cursor.getLong(_cursorIndexOfGpsDeviceId));
                _result.setAssetCode(_cursor.getString(_cursorIndexOfAssetCode));
                _result.setPersonDeptId(_cursor.getInt(_cursorIndexOfPersonDeptId));
                _result.setPersonId(_cursor.getInt(_cursorIndexOfPersonId));
                _result.setPersonName(_cursor.getString(_cursorIndexOfPersonName));
                _result.setPersonType(_cursor.getInt(_cursorIndexOfPersonType));
                _result.setVehicleNo(_cursor.getString(_cursorIndexOfVehicleNo));
                _result.setVehicleDriverId(_cursor.getInt(_cursorIndexOfVehicleDriverId));
                _result.setVehicleDriverName(_cursor.getString(_cursorIndexOfVehicleDriverName));
                _result.setQuantityRequested(_cursor.getDouble(_cursorIndexOfQuantityRequested));
                _result.setLastOdoReading(_cursor.getDouble(_cursorIndexOfLastOdoReading));
                _result.setLastFuelReading(_cursor.getDouble(_cursorIndexOfLastFuelReading));
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfForTankerStock);
                _result.setForTankerStock(_tmp_3 != 0);
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfForContractor);
                _result.setForContractor(_tmp_4 != 0);
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfForEmployee);
                _result.setForEmployee(_tmp_5 != 0);
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfOdometerDamaged);
                _result.setOdometerDamaged(_tmp_6 != 0);
                _result.setDistanceCovered(_cursor.getDouble(_cursorIndexOfDistanceCovered));
                _result.setCurrentOdoReading(_cursor.getDouble(_cursorIndexOfCurrentOdoReading));
                _result.setCurrentFuelReading(_cursor.getDouble(_cursorIndexOfCurrentFuelReading));
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfForceClosed);
                _result.setForceClosed(_tmp_7 != 0);
                final int _tmp_8;
                _tmp_8 = _cursor.getInt(_cursorIndexOfRejected);
                _result.setRejected(_tmp_8 != 0);
                _result.setReasonId(_cursor.getInt(_cursorIndexOfReasonId));
                _result.setReasonStr(_cursor.getString(_cursorIndexOfReasonStr));
                _result.setIssueSlipId(_cursor.getInt(_cursorIndexOfIssueSlipId));
                _result.setIssueSlipNo(_cursor.getInt(_cursorIndexOfIssueSlipNo));
                final int _tmp_9;
                _tmp_9 = _cursor.getInt(_cursorIndexOfFileUploaded);
                _result.setFileUploaded(_tmp_9 != 0);
                _result.setFaceImagePath(_cursor.getString(_cursorIndexOfFaceImagePath));
                _result.setFilesArrayStr(_cursor.getString(_cursorIndexOfFilesArrayStr));
                _result.setIssuedQuantity(_cursor.getDouble(_cursorIndexOfIssuedQuantity));
                _result.setIssuedOnAt(_cursor.getString(_cursorIndexOfIssuedOnAt));
                // Millisecond timestamps need a long. A present-day epoch value of about 1.7e12 is
                // far above the int maximum of 2,147,483,647 and would overflow if read with
                // getInt.
                _result.setIssuedOnAtMillis(_cursor.getLong(_cursorIndexOfIssuedOnAtMillis));
                _result.setRunningThresholdEnum(_cursor.getInt(_cursorIndexOfRunningThresholdEnum));
                _result.setIssuedOnSiteId(_cursor.getInt(_cursorIndexOfIssuedOnSiteId));
                _result.setIssuedByEmpId(_cursor.getInt(_cursorIndexOfIssuedByEmpId));
                _result.setIssuedByTankerId(_cursor.getInt(_cursorIndexOfIssuedByTankerId));
                _result.setIssuedByTankerName(_cursor.getString(_cursorIndexOfIssuedByTankerName));
                _result.setIssuedAtLatitude(_cursor.getDouble(_cursorIndexOfIssuedAtLatitude));
                _result.setIssuedAtLongitude(_cursor.getDouble(_cursorIndexOfIssuedAtLongitude));
                _result.setIssueDistanceToEquipment(_cursor.getDouble(_cursorIndexOfIssueDistanceToEquipment));
                _result.setAppAvailableRam(_cursor.getDouble(_cursorIndexOfAppAvailableRam));
                _result.setDeviceTotalRam(_cursor.getDouble(_cursorIndexOfDeviceTotalRam));
                _result.setDisplayLabel(_cursor.getString(_cursorIndexOfDisplayLabel));
                _result.setDisplayId(_cursor.getInt(_cursorIndexOfDisplayId));
                _result.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
                _result.setDatabaseUniqueKey(_cursor.getString(_cursorIndexOfDatabaseUniqueKey));
                final int _tmp_10;
                _tmp_10 = _cursor.getInt(_cursorIndexOfSynced);
                _result.setSynced(_tmp_10 != 0);
                _result.setType(_cursor.getInt(_cursorIndexOfType));
                _result.setSearchType(_cursor.getInt(_cursorIndexOfSearchType));
                _result.setSearchText(_cursor.getString(_cursorIndexOfSearchText));
                final int _tmp_11;
                _tmp_11 = _cursor.getInt(_cursorIndexOfLoading);
                _result.setLoading(_tmp_11 != 0);
                _result.setId(_cursor.getInt(_cursorIndexOfId));
                // The version code is kept as text, not as a number.
                _result.setVersionCode(_cursor.getString(_cursorIndexOfVersionCode));
                final int _tmp_12;
                _tmp_12 = _cursor.getInt(_cursorIndexOfForceUpdate);
                _result.setForceUpdate(_tmp_12 != 0);
                final int _tmp_13;
                _tmp_13 = _cursor.getInt(_cursorIndexOfMaintenanceOngoing);
                _result.setMaintenanceOngoing(_tmp_13 != 0);
            } else {
                // Callers must handle null, which means no open contractor issue exists for this
                // person.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
