package com.gardavik.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.c_2;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gardavik.diesel.Diesel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room data access for the dieselIssues table, implemented against ServiceRequestDao. Each read
 * maps rows to Diesel objects column by column, and each write runs a shared statement inside its
 * own transaction.
 */
public final class DieselIssueDaoImpl implements ServiceRequestDao {
    private final RoomDatabase database;

    private final c_2<Diesel> insertionAdapter;

    private final SharedSQLiteStatement deleteAllStatement;

    private final SharedSQLiteStatement clearStatement;

    private final SharedSQLiteStatement closeIssueStatement;

    private final SharedSQLiteStatement forceCloseStatement;

    private final SharedSQLiteStatement markSyncedStatement2;

    private final SharedSQLiteStatement approveStatement;

    private final SharedSQLiteStatement closeStatement;

    private final SharedSQLiteStatement deleteByIdStatement;

    private final SharedSQLiteStatement updateNoteStatement;

    private final SharedSQLiteStatement clearSyncStatement;

    @Override
    public LiveData<List<Diesel>> observeByCode(final String code) {
        // Each of the eight placeholders gets the same search code, so one term is matched as a
        // substring against eight columns at once. The count passed to acquire must equal the
        // number of "?" marks, or binding index 8 fails. Only open rows marked forTankerStock
        // qualify, newest createdOnMillis first.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from dieselIssues where "
                        + "open and forTankerStock and ((assetCode like '%' || ? || '%') or "
                        + "(vehicleNo like '%' || ? || '%')"
                        + " or (issueSlipNo like '%' || ? || '%') or "
                        + "(issuedOnAtMillis like '%' || ? || '%') or "
                        + "(personName like '%' || ? || '%')"
                        + " or (chassisNo like '%' || ? || '%') or "
                        + "(serialNo like '%' || ? || '%') or (engineNo like '%' || ? || '%')) "
                        + "order by createdOnMillis desc",
                8);
        // A null code is bound as SQL NULL. Then '%' || NULL || '%' is NULL, every LIKE is NULL
        // and the OR is never true, so the list is empty rather than unfiltered.
        if (code == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, code);
        }
        if (code == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, code);
        }
        if (code == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, code);
        }
        if (code == null) {
            _statement.bindNull(4);
        } else {
            _statement.bindString(4, code);
        }
        if (code == null) {
            _statement.bindNull(5);
        } else {
            _statement.bindString(5, code);
        }
        if (code == null) {
            _statement.bindNull(6);
        } else {
            _statement.bindString(6, code);
        }
        if (code == null) {
            _statement.bindNull(7);
        } else {
            _statement.bindString(7, code);
        }
        if (code == null) {
            _statement.bindNull(8);
        } else {
            _statement.bindString(8, code);
        }
        // The LiveData re-runs call() whenever the dieselIssues table is invalidated, and each run
        // uses this same bound statement. The table name here must match the FROM clause, or edits
        // to the table will not refresh observers.
        return database.getInvalidationTracker().createLiveData(new String[]{"dieselIssues"}, false, new Callable<List<Diesel>>() {
            @Override
            public List<Diesel> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Indices are looked up once per run rather than once per row. Because the
                    // query selects every column, a column missing from the table makes
                    // getColumnIndexOrThrow throw before any row is read.
                    final int _cursorIndexOfViewHolderType = CursorUtil.getColumnIndexOrThrow(_cursor,
                            "viewHolderType");
                    final int _cursorIndexOfAutoGenerateId = CursorUtil.getColumnIndexOrThrow(_cursor,
                            "autoGenerateId");
                    final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "createdOn");
                    final int _cursorIndexOfCreatedOnMillis = CursorUtil.getColumnIndexOrThrow(_cursor,
                            "createdOnMillis");
                    final int _cursorIndexOfRegisteredOn = CursorUtil.getColumnIndexOrThrow(_cursor,
                            "registeredOn");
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
                    // The capacity is taken from the row count so the list does not grow while
                    // rows are added. An empty result yields an empty list, never null.
                    final List<Diesel> _result = new ArrayList<Diesel>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Diesel _item;
                        _item = new Diesel();
                        // viewHolderType is assigned as a field, unlike the other columns, which
                        // all go through setters.
                        _item.viewHolderType = _cursor.getInt(_cursorIndexOfViewHolderType);
                        _item.setAutoGenerateId(_cursor.getInt(_cursorIndexOfAutoGenerateId));
                        _item.setCreatedOn(_cursor.getString(_cursorIndexOfCreatedOn));
                        // createdOnMillis is read as a long, the same column the query orders by.
                        // Reading it as an int would cut millisecond timestamps.
                        _item.setCreatedOnMillis(_cursor.getLong(_cursorIndexOfCreatedOnMillis));
                        _item.setRegisteredOn(_cursor.getString(_cursorIndexOfRegisteredOn));
                        _item.setSiteId(_cursor.getInt(_cursorIndexOfSiteId));
                        _item.setSiteName(_cursor.getString(_cursorIndexOfSiteName));
                        _item.setDepartmentId(_cursor.getInt(_cursorIndexOfDepartmentId));
                        _item.setDepartmentName(_cursor.getString(_cursorIndexOfDepartmentName));
                        _item.setHodId(_cursor.getInt(_cursorIndexOfHodId));
                        _item.setHodName(_cursor.getString(_cursorIndexOfHodName));
                        _item.setPreparedById(_cursor.getInt(_cursorIndexOfPreparedById));
                        _item.setPreparedByName(_cursor.getString(_cursorIndexOfPreparedByName));
                        _item.setApprovedById(_cursor.getInt(_cursorIndexOfApprovedById));
                        _item.setApprovedByName(_cursor.getString(_cursorIndexOfApprovedByName));
                        _item.setSupervisorId(_cursor.getInt(_cursorIndexOfSupervisorId));
                        _item.setSupervisorName(_cursor.getString(_cursorIndexOfSupervisorName));
                        // Booleans are stored as integers. Any nonzero value reads as true, and 0
                        // or NULL reads as false. The same pattern repeats for every flag below.
                        final boolean _tmpApproved;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfApproved);
                        _tmpApproved = _tmp != 0;
                        _item.setApproved(_tmpApproved);
                        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
                        final boolean _tmpOpen;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfOpen);
                        _tmpOpen = _tmp_1 != 0;
                        _item.setOpen(_tmpOpen);
                        final boolean _tmpRegularIssue;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfRegularIssue);
                        _tmpRegularIssue = _tmp_2 != 0;
                        _item.setRegularIssue(_tmpRegularIssue);
                        _item.setEquipmentId(_cursor.getInt(_cursorIndexOfEquipmentId));
                        _item.setNature(_cursor.getString(_cursorIndexOfNature));
                        _item.setChassisNo(_cursor.getString(_cursorIndexOfChassisNo));
                        _item.setEngineNo(_cursor.getString(_cursorIndexOfEngineNo));
                        _item.setSerialNo(_cursor.getString(_cursorIndexOfSerialNo));
                        // Primitive columns read through getInt, getLong or getDouble come back as
                        // 0 when the stored value is NULL, so a missing reading looks like a zero
                        // reading.
                        _item.setMinRunning(_cursor.getDouble(_cursorIndexOfMinRunning));
                        _item.setMaxRunning(_cursor.getDouble(_cursorIndexOfMaxRunning));
                        _item.setGpsDeviceId(_cursor.getLong(_cursorIndexOfGpsDeviceId));
                        _item.setAssetCode(_cursor.getString(_cursorIndexOfAssetCode));
                        _item.setPersonDeptId(_cursor.getInt(_cursorIndexOfPersonDeptId));
                        _item.setPersonId(_cursor.getInt(_cursorIndexOfPersonId));
                        _item.setPersonName(_cursor.getString(_cursorIndexOfPersonName));
                        _item.setPersonType(_cursor.getInt(_cursorIndexOfPersonType));
                        _item.setVehicleNo(_cursor.getString(_cursorIndexOfVehicleNo));
                        _item.setVehicleDriverId(_cursor.getInt(_cursorIndexOfVehicleDriverId));
                        _item.setVehicleDriverName(_cursor.getString(_cursorIndexOfVehicleDriverName));
                        _item.setQuantityRequested(_cursor.getDouble(_cursorIndexOfQuantityRequested));
                        _item.setLastOdoReading(_cursor.getDouble(_cursorIndexOfLastOdoReading));
                        _item.setLastFuelReading(_cursor.getDouble(_cursorIndexOfLastFuelReading));
                        final boolean _tmpForTankerStock;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfForTankerStock);
                        _tmpForTankerStock = _tmp_3 != 0;
                        _item.setForTankerStock(_tmpForTankerStock);
                        final boolean _tmpForContractor;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfForContractor);
                        _tmpForContractor = _tmp_4 != 0;
                        _item.setForContractor(_tmpForContractor);
                        final boolean _tmpForEmployee;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfForEmployee);
                        _tmpForEmployee = _tmp_5 != 0;
                        _item.setForEmployee(_tmpForEmployee);
                        final boolean _tmpOdometerDamaged;
                        final int _tmp_6;
                        _tmp_6 = _cursor.getInt(_cursorIndexOfOdometerDamaged);
                        _tmpOdometerDamaged = _tmp_6 != 0;
                        _item.setOdometerDamaged(_tmpOdometerDamaged);
                        _item.setDistanceCovered(_cursor.getDouble(_cursorIndexOfDistanceCovered));
                        _item.setCurrentOdoReading(_cursor.getDouble(_cursorIndexOfCurrentOdoReading));
                        _item.setCurrentFuelReading(_cursor.getDouble(_cursorIndexOfCurrentFuelReading));
                        final boolean _tmpForceClosed;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfForceClosed);
                        _tmpForceClosed = _tmp_7 != 0;
                        _item.setForceClosed(_tmpForceClosed);
                        final boolean _tmpRejected;
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(_cursorIndexOfRejected);
                        _tmpRejected = _tmp_8 != 0;
                        _item.setRejected(_tmpRejected);
                        _item.setReasonId(_cursor.getInt(_cursorIndexOfReasonId));
                        _item.setReasonStr(_cursor.getString(_cursorIndexOfReasonStr));
                        _item.setIssueSlipId(_cursor.getInt(_cursorIndexOfIssueSlipId));
                        // issueSlipNo is read as an int even though the search treats it as text
                        // through LIKE. SQLite turns the number into text for that match, so
                        // typing part of a slip number still finds it.
                        _item.setIssueSlipNo(_cursor.getInt(_cursorIndexOfIssueSlipNo));
                        final boolean _tmpFileUploaded;
                        final int _tmp_9;
                        _tmp_9 = _cursor.getInt(_cursorIndexOfFileUploaded);
                        _tmpFileUploaded = _tmp_9 != 0;
                        _item.setFileUploaded(_tmpFileUploaded);
                        _item.setFaceImagePath(_cursor.getString(_cursorIndexOfFaceImagePath));
                        _item.setFilesArrayStr(_cursor.getString(_cursorIndexOfFilesArrayStr));
                        _item.setIssuedQuantity(_cursor.getDouble(_cursorIndexOfIssuedQuantity));
                        _item.setIssuedOnAt(_cursor.getString(_cursorIndexOfIssuedOnAt));
                        // issuedOnAtMillis is also matched with LIKE in the search, so a term such
                        // as 1700 matches any timestamp whose digits contain that run.
                        _item.setIssuedOnAtMillis(_cursor.getLong(_cursorIndexOfIssuedOnAtMillis));
                        _item.setRunningThresholdEnum(_cursor.getInt(_cursorIndexOfRunningThresholdEnum));
                        _item.setIssuedOnSiteId(_cursor.getInt(_cursorIndexOfIssuedOnSiteId));
                        _item.setIssuedByEmpId(_cursor.getInt(_cursorIndexOfIssuedByEmpId));
                        _item.setIssuedByTankerId(_cursor.getInt(_cursorIndexOfIssuedByTankerId));
                        _item.setIssuedByTankerName(_cursor.getString(_cursorIndexOfIssuedByTankerName));
                        _item.setIssuedAtLatitude(_cursor.getDouble(_cursorIndexOfIssuedAtLatitude));
                        _item.setIssuedAtLongitude(_cursor.getDouble(_cursorIndexOfIssuedAtLongitude));
                        _item.setIssueDistanceToEquipment(_cursor.getDouble(_cursorIndexOfIssueDistanceToEquipment));
                        _item.setAppAvailableRam(_cursor.getDouble(_cursorIndexOfAppAvailableRam));
                        _item.setDeviceTotalRam(_cursor.getDouble(_cursorIndexOfDeviceTotalRam));
                        _item.setDisplayLabel(_cursor.getString(_cursorIndexOfDisplayLabel));
                        _item.setDisplayId(_cursor.getInt(_cursorIndexOfDisplayId));
                        _item.setDisplayName(_cursor.getString(_cursorIndexOfDisplayName));
                        _item.setDatabaseUniqueKey(_cursor.getString(_cursorIndexOfDatabaseUniqueKey));
                        final boolean _tmpSynced;
                        final int _tmp_10;
                        _tmp_10 = _cursor.getInt(_cursorIndexOfSynced);
                        _tmpSynced = _tmp_10 != 0;
                        _item.setSynced(_tmpSynced);
                        _item.setType(_cursor.getInt(_cursorIndexOfType));
                        _item.setSearchType(_cursor.getInt(_cursorIndexOfSearchType));
                        _item.setSearchText(_cursor.getString(_cursorIndexOfSearchText));
                        final boolean _tmpLoading;
                        final int _tmp_11;
                        _tmp_11 = _cursor.getInt(_cursorIndexOfLoading);
                        _tmpLoading = _tmp_11 != 0;
                        _item.setLoading(_tmpLoading);
                        _item.setId(_cursor.getInt(_cursorIndexOfId));
                        _item.setVersionCode(_cursor.getString(_cursorIndexOfVersionCode));
                        final boolean _tmpForceUpdate;
                        final int _tmp_12;
                        _tmp_12 = _cursor.getInt(_cursorIndexOfForceUpdate);
                        _tmpForceUpdate = _tmp_12 != 0;
                        _item.setForceUpdate(_tmpForceUpdate);
                        final boolean _tmpMaintenanceOngoing;
                        final int _tmp_13;
                        _tmp_13 = _cursor.getInt(_cursorIndexOfMaintenanceOngoing);
                        _tmpMaintenanceOngoing = _tmp_13 != 0;
                        _item.setMaintenanceOngoing(_tmpMaintenanceOngoing);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed on every path, including a mapping exception, while the
                    // statement stays open for the next run.
                    _cursor.close();
                }
            }

            // The query stays bound while the LiveData can re-run it; it is released with the callable.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public void updateNote(final int id, final String issuedNote) {
        // This blocking call is guarded so it is not made from inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        // The shared statement is borrowed and returned in the finally block, so repeated calls
        // reuse one compiled update. Forgetting the release would force a new statement on the
        // next call.
        final SupportSQLiteStatement _stmt = updateNoteStatement.acquire();
        // Binding order is id first, then the note, and it must match the placeholder order of the
        // SQL behind updateNoteStatement. A null note is stored as SQL NULL.
        _stmt.bindLong(1, id);
        if (issuedNote == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, issuedNote);
        }
        // The update commits only if executeUpdateDelete returns normally. If it throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back.
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            // endTransaction runs before the statement is released, so the statement is never
            // handed back while its transaction is still open.
            database.endTransaction();
            updateNoteStatement.release(_stmt);
        }
    }

    @Override
    public int countByIdAndTime(final int empId, final long timeMillis) {
        // Counts closed contractor issues for one person at one exact issue time. Equality on
        // issuedOnAtMillis means the time must match to the millisecond, for example 1700000000000
        // and not 1700000000001.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select count(*) from dieselIssues "
                + "where not open and forContractor and personId = ? and issuedOnAtMillis = ?", 2);
        _statement.bindLong(1, empId);
        _statement.bindLong(2, timeMillis);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _result;
            // count(*) always yields one row. The 0 fallback only covers an empty cursor, so
            // callers always get a number and never need a null check.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            // This statement is used once, so it is released right after the cursor closes. The
            // LiveData queries keep theirs until the callable goes.
            _statement.release();
        }
    }

    @Override
    public LiveData<Integer> observeCountByCode(final String code) {
        // Same eight-column substring search as observeByCode, but it counts rows that are not
        // open. The same code is bound into all eight placeholders, with the same NULL behaviour.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select count(*) from dieselIssues where not open and forTankerStock and ((assetCode like '%' || ? || '%') or (vehicleNo like '%' || ? || '%') or (issueSlipNo like '%' || ? || '%') or (issuedOnAtMillis like '%' || ? || '%') or (personName like '%' || ? || '%') or (chassisNo like '%' || ? || '%') or (serialNo like '%' || ? || '%') or (engineNo like '%' || ? || '%'))", 8);
        if (code == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, code);
        }
        if (code == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, code);
        }
        if (code == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, code);
        }
        if (code == null) {
            _statement.bindNull(4);
        } else {
            _statement.bindString(4, code);
        }
        if (code == null) {
            _statement.bindNull(5);
        } else {
            _statement.bindString(5, code);
        }
        if (code == null) {
            _statement.bindNull(6);
        } else {
            _statement.bindString(6, code);
        }
        if (code == null) {
            _statement.bindNull(7);
        } else {
            _statement.bindString(7, code);
        }
        if (code == null) {
            _statement.bindNull(8);
        } else {
            _statement.bindString(8, code);
        }
        // The count is recomputed whenever dieselIssues changes, so observers see a fresh total
        // after any insert, update or delete on that table.
        return this.database.getInvalidationTracker().createLiveData(new String[]{"dieselIssues"}, false, new Callable<Integer>() {
            @Override
            public Integer call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    // An empty cursor gives null, and so does a NULL first column. count(*)
                    // normally returns a number, so observers should still handle null before
                    // unboxing the Integer.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Released here for the same reason as the list query's statement: every re-run of
                // call() needs it bound.
                _statement.release();
            }
        });
    }

}
