package com.gardavik.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.c_2;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.gardavik.diesel.Diesel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

// Room data access for the dieselIssues table.
public final class DieselIssueDaoImpl implements ServiceRequestDao {
  private final RoomDatabase __db;

  /**
   * Typed to Diesel, the same entity that every query in this class reads back.
   */
  private final c_2<Diesel> __insertionAdapterOfDiesel;

  private final SharedSQLiteStatement __deleteAllStatement;

  private final SharedSQLiteStatement __clearStatement;

  private final SharedSQLiteStatement __closeIssueStatement;

  private final SharedSQLiteStatement __forceCloseStatement;

  private final SharedSQLiteStatement __markSyncedStatement2;

  private final SharedSQLiteStatement __approveStatement;

  private final SharedSQLiteStatement __closeStatement;

  private final SharedSQLiteStatement __deleteByIdStatement;

  /**
   * Statement fields are built once per DAO and shared across calls.
   */
  private final SharedSQLiteStatement __clearSyncStatement;

  // Closed issues not booked for tanker stock, newest first.
  @Override
  public LiveData<List<Diesel>> observeAll() {
    // Sorts on issuedOnAtMillis rather than the issuedOnAt string, so newest-first is a numeric
    // ordering. This filter and the one in observeCount must stay aligned, so the unsynced count
    // describes a subset of this list.
    final String _sql = "select * from dieselIssues where not open and not forTankerStock order by issuedOnAtMillis desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room reruns this callable whenever dieselIssues is written. A query that also reads another
    // table must add that table to this array, or its changes will not refresh observers. The
    // false flag means the query is not wrapped in a transaction.
    return __db.j().createLiveData(new String[] {"dieselIssues"}, false, new Callable<List<Diesel>>() {
      @Override
      public List<Diesel> call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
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
          // Pre-sizes the list to the row count, so an empty table yields an empty list, never
          // null.
          final List<Diesel> _result = new ArrayList<Diesel>(_cursor.getCount());
          // Each row becomes a fresh Diesel, and every column is copied as it is stored.
          while (_cursor.moveToNext()) {
            final Diesel _item;
            _item = new Diesel();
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
            // Booleans are stored as integers. Any nonzero value reads as true, not just 1, and
            // the same rule applies to every flag below.
            final boolean _tmpApproved;
            // approved and status are read separately, so a row can carry any combination of the
            // two.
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
            // This millis value is the key observeAll sorts by. A row written with 0 here sorts
            // last.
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
            // The searchType column is read into queueIndex and searchText into remarks, so the
            // column names and setters do not match here. Renaming either side must keep this
            // pairing, or queue order and remarks will load from the wrong column.
            _item.setQueueIndex(_cursor.getInt(_cursorIndexOfSearchType));
            _item.setRemarks(_cursor.getString(_cursorIndexOfSearchText));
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
          // Runs even if a getter throws, so a failed read never leaves the cursor open. The
          // statement stays alive for the next rerun.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The same statement is rerun every time dieselIssues changes, so it cannot be finished
        // with in call(). This is its only end-of-use point, and it runs only once the callable
        // itself is collected.
        _statement.g();
      }
    });
  }

  // Counts open issues booked for tanker stock.
  @Override
  public int countPending() {
    // Counts only open issues booked for tanker stock, the opposite forTankerStock side from
    // getStatusCode. An issue is counted by one of the two, never both.
    final String _sql = "select count(*) from dieselIssues where open and forTankerStock";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.b();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) always returns one row. The 0 branch covers only a cursor with no rows.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Both lines run even if reading throws. This query runs just once, so the statement is
      // finished with here, unlike in the LiveData queries.
      _cursor.close();
      _statement.g();
    }
  }

  // Observes the number of closed, not yet synced issues outside tanker stock.
  @Override
  public LiveData<Integer> observeCount() {
    // Same row set as observeAll, narrowed to rows with synced false. A zero count arrives as 0,
    // never as an empty cursor.
    final String _sql = "select count(*) from dieselIssues where  not open and not forTankerStock and not synced";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.j().createLiveData(new String[] {"dieselIssues"}, false, new Callable<Integer>() {
      @Override
      public Integer call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            // count(*) always yields one non-null row, but the callable's contract still allows
            // null. Observers should treat a null value like zero.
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
        // As in observeAll, the statement outlives each run because the LiveData repeats the query
        // on every table change, so it is finished with only here.
        _statement.g();
      }
    });
  }

  // Counts open issues outside tanker stock for the given equipment.
  @Override
  public int getStatusCode(final int equipmentId) {
    // Despite the method name, the result is a count of open issues outside tanker stock for one
    // equipment, and it is 0 when none are open. Callers that test for a pending issue should
    // compare against 0.
    final String _sql = "select count(*) from dieselIssues where open and not forTankerStock and equipmentId = ?";
    // The argument count 1 must match the number of ? placeholders in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite bind positions start at 1, so the first placeholder is index 1.
    int _argIndex = 1;
    _statement.m0(_argIndex, equipmentId);
    __db.b();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) returns one row even for an unknown equipmentId, giving 0. The else branch covers
      // only an empty cursor.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // Runs even if reading throws. The statement is single-use here, so it is finished with
      // straight after the cursor.
      _cursor.close();
      _statement.g();
    }
  }
}
