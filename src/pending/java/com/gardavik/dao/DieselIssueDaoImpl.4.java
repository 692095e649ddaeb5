package com.gardavik.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gardavik.model.DieselIssue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room-style DAO over the dieselIssues table: a search that the UI observes, and an update of a
 * row's attachment list. The statement fields are shared, reusable statements, one per fixed SQL
 * write.
 */
public final class DieselIssueDaoImpl implements ServiceRequestDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<DieselIssue> insertionAdapter;

    private final SharedSQLiteStatement deleteAllStatement;

    private final SharedSQLiteStatement clearStatement;

    private final SharedSQLiteStatement forceCloseStatement;

    private final SharedSQLiteStatement closeStatement;

    private final SharedSQLiteStatement clearSyncStatement;

    private final SharedSQLiteStatement deleteByIdStatement;

    private final SharedSQLiteStatement deleteByEquipment;

    private final SharedSQLiteStatement markSyncedStatement2;

    private final SharedSQLiteStatement closeIssueStatement;

    private final SharedSQLiteStatement approveStatement;

    /**
     * Lists closed issues that are not for tanker stock and have the search text inside any of
     * eight columns, newest issuedOnAtMillis first. Nothing here filters by employee; the filter
     * is only the WHERE clause below.
     */
    @Override
    public LiveData<List<DieselIssue>> observeByEmployee(String text) {
        // The same text fills eight separate positional placeholders, one per searched column, so
        // the argument count passed here must stay equal to the number of '?' marks. Adding or
        // removing a searched column means changing the SQL, this count and the bind block
        // together. Each test is a substring match: text "123" matches vehicleNo "AB1234" and also
        // issuedOnAtMillis 98123456, because the number is compared as text. SQLite's LIKE ignores
        // ASCII case, and a '%' or '_' inside text acts as a wildcard because it is not escaped.
        // An empty text turns every pattern into '%%', which matches any non-NULL value, so all
        // closed non-tanker rows come back unless all eight columns are NULL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from dieselIssues where not open and not forTankerStock and ((assetCode like '%' || ? || '%') or (vehicleNo like '%' || ? || '%') or (issueSlipNo like '%' || ? || '%') or (issuedOnAtMillis like '%' || ? || '%') or (personName like '%' || ? || '%') or (chassisNo like '%' || ? || '%') or (serialNo like '%' || ? || '%') or (engineNo like '%' || ? || '%')) order by issuedOnAtMillis desc", 8);
        // A null text is bound as SQL NULL. In SQLite, '%' || NULL || '%' is NULL, so every LIKE
        // gives NULL and the WHERE drops every row. A null search therefore gives an empty list,
        // not every row.
        if (text == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, text);
        }
        if (text == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, text);
        }
        if (text == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, text);
        }
        if (text == null) {
            _statement.bindNull(4);
        } else {
            _statement.bindString(4, text);
        }
        if (text == null) {
            _statement.bindNull(5);
        } else {
            _statement.bindString(5, text);
        }
        if (text == null) {
            _statement.bindNull(6);
        } else {
            _statement.bindString(6, text);
        }
        if (text == null) {
            _statement.bindNull(7);
        } else {
            _statement.bindString(7, text);
        }
        if (text == null) {
            _statement.bindNull(8);
        } else {
            _statement.bindString(8, text);
        }
        // The LiveData is tied to the dieselIssues table. The Callable runs again when that table
        // changes, so observers get a fresh list after inserts, updates or deletes made through
        // Room. The table name here must match the table in the SQL, or changes will not refresh
        // the list.
        return database.j().createLiveData(new String[]{"dieselIssues"}, false, new Callable<List<DieselIssue>>() {
            @Override
            public List<DieselIssue> call() {
                // The same bound _statement is run on every refresh, so the bindings made above
                // hold for the whole life of this LiveData. A new search text needs a new call to
                // this method.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                // The try/finally makes sure the cursor is closed even if mapping a row throws
                // partway through the loop.
                try {
                    final int _cursorIndexOfViewHolderType = CursorUtil.b(_cursor, "viewHolderType");
                    final int _cursorIndexOfAutoGenerateId = CursorUtil.b(_cursor, "autoGenerateId");
                    final int _cursorIndexOfCreatedOn = CursorUtil.b(_cursor, "createdOn");
                    final int _cursorIndexOfCreatedOnMillis = CursorUtil.b(_cursor, "createdOnMillis");
                    final int _cursorIndexOfRegisteredOn = CursorUtil.b(_cursor, "registeredOn");
                    final int _cursorIndexOfSiteId = CursorUtil.b(_cursor, "siteId");
                    final int _cursorIndexOfSiteName = CursorUtil.b(_cursor, "siteName");
                    final int _cursorIndexOfDepartmentId = CursorUtil.b(_cursor, "departmentId");
                    final int _cursorIndexOfDepartmentName = CursorUtil.b(_cursor, "departmentName");
                    final int _cursorIndexOfHodId = CursorUtil.b(_cursor, "hodId");
                    final int _cursorIndexOfHodName = CursorUtil.b(_cursor, "hodName");
                    final int _cursorIndexOfPreparedById = CursorUtil.b(_cursor, "preparedById");
                    final int _cursorIndexOfPreparedByName = CursorUtil.b(_cursor, "preparedByName");
                    final int _cursorIndexOfApprovedById = CursorUtil.b(_cursor, "approvedById");
                    final int _cursorIndexOfApprovedByName = CursorUtil.b(_cursor, "approvedByName");
                    final int _cursorIndexOfSupervisorId = CursorUtil.b(_cursor, "supervisorId");
                    final int _cursorIndexOfSupervisorName = CursorUtil.b(_cursor, "supervisorName");
                    final int _cursorIndexOfApproved = CursorUtil.b(_cursor, "approved");
                    final int _cursorIndexOfStatus = CursorUtil.b(_cursor, "status");
                    final int _cursorIndexOfOpen = CursorUtil.b(_cursor, "open");
                    final int _cursorIndexOfRegularIssue = CursorUtil.b(_cursor, "regularIssue");
                    final int _cursorIndexOfEquipmentId = CursorUtil.b(_cursor, "equipmentId");
                    final int _cursorIndexOfNature = CursorUtil.b(_cursor, "nature");
                    final int _cursorIndexOfChassisNo = CursorUtil.b(_cursor, "chassisNo");
                    final int _cursorIndexOfEngineNo = CursorUtil.b(_cursor, "engineNo");
                    final int _cursorIndexOfSerialNo = CursorUtil.b(_cursor, "serialNo");
                    final int _cursorIndexOfMinRunning = CursorUtil.b(_cursor, "minRunning");
                    final int _cursorIndexOfMaxRunning = CursorUtil.b(_cursor, "maxRunning");
                    final int _cursorIndexOfGpsDeviceId = CursorUtil.b(_cursor, "gpsDeviceId");
                    final int _cursorIndexOfAssetCode = CursorUtil.b(_cursor, "assetCode");
                    final int _cursorIndexOfPersonDeptId = CursorUtil.b(_cursor, "personDeptId");
                    final int _cursorIndexOfPersonId = CursorUtil.b(_cursor, "personId");
                    final int _cursorIndexOfPersonName = CursorUtil.b(_cursor, "personName");
                    final int _cursorIndexOfPersonType = CursorUtil.b(_cursor, "personType");
                    final int _cursorIndexOfVehicleNo = CursorUtil.b(_cursor, "vehicleNo");
                    final int _cursorIndexOfVehicleDriverId = CursorUtil.b(_cursor, "vehicleDriverId");
                    final int _cursorIndexOfVehicleDriverName = CursorUtil.b(_cursor, "vehicleDriverName");
                    final int _cursorIndexOfQuantityRequested = CursorUtil.b(_cursor, "quantityRequested");
                    final int _cursorIndexOfLastOdoReading = CursorUtil.b(_cursor, "lastOdoReading");
                    final int _cursorIndexOfLastFuelReading = CursorUtil.b(_cursor, "lastFuelReading");
                    final int _cursorIndexOfForTankerStock = CursorUtil.b(_cursor, "forTankerStock");
                    final int _cursorIndexOfForContractor = CursorUtil.b(_cursor, "forContractor");
                    final int _cursorIndexOfForEmployee = CursorUtil.b(_cursor, "forEmployee");
                    final int _cursorIndexOfOdometerDamaged = CursorUtil.b(_cursor, "odometerDamaged");
                    final int _cursorIndexOfDistanceCovered = CursorUtil.b(_cursor, "distanceCovered");
                    final int _cursorIndexOfCurrentOdoReading = CursorUtil.b(_cursor, "currentOdoReading");
                    final int _cursorIndexOfCurrentFuelReading = CursorUtil.b(_cursor, "currentFuelReading");
                    final int _cursorIndexOfForceClosed = CursorUtil.b(_cursor, "forceClosed");
                    final int _cursorIndexOfRejected = CursorUtil.b(_cursor, "rejected");
                    final int _cursorIndexOfReasonId = CursorUtil.b(_cursor, "reasonId");
                    final int _cursorIndexOfReasonStr = CursorUtil.b(_cursor, "reasonStr");
                    final int _cursorIndexOfIssueSlipId = CursorUtil.b(_cursor, "issueSlipId");
                    final int _cursorIndexOfIssueSlipNo = CursorUtil.b(_cursor, "issueSlipNo");
                    final int _cursorIndexOfFileUploaded = CursorUtil.b(_cursor, "fileUploaded");
                    final int _cursorIndexOfFaceImagePath = CursorUtil.b(_cursor, "faceImagePath");
                    final int _cursorIndexOfFilesArrayStr = CursorUtil.b(_cursor, "filesArrayStr");
                    final int _cursorIndexOfIssuedQuantity = CursorUtil.b(_cursor, "issuedQuantity");
                    final int _cursorIndexOfIssuedOnAt = CursorUtil.b(_cursor, "issuedOnAt");
                    final int _cursorIndexOfIssuedOnAtMillis = CursorUtil.b(_cursor, "issuedOnAtMillis");
                    final int _cursorIndexOfRunningThresholdEnum = CursorUtil.b(_cursor, "runningThresholdEnum");
                    final int _cursorIndexOfIssuedOnSiteId = CursorUtil.b(_cursor, "issuedOnSiteId");
                    final int _cursorIndexOfIssuedByEmpId = CursorUtil.b(_cursor, "issuedByEmpId");
                    final int _cursorIndexOfIssuedByTankerId = CursorUtil.b(_cursor, "issuedByTankerId");
                    final int _cursorIndexOfIssuedByTankerName = CursorUtil.b(_cursor, "issuedByTankerName");
                    final int _cursorIndexOfIssuedAtLatitude = CursorUtil.b(_cursor, "issuedAtLatitude");
                    final int _cursorIndexOfIssuedAtLongitude = CursorUtil.b(_cursor, "issuedAtLongitude");
                    final int _cursorIndexOfIssueDistanceToEquipment = CursorUtil.b(_cursor, "issueDistanceToEquipment");
                    final int _cursorIndexOfAppAvailableRam = CursorUtil.b(_cursor, "appAvailableRam");
                    final int _cursorIndexOfDeviceTotalRam = CursorUtil.b(_cursor, "deviceTotalRam");
                    final int _cursorIndexOfDisplayLabel = CursorUtil.b(_cursor, "displayLabel");
                    final int _cursorIndexOfDisplayId = CursorUtil.b(_cursor, "displayId");
                    final int _cursorIndexOfDisplayName = CursorUtil.b(_cursor, "displayName");
                    final int _cursorIndexOfDatabaseUniqueKey = CursorUtil.b(_cursor, "databaseUniqueKey");
                    final int _cursorIndexOfSynced = CursorUtil.b(_cursor, "synced");
                    final int _cursorIndexOfType = CursorUtil.b(_cursor, "type");
                    final int _cursorIndexOfSearchType = CursorUtil.b(_cursor, "searchType");
                    final int _cursorIndexOfSearchText = CursorUtil.b(_cursor, "searchText");
                    final int _cursorIndexOfLoading = CursorUtil.b(_cursor, "loading");
                    final int _cursorIndexOfId = CursorUtil.b(_cursor, "id");
                    final int _cursorIndexOfVersionCode = CursorUtil.b(_cursor, "versionCode");
                    final int _cursorIndexOfForceUpdate = CursorUtil.b(_cursor, "forceUpdate");
                    final int _cursorIndexOfMaintenanceOngoing = CursorUtil.b(_cursor, "maintenanceOngoing");
                    // getCount() only sizes the list ahead of time. With no matching rows the loop
                    // never runs, and an empty list is returned, never null.
                    final List<DieselIssue> _result = new ArrayList<DieselIssue>(_cursor.getCount());
                    // Each row becomes a new DieselIssue, so no mapped object is shared between
                    // rows or between refreshes.
                    while (_cursor.moveToNext()) {
                        final DieselIssue _item;
                        _item = new DieselIssue();
                        // viewHolderType is written as a field directly, while every other column
                        // goes through its setter.
                        _item.viewHolderType = _cursor.getInt(_cursorIndexOfViewHolderType);
                        final int _tmpAutoGenerateId;
                        _tmpAutoGenerateId = _cursor.getInt(_cursorIndexOfAutoGenerateId);
                        _item.setAutoGenerateId(_tmpAutoGenerateId);
                        final String _tmpCreatedOn;
                        // String columns keep SQL NULL as Java null, so any of the String setters
                        // in this loop can receive null.
                        _tmpCreatedOn = _cursor.getString(_cursorIndexOfCreatedOn);
                        _item.setCreatedOn(_tmpCreatedOn);
                        final long _tmpCreatedOnMillis;
                        // On Android's SQLite cursor, a NULL in a numeric column reads back as 0.
                        // An unset createdOnMillis, or any other missing int, long or double in
                        // this loop, therefore looks the same as a stored zero.
                        _tmpCreatedOnMillis = _cursor.getLong(_cursorIndexOfCreatedOnMillis);
                        _item.setCreatedOnMillis(_tmpCreatedOnMillis);
                        final String _tmpRegisteredOn;
                        _tmpRegisteredOn = _cursor.getString(_cursorIndexOfRegisteredOn);
                        _item.setRegisteredOn(_tmpRegisteredOn);
                        final int _tmpSiteId;
                        _tmpSiteId = _cursor.getInt(_cursorIndexOfSiteId);
                        _item.setSiteId(_tmpSiteId);
                        final String _tmpSiteName;
                        _tmpSiteName = _cursor.getString(_cursorIndexOfSiteName);
                        _item.setSiteName(_tmpSiteName);
                        final int _tmpDepartmentId;
                        _tmpDepartmentId = _cursor.getInt(_cursorIndexOfDepartmentId);
                        _item.setDepartmentId(_tmpDepartmentId);
                        final String _tmpDepartmentName;
                        _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
                        _item.setDepartmentName(_tmpDepartmentName);
                        final int _tmpHodId;
                        _tmpHodId = _cursor.getInt(_cursorIndexOfHodId);
                        _item.setHodId(_tmpHodId);
                        final String _tmpHodName;
                        _tmpHodName = _cursor.getString(_cursorIndexOfHodName);
                        _item.setHodName(_tmpHodName);
                        final int _tmpPreparedById;
                        _tmpPreparedById = _cursor.getInt(_cursorIndexOfPreparedById);
                        _item.setPreparedById(_tmpPreparedById);
                        final String _tmpPreparedByName;
                        _tmpPreparedByName = _cursor.getString(_cursorIndexOfPreparedByName);
                        _item.setPreparedByName(_tmpPreparedByName);
                        final int _tmpApprovedById;
                        _tmpApprovedById = _cursor.getInt(_cursorIndexOfApprovedById);
                        _item.setApprovedById(_tmpApprovedById);
                        final String _tmpApprovedByName;
                        _tmpApprovedByName = _cursor.getString(_cursorIndexOfApprovedByName);
                        _item.setApprovedByName(_tmpApprovedByName);
                        final int _tmpSupervisorId;
                        _tmpSupervisorId = _cursor.getInt(_cursorIndexOfSupervisorId);
                        _item.setSupervisorId(_tmpSupervisorId);
                        final String _tmpSupervisorName;
                        _tmpSupervisorName = _cursor.getString(_cursorIndexOfSupervisorName);
                        _item.setSupervisorName(_tmpSupervisorName);
                        // Booleans are stored as integers. Any non-zero value reads as true, and 0
                        // or NULL reads as false. The same rule applies to open, regularIssue,
                        // forTankerStock and every other flag mapped below.
                        final boolean _tmpApproved;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfApproved);
                        _tmpApproved = _tmp != 0;
                        _item.setApproved(_tmpApproved);
                        final int _tmpStatus;
                        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        _item.setStatus(_tmpStatus);
                        // The query only returns rows where open is false, so this always maps to
                        // false here.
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
                        final int _tmpEquipmentId;
                        _tmpEquipmentId = _cursor.getInt(_cursorIndexOfEquipmentId);
                        _item.setEquipmentId(_tmpEquipmentId);
                        final String _tmpNature;
                        _tmpNature = _cursor.getString(_cursorIndexOfNature);
                        _item.setNature(_tmpNature);
                        final String _tmpChassisNo;
                        _tmpChassisNo = _cursor.getString(_cursorIndexOfChassisNo);
                        _item.setChassisNo(_tmpChassisNo);
                        final String _tmpEngineNo;
                        _tmpEngineNo = _cursor.getString(_cursorIndexOfEngineNo);
                        _item.setEngineNo(_tmpEngineNo);
                        final String _tmpSerialNo;
                        _tmpSerialNo = _cursor.getString(_cursorIndexOfSerialNo);
                        _item.setSerialNo(_tmpSerialNo);
                        // minRunning and maxRunning are read as doubles, so fractional values
                        // stored in the table are kept.
                        final double _tmpMinRunning;
                        _tmpMinRunning = _cursor.getDouble(_cursorIndexOfMinRunning);
                        _item.setMinRunning(_tmpMinRunning);
                        final double _tmpMaxRunning;
                        _tmpMaxRunning = _cursor.getDouble(_cursorIndexOfMaxRunning);
                        _item.setMaxRunning(_tmpMaxRunning);
                        final long _tmpGpsDeviceId;
                        _tmpGpsDeviceId = _cursor.getLong(_cursorIndexOfGpsDeviceId);
                        _item.setGpsDeviceId(_tmpGpsDeviceId);
                        final String _tmpAssetCode;
                        _tmpAssetCode = _cursor.getString(_cursorIndexOfAssetCode);
                        _item.setAssetCode(_tmpAssetCode);
                        final int _tmpPersonDeptId;
                        _tmpPersonDeptId = _cursor.getInt(_cursorIndexOfPersonDeptId);
                        _item.setPersonDeptId(_tmpPersonDeptId);
                        final int _tmpPersonId;
                        _tmpPersonId = _cursor.getInt(_cursorIndexOfPersonId);
                        _item.setPersonId(_tmpPersonId);
                        final String _tmpPersonName;
                        _tmpPersonName = _cursor.getString(_cursorIndexOfPersonName);
                        _item.setPersonName(_tmpPersonName);
                        final int _tmpPersonType;
                        _tmpPersonType = _cursor.getInt(_cursorIndexOfPersonType);
                        _item.setPersonType(_tmpPersonType);
                        final String _tmpVehicleNo;
                        _tmpVehicleNo = _cursor.getString(_cursorIndexOfVehicleNo);
                        _item.setVehicleNo(_tmpVehicleNo);
                        final int _tmpVehicleDriverId;
                        _tmpVehicleDriverId = _cursor.getInt(_cursorIndexOfVehicleDriverId);
                        _item.setVehicleDriverId(_tmpVehicleDriverId);
                        final String _tmpVehicleDriverName;
                        _tmpVehicleDriverName = _cursor.getString(_cursorIndexOfVehicleDriverName);
                        _item.setVehicleDriverName(_tmpVehicleDriverName);
                        final double _tmpQuantityRequested;
                        _tmpQuantityRequested = _cursor.getDouble(_cursorIndexOfQuantityRequested);
                        _item.setQuantityRequested(_tmpQuantityRequested);
                        final double _tmpLastOdoReading;
                        _tmpLastOdoReading = _cursor.getDouble(_cursorIndexOfLastOdoReading);
                        _item.setLastOdoReading(_tmpLastOdoReading);
                        final double _tmpLastFuelReading;
                        _tmpLastFuelReading = _cursor.getDouble(_cursorIndexOfLastFuelReading);
                        _item.setLastFuelReading(_tmpLastFuelReading);
                        // The query excludes forTankerStock rows, so this always maps to false
                        // here.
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
                        final double _tmpDistanceCovered;
                        _tmpDistanceCovered = _cursor.getDouble(_cursorIndexOfDistanceCovered);
                        _item.setDistanceCovered(_tmpDistanceCovered);
                        final double _tmpCurrentOdoReading;
                        _tmpCurrentOdoReading = _cursor.getDouble(_cursorIndexOfCurrentOdoReading);
                        _item.setCurrentOdoReading(_tmpCurrentOdoReading);
                        final double _tmpCurrentFuelReading;
                        _tmpCurrentFuelReading = _cursor.getDouble(_cursorIndexOfCurrentFuelReading);
                        _item.setCurrentFuelReading(_tmpCurrentFuelReading);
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
                        final int _tmpReasonId;
                        _tmpReasonId = _cursor.getInt(_cursorIndexOfReasonId);
                        _item.setReasonId(_tmpReasonId);
                        final String _tmpReasonStr;
                        _tmpReasonStr = _cursor.getString(_cursorIndexOfReasonStr);
                        _item.setReasonStr(_tmpReasonStr);
                        final int _tmpIssueSlipId;
                        _tmpIssueSlipId = _cursor.getInt(_cursorIndexOfIssueSlipId);
                        _item.setIssueSlipId(_tmpIssueSlipId);
                        // issueSlipNo is read as an int. A stored value that is not a whole number
                        // is read back through the cursor's integer conversion, even though the
                        // search above matches it as text.
                        final int _tmpIssueSlipNo;
                        _tmpIssueSlipNo = _cursor.getInt(_cursorIndexOfIssueSlipNo);
                        _item.setIssueSlipNo(_tmpIssueSlipNo);
                        final boolean _tmpFileUploaded;
                        final int _tmp_9;
                        _tmp_9 = _cursor.getInt(_cursorIndexOfFileUploaded);
                        _tmpFileUploaded = _tmp_9 != 0;
                        _item.setFileUploaded(_tmpFileUploaded);
                        final String _tmpFaceImagePath;
                        _tmpFaceImagePath = _cursor.getString(_cursorIndexOfFaceImagePath);
                        _item.setFaceImagePath(_tmpFaceImagePath);
                        final String _tmpFilesArrayStr;
                        _tmpFilesArrayStr = _cursor.getString(_cursorIndexOfFilesArrayStr);
                        _item.setFilesArrayStr(_tmpFilesArrayStr);
                        final double _tmpIssuedQuantity;
                        _tmpIssuedQuantity = _cursor.getDouble(_cursorIndexOfIssuedQuantity);
                        _item.setIssuedQuantity(_tmpIssuedQuantity);
                        final String _tmpIssuedOnAt;
                        _tmpIssuedOnAt = _cursor.getString(_cursorIndexOfIssuedOnAt);
                        _item.setIssuedOnAt(_tmpIssuedOnAt);
                        final long _tmpIssuedOnAtMillis;
                        // issuedOnAtMillis is read as a long, so large millisecond values are kept
                        // whole. This is the same column the query sorts on.
                        _tmpIssuedOnAtMillis = _cursor.getLong(_cursorIndexOfIssuedOnAtMillis);
                        _item.setIssuedOnAtMillis(_tmpIssuedOnAtMillis);
                        final int _tmpRunningThresholdEnum;
                        _tmpRunningThresholdEnum = _cursor.getInt(_cursorIndexOfRunningThresholdEnum);
                        _item.setRunningThresholdEnum(_tmpRunningThresholdEnum);
                        final int _tmpIssuedOnSiteId;
                        _tmpIssuedOnSiteId = _cursor.getInt(_cursorIndexOfIssuedOnSiteId);
                        _item.setIssuedOnSiteId(_tmpIssuedOnSiteId);
                        final int _tmpIssuedByEmpId;
                        _tmpIssuedByEmpId = _cursor.getInt(_cursorIndexOfIssuedByEmpId);
                        _item.setIssuedByEmpId(_tmpIssuedByEmpId);
                        final int _tmpIssuedByTankerId;
                        _tmpIssuedByTankerId = _cursor.getInt(_cursorIndexOfIssuedByTankerId);
                        _item.setIssuedByTankerId(_tmpIssuedByTankerId);
                        final String _tmpIssuedByTankerName;
                        _tmpIssuedByTankerName = _cursor.getString(_cursorIndexOfIssuedByTankerName);
                        _item.setIssuedByTankerName(_tmpIssuedByTankerName);
                        final double _tmpIssuedAtLatitude;
                        _tmpIssuedAtLatitude = _cursor.getDouble(_cursorIndexOfIssuedAtLatitude);
                        _item.setIssuedAtLatitude(_tmpIssuedAtLatitude);
                        final double _tmpIssuedAtLongitude;
                        _tmpIssuedAtLongitude = _cursor.getDouble(_cursorIndexOfIssuedAtLongitude);
                        _item.setIssuedAtLongitude(_tmpIssuedAtLongitude);
                        final double _tmpIssueDistanceToEquipment;
                        _tmpIssueDistanceToEquipment = _cursor.getDouble(_cursorIndexOfIssueDistanceToEquipment);
                        _item.setIssueDistanceToEquipment(_tmpIssueDistanceToEquipment);
                        final double _tmpAppAvailableRam;
                        _tmpAppAvailableRam = _cursor.getDouble(_cursorIndexOfAppAvailableRam);
                        _item.setAppAvailableRam(_tmpAppAvailableRam);
                        final double _tmpDeviceTotalRam;
                        _tmpDeviceTotalRam = _cursor.getDouble(_cursorIndexOfDeviceTotalRam);
                        _item.setDeviceTotalRam(_tmpDeviceTotalRam);
                        final String _tmpDisplayLabel;
                        _tmpDisplayLabel = _cursor.getString(_cursorIndexOfDisplayLabel);
                        _item.setDisplayLabel(_tmpDisplayLabel);
                        final int _tmpDisplayId;
                        _tmpDisplayId = _cursor.getInt(_cursorIndexOfDisplayId);
                        _item.setDisplayId(_tmpDisplayId);
                        final String _tmpDisplayName;
                        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
                        _item.setDisplayName(_tmpDisplayName);
                        final String _tmpDatabaseUniqueKey;
                        _tmpDatabaseUniqueKey = _cursor.getString(_cursorIndexOfDatabaseUniqueKey);
                        _item.setDatabaseUniqueKey(_tmpDatabaseUniqueKey);
                        final boolean _tmpSynced;
                        final int _tmp_10;
                        _tmp_10 = _cursor.getInt(_cursorIndexOfSynced);
                        _tmpSynced = _tmp_10 != 0;
                        _item.setSynced(_tmpSynced);
                        final int _tmpType;
                        _tmpType = _cursor.getInt(_cursorIndexOfType);
                        _item.setType(_tmpType);
                        final int _tmpSearchType;
                        _tmpSearchType = _cursor.getInt(_cursorIndexOfSearchType);
                        _item.setSearchType(_tmpSearchType);
                        final String _tmpSearchText;
                        _tmpSearchText = _cursor.getString(_cursorIndexOfSearchText);
                        _item.setSearchText(_tmpSearchText);
                        final boolean _tmpLoading;
                        final int _tmp_11;
                        _tmp_11 = _cursor.getInt(_cursorIndexOfLoading);
                        _tmpLoading = _tmp_11 != 0;
                        _item.setLoading(_tmpLoading);
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final String _tmpVersionCode;
                        _tmpVersionCode = _cursor.getString(_cursorIndexOfVersionCode);
                        _item.setVersionCode(_tmpVersionCode);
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
                        // Rows are added in cursor order, so the list keeps the descending
                        // issuedOnAtMillis order set by the SQL.
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed after each run. The statement stays bound for the
                    // next refresh.
                    _cursor.close();
                }
            }

            // Cleanup of the shared statement is left to finalize, because call() can run many
            // times against the same bound statement during the LiveData's life.
            @Override
            protected void finalize() {
                _statement.g();
            }
        });
    }

    /**
     * Writes filesArrayStr for the row identified by id, using markSyncedStatement2. The positions
     * bound below must match that statement's placeholders: position 1 is id and position 2 is
     * filesArrayStr.
     */
    @Override
    public void updateAttachment(int id, String filesArrayStr) {
        database.b();
        final SupportSQLiteStatement _stmt = markSyncedStatement2.a();
        // The index is set by hand, so reordering these binds swaps id and the files string in the
        // SQL.
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        _argIndex = 2;
        // A null filesArrayStr is stored as SQL NULL, not as an empty string.
        if (filesArrayStr == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, filesArrayStr);
        }
        database.c();
        // Execution happens inside this try block, so the finally steps below run whether or not
        // the write succeeds.
        try {
            _stmt.E();
            database.u();
        } finally {
            // The shared statement is released in finally, so an exception while executing still
            // hands it back and the next caller can reuse it.
            database.h();
            markSyncedStatement2.release(_stmt);
        }
    }
}
