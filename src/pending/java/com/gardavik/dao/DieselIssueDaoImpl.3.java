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
import java.util.concurrent.Callable;

// Room data access for the dieselIssues table.
public final class DieselIssueDaoImpl implements DieselIssueDao {
  private final RoomDatabase __db;

  private final androidx.room.c_2<Diesel> __adapterOfDiesel;

  private final SharedSQLiteStatement __preparedStmtOfForceClose;

  private final SharedSQLiteStatement __preparedStmtOfCloseIssue;

  private final SharedSQLiteStatement __preparedStmtOfCloseIfIssuedSlipEmpty;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRequestDetails;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfClearSync;

  private final SharedSQLiteStatement __preparedStmtOfMarkSynced;

  private final SharedSQLiteStatement __preparedStmtOfUpdateRequestStatus;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  @Override
  public LiveData<Diesel> observeRequestById(final int dieselId) {
    final String _sql = "select * from dieselIssues where autoGenerateId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dieselId);
    // The LiveData re-runs this callable each time the dieselIssues table is invalidated, so any
    // write to that table makes observers re-query. It emits null when no row has the given
    // autoGenerateId.
    return __db.getInvalidationTracker().createLiveData(new String[]{"dieselIssues"}, false, new Callable<Diesel>() {
      @Override
      public Diesel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each lookup throws if the column is missing from the result. The dieselIssues table
          // must therefore contain every column listed here, or the query fails on its first run.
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
          // Only the first matching row is mapped. Any further rows with the same autoGenerateId
          // are ignored.
          if(_cursor.moveToFirst()) {
            _result = new Diesel();
            // viewHolderType is assigned directly as a field. All other columns go through
            // setters.
            _result.viewHolderType = _cursor.getInt(_cursorIndexOfViewHolderType);
            _result.setAutoGenerateId(_cursor.getInt(_cursorIndexOfAutoGenerateId));
            _result.setCreatedOn(_cursor.getString(_cursorIndexOfCreatedOn));
            // Millisecond values are read as long. An int would overflow above 2,147,483,647 ms,
            // which is about 24.8 days.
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
            _tmp = _cursor.getInt(_cursorIndexOfApproved);
            // Boolean columns are stored as integers, and any nonzero value maps to true. For
            // example, 2 reads as true and 0 as false.
            _result.setApproved(_tmp != 0);
            _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
            final boolean _tmp5;
            _tmp5 = _cursor.getInt(_cursorIndexOfOpen) != 0;
            _result.setOpen(_tmp5);
            final boolean _tmp6;
            _tmp6 = _cursor.getInt(_cursorIndexOfRegularIssue) != 0;
            _result.setRegularIssue(_tmp6);
            _result.setEquipmentId(_cursor.getInt(_cursorIndexOfEquipmentId));
            _result.setNature(_cursor.getString(_cursorIndexOfNature));
            _result.setChassisNo(_cursor.getString(_cursorIndexOfChassisNo));
            _result.setEngineNo(_cursor.getString(_cursorIndexOfEngineNo));
            _result.setSerialNo(_cursor.getString(_cursorIndexOfSerialNo));
            _result.setMinRunning(_cursor.getDouble(_cursorIndexOfMinRunning));
            _result.setMaxRunning(_cursor.getDouble(_cursorIndexOfMaxRunning));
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
            final boolean _tmp7;
            _tmp7 = _cursor.getInt(_cursorIndexOfForTankerStock) != 0;
            _result.setForTankerStock(_tmp7);
            final boolean _tmp8;
            _tmp8 = _cursor.getInt(_cursorIndexOfForContractor) != 0;
            _result.setForContractor(_tmp8);
            final boolean _tmp9;
            _tmp9 = _cursor.getInt(_cursorIndexOfForEmployee) != 0;
            _result.setForEmployee(_tmp9);
            final boolean _tmp10;
            _tmp10 = _cursor.getInt(_cursorIndexOfOdometerDamaged) != 0;
            _result.setOdometerDamaged(_tmp10);
            _result.setDistanceCovered(_cursor.getDouble(_cursorIndexOfDistanceCovered));
            _result.setCurrentOdoReading(_cursor.getDouble(_cursorIndexOfCurrentOdoReading));
            _result.setCurrentFuelReading(_cursor.getDouble(_cursorIndexOfCurrentFuelReading));
            final boolean _tmp11;
            _tmp11 = _cursor.getInt(_cursorIndexOfForceClosed) != 0;
            _result.setForceClosed(_tmp11);
            final boolean _tmp12;
            _tmp12 = _cursor.getInt(_cursorIndexOfRejected) != 0;
            _result.setRejected(_tmp12);
            _result.setReasonId(_cursor.getInt(_cursorIndexOfReasonId));
            _result.setReasonStr(_cursor.getString(_cursorIndexOfReasonStr));
            _result.setIssueSlipId(_cursor.getInt(_cursorIndexOfIssueSlipId));
            _result.setIssueSlipNo(_cursor.getInt(_cursorIndexOfIssueSlipNo));
            final boolean _tmp13;
            _tmp13 = _cursor.getInt(_cursorIndexOfFileUploaded) != 0;
            _result.setFileUploaded(_tmp13);
            _result.setFaceImagePath(_cursor.getString(_cursorIndexOfFaceImagePath));
            _result.setFilesArrayStr(_cursor.getString(_cursorIndexOfFilesArrayStr));
            _result.setIssuedQuantity(_cursor.getDouble(_cursorIndexOfIssuedQuantity));
            _result.setIssuedOnAt(_cursor.getString(_cursorIndexOfIssuedOnAt));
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
            final boolean _tmp14;
            _tmp14 = _cursor.getInt(_cursorIndexOfSynced) != 0;
            _result.setSynced(_tmp14);
            _result.setType(_cursor.getInt(_cursorIndexOfType));
            _result.setSearchType(_cursor.getInt(_cursorIndexOfSearchType));
            _result.setSearchText(_cursor.getString(_cursorIndexOfSearchText));
            final boolean _tmp15;
            _tmp15 = _cursor.getInt(_cursorIndexOfLoading) != 0;
            _result.setLoading(_tmp15);
            _result.setId(_cursor.getInt(_cursorIndexOfId));
            // versionCode is read as text, not as a number, so it must match how the column is
            // written.
            _result.setVersionCode(_cursor.getString(_cursorIndexOfVersionCode));
            final boolean _tmp16;
            _tmp16 = _cursor.getInt(_cursorIndexOfForceUpdate) != 0;
            _result.setForceUpdate(_tmp16);
            final boolean _tmp17;
            _tmp17 = _cursor.getInt(_cursorIndexOfMaintenanceOngoing) != 0;
            _result.setMaintenanceOngoing(_tmp17);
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
        // The query object is released only when the callable is finalized, not after each call,
        // because every re-run after an invalidation reuses the same bound statement.
        _statement.release();
      }
    });
  }

  @Override
  public void updateRequestStatus(final int id, final String remarks) {
    // Room rejects this blocking call when it is made from inside a suspending (coroutine)
    // transaction.
    __db.assertNotSuspendingTransaction();
    // The shared statement is reused across calls. It is returned in the finally block so the next
    // caller can acquire it even if the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRequestStatus.acquire();
    int _argIndex = 1;
    // Placeholder 1 takes the id and placeholder 2 the remarks. The statement's SQL must keep that
    // order.
    _stmt.bindLong(_argIndex, id);
    _argIndex = 2;
    // A null remarks value is stored as SQL NULL, not as an empty string.
    if (remarks == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, remarks);
    }
    // The single update runs inside a Room transaction, so observers of dieselIssues, such as
    // observeRequestById, are notified once it ends.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
      // rolls the update back. The transaction is closed before the statement is released.
      __db.endTransaction();
      __preparedStmtOfUpdateRequestStatus.release(_stmt);
    }
  }

  @Override
  public int countAll() {
    // Counts only rows that are neither open nor for tanker stock. A row with NULL in either
    // column is not counted, because NOT NULL is NULL in SQLite.
    final String _sql = "select count(*) from dieselIssues where not open and not forTankerStock";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) always yields one row. The 0 fallback only covers a cursor that comes back empty.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Placeholders 1 to 9 take nature, openedAt, openedAtStr, openMeterReading, lat, lng,
   * distCovered, odo and fuel in that order. issueId is bound last, at 10, even though it is the
   * first parameter. Reordering the method parameters does not move the placeholders.
   */
  @Override
  public void updateRequestDetails(final int issueId, final String nature, final long openedAt,
      final String openedAtStr, final String openMeterReading, final double lat, final double lng,
      final double distCovered, final double odo, final double fuel) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateRequestDetails.acquire();
    int _argIndex = 1;
    // Null strings are bound as SQL NULL. This applies to nature, openedAtStr and openMeterReading
    // alike.
    if (nature == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, nature);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, openedAt);
    _argIndex = 3;
    if (openedAtStr == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, openedAtStr);
    }
    _argIndex = 4;
    // openMeterReading is bound as text, while the odometer and fuel readings that follow are
    // bound as doubles.
    if (openMeterReading == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, openMeterReading);
    }
    _argIndex = 5;
    _stmt.bindDouble(_argIndex, lat);
    _argIndex = 6;
    _stmt.bindDouble(_argIndex, lng);
    _argIndex = 7;
    _stmt.bindDouble(_argIndex, distCovered);
    _argIndex = 8;
    _stmt.bindDouble(_argIndex, odo);
    _argIndex = 9;
    _stmt.bindDouble(_argIndex, fuel);
    _argIndex = 10;
    // issueId is bound last, so the SQL must place its id placeholder tenth.
    _stmt.bindLong(_argIndex, issueId);
    // As in updateRequestStatus, the transaction makes observers of dieselIssues refresh after the
    // update commits.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // A failed update rolls back here. The statement is still returned to the pool afterwards.
      __db.endTransaction();
      __preparedStmtOfUpdateRequestDetails.release(_stmt);
    }
  }
}
