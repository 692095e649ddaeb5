package com.gardavik.dao;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.gardavik.diesel.Diesel;
import java.util.List;

/**
 * Room DAO implementation over the dieselIssues table. Each method first calls
 * assertNotMainThread, which throws unless the database allows main-thread queries, so callers
 * must run these methods on a background thread.
 */
public final class DieselIssueDaoImpl implements ServiceRequestDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Diesel> __insertionAdapterOfDiesel;

  /**
   * Each shared statement is compiled once and handed out by acquire. Every acquire must be paired
   * with a release, and the delete methods release in finally so a failed delete still returns the
   * statement.
   */
  private final SharedSQLiteStatement clearSyncStatement;

  private final SharedSQLiteStatement deleteRegularStatement;

  /**
   * The argument is bound to equipmentId, not to either id column, and only rows whose open flag
   * is nonzero match. Returns the first matching row as a Diesel, or null when none match. The
   * query has no ORDER BY, so when several open rows share an equipmentId, which one comes back is
   * not fixed.
   */
  @Override
  public Diesel findRequestById(int id) {
    final String _sql = "select * from dieselIssues where open and equipmentId = ?";
    // The argument count 1 must equal the number of ? placeholders in _sql. The query object comes
    // from a pool and goes back to it at release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column index is resolved before moveToFirst, and getColumnIndexOrThrow throws if a
      // column is missing. Renaming or dropping any of these columns in the table therefore breaks
      // this method even when no row matches.
      final int _cursorIndexOfViewHolderType = CursorUtil.getColumnIndexOrThrow(_cursor, "viewHolderType");
      // The autoGenerateId field is read from column "autoGenerateId". A separate "id" column
      // feeds setId further down, and the two must stay distinct.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "autoGenerateId");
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
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
      final int _cursorIndexOfForceUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "forceUpdate");
      final int _cursorIndexOfMaintenanceOnGoing = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenanceOngoing");
      final Diesel _result;
      // An empty result leaves moveToFirst false and yields null, so callers must handle null.
      // Flags are stored as integers and read as true for any nonzero value.
      if (_cursor.moveToFirst()) {
        _result = new Diesel();
        _result.viewHolderType = _cursor.getInt(_cursorIndexOfViewHolderType);
        _result.setAutoGenerateId(_cursor.getInt(_cursorIndexOfId));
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
        _result.setApproved(_cursor.getInt(_cursorIndexOfApproved) != 0);
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        _result.setOpen(_cursor.getInt(_cursorIndexOfOpen) != 0);
        _result.setRegularIssue(_cursor.getInt(_cursorIndexOfRegularIssue) != 0);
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
        _result.setForTankerStock(_cursor.getInt(_cursorIndexOfForTankerStock) != 0);
        _result.setForContractor(_cursor.getInt(_cursorIndexOfForContractor) != 0);
        _result.setForEmployee(_cursor.getInt(_cursorIndexOfForEmployee) != 0);
        _result.setOdometerDamaged(_cursor.getInt(_cursorIndexOfOdometerDamaged) != 0);
        _result.setDistanceCovered(_cursor.getDouble(_cursorIndexOfDistanceCovered));
        _result.setCurrentOdoReading(_cursor.getDouble(_cursorIndexOfCurrentOdoReading));
        _result.setCurrentFuelReading(_cursor.getDouble(_cursorIndexOfCurrentFuelReading));
        _result.setForceClosed(_cursor.getInt(_cursorIndexOfForceClosed) != 0);
        _result.setRejected(_cursor.getInt(_cursorIndexOfRejected) != 0);
        _result.setReasonId(_cursor.getInt(_cursorIndexOfReasonId));
        _result.setReasonStr(_cursor.getString(_cursorIndexOfReasonStr));
        _result.setIssueSlipId(_cursor.getInt(_cursorIndexOfIssueSlipId));
        _result.setIssueSlipNo(_cursor.getInt(_cursorIndexOfIssueSlipNo));
        _result.setFileUploaded(_cursor.getInt(_cursorIndexOfFileUploaded) != 0);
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
        _result.setSynced(_cursor.getInt(_cursorIndexOfSynced) != 0);
        _result.setType(_cursor.getInt(_cursorIndexOfType));
        _result.setSearchType(_cursor.getInt(_cursorIndexOfSearchType));
        _result.setSearchText(_cursor.getString(_cursorIndexOfSearchText));
        _result.setLoading(_cursor.getInt(_cursorIndexOfLoading) != 0);
        _result.setId(_cursor.getInt(_cursorIndexOfId_1));
        _result.setVersionCode(_cursor.getString(_cursorIndexOfVersionCode));
        _result.setForceUpdate(_cursor.getInt(_cursorIndexOfForceUpdate) != 0);
        _result.setMaintenanceOngoing(_cursor.getInt(_cursorIndexOfMaintenanceOnGoing) != 0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs clearSyncStatement in its own transaction. setTransactionSuccessful is reached only if
   * the update returns normally; otherwise endTransaction rolls the change back.
   */
  @Override
  public void deleteAll() {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = clearSyncStatement.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      clearSyncStatement.release(_stmt);
    }
  }

  /**
   * Same pattern as deleteAll, using deleteRegularStatement.
   */
  @Override
  public void deleteCompleted() {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = deleteRegularStatement.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      deleteRegularStatement.release(_stmt);
    }
  }

  /** Deletes open contractor issues whose person is not in the given list. */
  @Override
  public void deleteByIds(List<Integer> employeeIds) {
    __db.assertNotMainThread();
    // The placeholder list is sized to the input, so the statement is compiled fresh on every call
    // rather than shared. For ids [4, 7, 9] the SQL ends in "not in (?,?,?)" and binds 4, 7 and 9
    // at indices 1 to 3.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // open and forContractor are tested as truth values, so only rows where both are nonzero are
    // candidates. Rows whose personId is NULL are never deleted, because NOT IN against NULL gives
    // NULL rather than true.
    _stringBuilder.append("delete from dieselIssues where open and forContractor and personId not in (");
    // An empty list produces "not in ()", which SQLite accepts and treats as true for every row,
    // so every open contractor issue is deleted. Very long lists can exceed SQLite's
    // host-parameter limit and make compileStatement throw.
    final int _inputSize = employeeIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // Bind indices are 1-based and follow list order.
    int _argIndex = 1;
    for (Integer _item : employeeIds) {
      // A null element is bound as SQL NULL. A NULL inside a NOT IN list makes the test NULL for
      // every personId not otherwise listed, so such a call deletes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The delete runs in a transaction that is committed only if executeUpdateDelete returns
    // normally.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

}
