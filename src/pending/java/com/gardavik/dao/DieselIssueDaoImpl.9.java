package com.gardavik.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gardavik.diesel.Diesel;

import java.util.ArrayList;
import java.util.List;

// Update, count and query methods for diesel issue records.
@SuppressWarnings({"unchecked", "deprecation"})
public final class DieselIssueDaoImpl implements DieselIssueDao {
  // Every method below uses this one RoomDatabase. Each first asserts that no suspending
  // transaction is active, then runs blocking on the calling thread.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Diesel> __insertionAdapterOfDiesel;

  // The shared statements are compiled once and reused. Each acquire must be paired with a release
  // in a finally block, or the statement is never handed back for later calls.
  private final SharedSQLiteStatement __preparedStmtOfUpdateIssue;

  private final SharedSQLiteStatement __preparedStmtOfReplaceRequest;

  private final SharedSQLiteStatement __preparedStmtOfMarkSynced;

  // Counts only closed rows (open is false) for one equipment whose issuedOnAtMillis equals the
  // given value exactly. A row with any earlier or later timestamp is not counted. The result is 0
  // when nothing matches.
  @Override
  public int countSince(final int equipmentId, final long issuedOnAtMillis) {
    final String _sql = "select count(*) from dieselIssues where not open and equipmentId = ? and issuedOnAtMillis = ?";
    // The second argument to acquire is the number of placeholders in the query, here 2. It must
    // change whenever the SQL gains or loses a parameter.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, equipmentId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, issuedOnAtMillis);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) always yields exactly one row, so the else branch only guards against an empty
      // cursor and keeps the result at 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Binds nine values and then the id at position 10. The order must match the placeholders of the
  // shared replace statement, not the parameter list, which puts id first.
  @Override
  public void replaceRequest(final int id, final String remarks, final long issuedOnAtMillis,
      final String fuelQr, final String creationRemark, final double issuedQuantity,
      final double currentOdoReading, final double currentFuelReading,
      final double issuedAtLatitude, final double issuedAtLongitude) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfReplaceRequest.acquire();
    int _argIndex = 1;
    // bindString does not accept null, so a null string is bound explicitly as SQL NULL instead.
    if (remarks == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, remarks);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, issuedOnAtMillis);
    _argIndex = 3;
    if (fuelQr == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, fuelQr);
    }
    _argIndex = 4;
    if (creationRemark == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, creationRemark);
    }
    _argIndex = 5;
    _stmt.bindDouble(_argIndex, issuedQuantity);
    _argIndex = 6;
    _stmt.bindDouble(_argIndex, currentOdoReading);
    _argIndex = 7;
    _stmt.bindDouble(_argIndex, currentFuelReading);
    _argIndex = 8;
    _stmt.bindDouble(_argIndex, issuedAtLatitude);
    _argIndex = 9;
    _stmt.bindDouble(_argIndex, issuedAtLongitude);
    _argIndex = 10;
    _stmt.bindLong(_argIndex, id);
    // The write runs in its own transaction. setTransactionSuccessful is reached only if
    // executeUpdateDelete does not throw, so a failure rolls back. The affected-row count is
    // discarded, so an id with no matching row is a silent no-op.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement goes back to the shared pool after the transaction ends, whether or not the
      // update succeeded.
      __preparedStmtOfReplaceRequest.release(_stmt);
    }
  }

  // Binds remarks, latitude, longitude and then the id at position 4 into the mark-synced shared
  // statement. Its placeholders must stay in exactly that order.
  @Override
  public void updateCoordinates(final int id, final String remarks, final double issuedAtLatitude,
      final double issuedAtLongitude) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkSynced.acquire();
    int _argIndex = 1;
    if (remarks == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, remarks);
    }
    _argIndex = 2;
    _stmt.bindDouble(_argIndex, issuedAtLatitude);
    _argIndex = 3;
    _stmt.bindDouble(_argIndex, issuedAtLongitude);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, id);
    // Same transaction rule as the other updates: any exception skips setTransactionSuccessful and
    // the change is rolled back.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkSynced.release(_stmt);
    }
  }

  // Binds 42 values into the shared update statement. Positions follow the statement's
  // placeholders, not the parameter list. forContractor and forEmployee take 39 and 40,
  // equipmentId is repeated at 41, and forTankerStock comes last at 42, though it precedes the
  // other two in the signature. Any edit to the SQL needs every index below rechecked.
  @Override
  public void updateRequest(final String createdOn, final long createdOnMillis,
      final String registeredOn, final int siteId, final String siteName, final int departmentId,
      final String departmentName, final int hodId, final String hodName, final int preparedById,
      final String preparedByName, final int approvedById, final String approvedByName,
      final int supervisorId, final String supervisorName, final boolean approved,
      final int status, final boolean open, final boolean regularIssue, final int equipmentId,
      final String nature, final String chassisNo, final String engineNo, final String serialNo,
      final double minRunning, final double maxRunning, final long gpsDeviceId,
      final String assetCode, final int personDeptId, final int personId,
      final String personName, final int personType, final String vehicleNo,
      final int vehicleDriverId, final String vehicleDriverName, final double quantityRequested,
      final double lastOdoReading, final double lastFuelReading, final boolean forTankerStock,
      final boolean forContractor, final boolean forEmployee) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIssue.acquire();
    int _argIndex = 1;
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
    // Booleans are stored as integers, true as 1 and false as 0. The reader in getAllRequests
    // treats any non-zero value as true, so other writers must not rely on values other than 0
    // meaning false.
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
    if (nature == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, nature);
    }
    _argIndex = 22;
    if (chassisNo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, chassisNo);
    }
    _argIndex = 23;
    if (engineNo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, engineNo);
    }
    _argIndex = 24;
    if (serialNo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, serialNo);
    }
    _argIndex = 25;
    _stmt.bindDouble(_argIndex, minRunning);
    _argIndex = 26;
    _stmt.bindDouble(_argIndex, maxRunning);
    _argIndex = 27;
    // gpsDeviceId is a long and keeps its full range here. The int ids above are simply widened by
    // bindLong.
    _stmt.bindLong(_argIndex, gpsDeviceId);
    _argIndex = 28;
    if (assetCode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, assetCode);
    }
    _argIndex = 29;
    _stmt.bindLong(_argIndex, personDeptId);
    _argIndex = 30;
    _stmt.bindLong(_argIndex, personId);
    _argIndex = 31;
    if (personName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, personName);
    }
    _argIndex = 32;
    _stmt.bindLong(_argIndex, personType);
    _argIndex = 33;
    if (vehicleNo == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, vehicleNo);
    }
    _argIndex = 34;
    _stmt.bindLong(_argIndex, vehicleDriverId);
    _argIndex = 35;
    if (vehicleDriverName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, vehicleDriverName);
    }
    _argIndex = 36;
    _stmt.bindDouble(_argIndex, quantityRequested);
    _argIndex = 37;
    _stmt.bindDouble(_argIndex, lastOdoReading);
    _argIndex = 38;
    _stmt.bindDouble(_argIndex, lastFuelReading);
    _argIndex = 39;
    final int _tmp_3;
    _tmp_3 = forContractor ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_3);
    _argIndex = 40;
    final int _tmp_4;
    _tmp_4 = forEmployee ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_4);
    // equipmentId is bound a second time here, followed by forTankerStock.
    _argIndex = 41;
    _stmt.bindLong(_argIndex, equipmentId);
    _argIndex = 42;
    final int _tmp_5;
    _tmp_5 = forTankerStock ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp_5);
    // The whole 42-value update is applied atomically or not at all.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateIssue.release(_stmt);
    }
  }

  // Loads every row of dieselIssues with no filter and no ordering, so the list order is whatever
  // SQLite returns. An empty table yields an empty list, never null.
  @Override
  public List<Diesel> getAllRequests() {
    final String _sql = "select * from dieselIssues";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument means the cursor is not copied before reading.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column index is looked up by name once, before the loop. getColumnIndexOrThrow
      // throws if the table lacks any of these columns, so each name here must exist in the
      // dieselIssues schema, including the non-issue fields near the end.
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
      // Capacity is preset to the row count so the list does not grow while it fills.
      final List<Diesel> _result = new ArrayList<Diesel>(_cursor.getCount());
      // moveToNext starts before the first row, so the first call lands on row 0, and the loop
      // ends cleanly on an empty cursor.
      while(_cursor.moveToNext()) {
        final Diesel _item;
        _item = new Diesel();
        // viewHolderType is assigned directly as a field. Every other value goes through a setter.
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
        final boolean _tmpApproved;
        final int _tmp;
        // Reads follow the same int-to-boolean rule as the writes: 0 is false and anything else is
        // true.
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
        _item.setMinRunning(_cursor.getDouble(_cursorIndexOfMinRunning));
        _item.setMaxRunning(_cursor.getDouble(_cursorIndexOfMaxRunning));
        // gpsDeviceId is read as a long to match how it is written. Reading it with getInt would
        // cut off large ids.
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
        // issueSlipNo is read as an int, like issueSlipId.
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
        // id is read from its own column and is separate from autoGenerateId, which is set at the
        // top of the loop.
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
      // The cursor and the pooled query are released even if a getter or setter throws partway
      // through the list.
      _cursor.close();
      _statement.release();
    }
  }
}
