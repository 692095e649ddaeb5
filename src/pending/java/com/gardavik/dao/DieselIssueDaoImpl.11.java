package com.gardavik.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gardavik.diesel.Diesel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

// DAO implementation for diesel issue records: reads closed, unsynced issues into a list,
// counts open issues per employee or contractor, observes the total issue count and runs
// the prepared insert and update statements.
public final class DieselIssueDaoImpl implements ServiceRequestDao {
  private final RoomDatabase database;

  private final androidx.room.c_2<Diesel> insertionAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  private final SharedSQLiteStatement clearStatement;

  private final SharedSQLiteStatement markSyncedStatement;

  private final SharedSQLiteStatement updateReadingsStatement;

  private final SharedSQLiteStatement closeIssueStatement;

  private final SharedSQLiteStatement markSyncedStatement2;

  private final SharedSQLiteStatement closeStatement;

  @Override
  public List<Diesel> getAllRequestsSync() {
    // Only closed issues that are not yet synced are read. A row whose open or synced column is
    // NULL makes the NOT expression NULL, so that row is left out too.
    final String _sql = "select * from dieselIssues where not open and not synced";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.b();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // All column indices are resolved once, before the loop, so the per-row work below is reads
      // only. Every name listed here must exist as a column of dieselIssues.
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
      // The list is presized to the row count. With no matching rows the method returns an empty
      // list, never null.
      final List<Diesel> _result = new ArrayList<Diesel>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Diesel _item;
        _item = new Diesel();
        // A NULL in a numeric column reads back as 0 here, so an unset id or reading cannot be
        // told apart from a real zero. Text columns pass null through to the setters unchanged.
        _item.viewHolderType = _cursor.getInt(_cursorIndexOfViewHolderType);
        _item.setAutoGenerateId(_cursor.getInt(_cursorIndexOfAutoGenerateId));
        _item.setCreatedOn(_cursor.getString(_cursorIndexOfCreatedOn));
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
        // Flags are stored as integers: any nonzero value reads as true, and 0 or NULL reads as
        // false. The insert and update paths below write 1 or 0 to match.
        final boolean _tmpApproved;
        _tmpApproved = _cursor.getInt(_cursorIndexOfApproved) != 0;
        _item.setApproved(_tmpApproved);
        _item.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        final boolean _tmpOpen;
        _tmpOpen = _cursor.getInt(_cursorIndexOfOpen) != 0;
        _item.setOpen(_tmpOpen);
        final boolean _tmpRegularIssue;
        _tmpRegularIssue = _cursor.getInt(_cursorIndexOfRegularIssue) != 0;
        _item.setRegularIssue(_tmpRegularIssue);
        _item.setEquipmentId(_cursor.getInt(_cursorIndexOfEquipmentId));
        _item.setNature(_cursor.getString(_cursorIndexOfNature));
        _item.setChassisNo(_cursor.getString(_cursorIndexOfChassisNo));
        _item.setEngineNo(_cursor.getString(_cursorIndexOfEngineNo));
        _item.setSerialNo(_cursor.getString(_cursorIndexOfSerialNo));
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
        _tmpForTankerStock = _cursor.getInt(_cursorIndexOfForTankerStock) != 0;
        _item.setForTankerStock(_tmpForTankerStock);
        final boolean _tmpForContractor;
        _tmpForContractor = _cursor.getInt(_cursorIndexOfForContractor) != 0;
        _item.setForContractor(_tmpForContractor);
        final boolean _tmpForEmployee;
        _tmpForEmployee = _cursor.getInt(_cursorIndexOfForEmployee) != 0;
        _item.setForEmployee(_tmpForEmployee);
        final boolean _tmpOdometerDamaged;
        _tmpOdometerDamaged = _cursor.getInt(_cursorIndexOfOdometerDamaged) != 0;
        _item.setOdometerDamaged(_tmpOdometerDamaged);
        _item.setDistanceCovered(_cursor.getDouble(_cursorIndexOfDistanceCovered));
        _item.setCurrentOdoReading(_cursor.getDouble(_cursorIndexOfCurrentOdoReading));
        _item.setCurrentFuelReading(_cursor.getDouble(_cursorIndexOfCurrentFuelReading));
        final boolean _tmpForceClosed;
        _tmpForceClosed = _cursor.getInt(_cursorIndexOfForceClosed) != 0;
        _item.setForceClosed(_tmpForceClosed);
        final boolean _tmpRejected;
        _tmpRejected = _cursor.getInt(_cursorIndexOfRejected) != 0;
        _item.setRejected(_tmpRejected);
        _item.setReasonId(_cursor.getInt(_cursorIndexOfReasonId));
        _item.setReasonStr(_cursor.getString(_cursorIndexOfReasonStr));
        _item.setIssueSlipId(_cursor.getInt(_cursorIndexOfIssueSlipId));
        _item.setIssueSlipNo(_cursor.getInt(_cursorIndexOfIssueSlipNo));
        final boolean _tmpFileUploaded;
        _tmpFileUploaded = _cursor.getInt(_cursorIndexOfFileUploaded) != 0;
        _item.setFileUploaded(_tmpFileUploaded);
        _item.setFaceImagePath(_cursor.getString(_cursorIndexOfFaceImagePath));
        _item.setFilesArrayStr(_cursor.getString(_cursorIndexOfFilesArrayStr));
        _item.setIssuedQuantity(_cursor.getDouble(_cursorIndexOfIssuedQuantity));
        _item.setIssuedOnAt(_cursor.getString(_cursorIndexOfIssuedOnAt));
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
        _tmpSynced = _cursor.getInt(_cursorIndexOfSynced) != 0;
        _item.setSynced(_tmpSynced);
        _item.setType(_cursor.getInt(_cursorIndexOfType));
        _item.setSearchType(_cursor.getInt(_cursorIndexOfSearchType));
        _item.setSearchText(_cursor.getString(_cursorIndexOfSearchText));
        final boolean _tmpLoading;
        _tmpLoading = _cursor.getInt(_cursorIndexOfLoading) != 0;
        _item.setLoading(_tmpLoading);
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setVersionCode(_cursor.getString(_cursorIndexOfVersionCode));
        final boolean _tmpForceUpdate;
        _tmpForceUpdate = _cursor.getInt(_cursorIndexOfForceUpdate) != 0;
        _item.setForceUpdate(_tmpForceUpdate);
        final boolean _tmpMaintenanceOngoing;
        _tmpMaintenanceOngoing = _cursor.getInt(_cursorIndexOfMaintenanceOngoing) != 0;
        _item.setMaintenanceOngoing(_tmpMaintenanceOngoing);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed in the finally block, so it is freed even when reading a row throws.
      _cursor.close();
      _statement.g();
    }
  }

  @Override
  public int getRequestCount(int personId) {
    // Counts only open issues raised for an employee with this personId. Contractor issues for the
    // same id are counted by getCountForStatus.
    final String _sql = "select count(*) from dieselIssues where open and forEmployee and personId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, personId);
    database.b();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // count(*) returns exactly one row, so the 0 fallback is reached only if the cursor comes
      // back empty.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.g();
    }
  }

  @Override
  public LiveData<Integer> observePendingCount() {
    final String _sql = "select count(*) from dieselIssues";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room runs the callable again whenever the dieselIssues table changes, so observers see the
    // new count after inserts, updates and deletes without polling. The false flag means each run
    // is not wrapped in a transaction. Unlike the two per-person counts, this query has no filter:
    // open, closed, synced and unsynced rows are all counted.
    return database.j().createLiveData(new String[]{"dieselIssues"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Every run of call shares the one query object built above. The finally block below
        // therefore closes only this run's cursor and leaves the query in place for the next
        // change.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // count(*) always yields one non-null row, so both null branches are fallbacks only.
            // Observers must still accept null, because LiveData holds null until the first run
            // completes.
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
        _statement.g();
      }
    });
  }

  @Override
  public void updateGeoPoint(int id, String siteName, double lat, double lng) {
    database.b();
    // The bind order is siteName, lat, lng, then id, and it has to follow the placeholder order of
    // the statement held by closeStatement. Adding a column means renumbering every later index.
    final SupportSQLiteStatement _stmt = closeStatement.a();
    int _argIndex = 1;
    // A null siteName is stored as SQL NULL rather than rejected.
    if (siteName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, siteName);
    }
    _argIndex = 2;
    _stmt.bindDouble(_argIndex, lat);
    _argIndex = 3;
    _stmt.bindDouble(_argIndex, lng);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, id);
    database.c();
    try {
      _stmt.E();
      database.u();
    } finally {
      database.h();
      // The statement is returned to closeStatement in the finally block, even when execution
      // throws, so the shared statement stays reusable.
      closeStatement.release(_stmt);
    }
  }

  @Override
  public void insertRequestPartial(final String createdOn, final long createdOnMillis,
      final String registeredOn, final int siteId, final String siteName, final int departmentId,
      final String departmentName, final int hodId, final String hodName, final int preparedById,
      final String preparedByName, final int approvedById, final String approvedByName,
      final int supervisorId, final String supervisorName, final boolean approved, final int status,
      final boolean open, final boolean regularIssue, final int equipmentId, final int gpsDeviceId,
      final String nature, final int chassisNo, final double minRunning, final double maxRunning,
      final double lastOdoReading) {
    database.b();
    // Twenty-seven placeholders are bound in parameter order. chassisNo and gpsDeviceId arrive as
    // int and are widened to long when bound.
    final SupportSQLiteStatement _stmt = clearStatement.a();
    int _argIndex = 1;
    // Each nullable text argument is bound as SQL NULL when it is null, so a missing date or name
    // is stored as NULL rather than causing an error here.
    if (createdOn == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, createdOn);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, createdOnMillis);
    _argIndex = 3;
    if (registeredOn == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, registeredOn);
    }
    _argIndex = 4;
    _stmt.bindLong(_argIndex, siteId);
    _argIndex = 5;
    if (siteName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, siteName);
    }
    _argIndex = 6;
    _stmt.bindLong(_argIndex, departmentId);
    _argIndex = 7;
    if (departmentName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, departmentName);
    }
    _argIndex = 8;
    _stmt.bindLong(_argIndex, hodId);
    _argIndex = 9;
    if (hodName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, hodName);
    }
    _argIndex = 10;
    _stmt.bindLong(_argIndex, preparedById);
    _argIndex = 11;
    if (preparedByName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, preparedByName);
    }
    _argIndex = 12;
    _stmt.bindLong(_argIndex, approvedById);
    _argIndex = 13;
    if (approvedByName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, approvedByName);
    }
    _argIndex = 14;
    _stmt.bindLong(_argIndex, supervisorId);
    _argIndex = 15;
    if (supervisorName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, supervisorName);
    }
    _argIndex = 16;
    // approved, open and regularIssue are written as 1 or 0, matching how getAllRequestsSync turns
    // nonzero back into true. An issue inserted with open true is excluded from getAllRequestsSync
    // but included in the employee and contractor counts.
    final int _tmp;
    _tmp = approved ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 17;
    _stmt.bindLong(_argIndex, status);
    _argIndex = 18;
    final int _tmp_1;
    _tmp_1 = open ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_1);
    _argIndex = 19;
    final int _tmp_2;
    _tmp_2 = regularIssue ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_2);
    _argIndex = 20;
    _stmt.bindLong(_argIndex, equipmentId);
    _argIndex = 21;
    _stmt.bindLong(_argIndex, gpsDeviceId);
    _argIndex = 22;
    if (nature == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, nature);
    }
    _argIndex = 23;
    _stmt.bindLong(_argIndex, chassisNo);
    _argIndex = 24;
    _stmt.bindDouble(_argIndex, minRunning);
    _argIndex = 25;
    _stmt.bindDouble(_argIndex, maxRunning);
    _argIndex = 26;
    _stmt.bindDouble(_argIndex, lastOdoReading);
    // the last placeholder takes the same value as placeholder 21
    _argIndex = 27;
    _stmt.bindLong(_argIndex, gpsDeviceId);
    database.c();
    try {
      _stmt.E();
      database.u();
    } finally {
      database.h();
      // The statement goes back to clearStatement in the finally block, so a failing insert does
      // not leave it checked out for the next caller.
      clearStatement.release(_stmt);
    }
  }

  @Override
  public int getCountForStatus(int personId) {
    // Same count as getRequestCount, but for contractor issues. A row flagged both forEmployee and
    // forContractor is counted by both methods.
    final String _sql = "select count(*) from dieselIssues where open and forContractor and personId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, personId);
    database.b();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.g();
    }
  }

  @Override
  public void updateMeasurements(int id, double currentOdoReading, double currentFuelReading,
      double distanceCovered, double lastFuelReading, String filesArrayStr,
      boolean fileUploaded) {
    database.b();
    // Seven placeholders are bound: the four readings, filesArrayStr, fileUploaded as 1 or 0, and
    // the row id last.
    final SupportSQLiteStatement _stmt = updateReadingsStatement.a();
    int _argIndex = 1;
    _stmt.bindDouble(_argIndex, currentOdoReading);
    _argIndex = 2;
    _stmt.bindDouble(_argIndex, currentFuelReading);
    _argIndex = 3;
    _stmt.bindDouble(_argIndex, distanceCovered);
    _argIndex = 4;
    _stmt.bindDouble(_argIndex, lastFuelReading);
    _argIndex = 5;
    // A null filesArrayStr is stored as NULL, which would overwrite any file list already saved on
    // that row.
    if (filesArrayStr == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filesArrayStr);
    }
    _argIndex = 6;
    final int _tmp;
    _tmp = fileUploaded ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 7;
    _stmt.bindLong(_argIndex, id);
    database.c();
    try {
      _stmt.E();
      database.u();
    } finally {
      database.h();
      // The statement is returned to updateReadingsStatement in the finally block, so a failed
      // update still frees it for the next call.
      updateReadingsStatement.release(_stmt);
    }
  }

}
