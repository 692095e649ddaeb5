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

/*
 * Room-backed data access for the dieselIssues table; each result row is mapped
 * onto a Diesel entity.
 */
public final class DieselIssueDaoImpl implements ServiceRequestDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<Diesel> insertionAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  private final SharedSQLiteStatement clearStatement;

  private final SharedSQLiteStatement closeIssueStatement;

  private final SharedSQLiteStatement forceCloseStatement;

  private final SharedSQLiteStatement markSyncedStatement2;

  private final SharedSQLiteStatement approveStatement;

  private final SharedSQLiteStatement closeStatement;

  private final SharedSQLiteStatement deleteByIdStatement;

  private final SharedSQLiteStatement clearSyncStatement;

  /** Observes the open issues held for tanker stock, newest first. */
  @Override
  public LiveData<List<Diesel>> observeActive() {
    // SQLite has no boolean type, so "open and forTankerStock" matches rows where both integer
    // columns are nonzero. A row with NULL in either column is left out, because NULL is not true
    // in a WHERE clause. The sort assumes a larger createdOnMillis means a later creation, so the
    // newest issues come first.
    final String _sql = "select * from dieselIssues where open and forTankerStock order by createdOnMillis desc";
    // The 0 is the number of bind arguments, since the SQL has no placeholders. The pooled query
    // object is not released after each run, because every invalidation of the LiveData runs it
    // again.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list names the tables whose changes re-run the callable. If this query ever reads
    // another table, that table must be added here, or the LiveData will go stale when it changes.
    // The false flag means the query does not run inside a transaction.
    return this.database.getInvalidationTracker().createLiveData(new String[] {"dieselIssues"}, false, new Callable<List<Diesel>>() {
      // This runs on Room's background executor each time the data is observed or the table
      // changes. Each run builds a fresh list, so observers never see a list that is changed
      // later.
      @Override
      public List<Diesel> call() {
        // The false flag keeps the live cursor instead of copying it into memory first. The null
        // means the query has no cancellation signal, so a started run always finishes.
        final Cursor _cursor = DBUtil.query(DieselIssueDaoImpl.this.database, _statement, false, null);
        try {
          // Because the query uses select *, every column must exist in the table. A renamed or
          // dropped column throws IllegalArgumentException here before any row is read, and the
          // finally block still closes the cursor.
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
          // getCount only sets the starting capacity. With no matching rows the loop never runs
          // and the result is an empty list, never null.
          final List<Diesel> _result = new ArrayList<Diesel>(_cursor.getCount());
          // A new Diesel is created for every row, so the items in the list share no state with
          // each other.
          while(_cursor.moveToNext()) {
            final Diesel _item;
            _item = new Diesel();
            // viewHolderType is written straight to the field rather than through a setter, so
            // that field must stay accessible from this package.
            final int _tmpViewHolderType;
            _tmpViewHolderType = _cursor.getInt(_cursorIndexOfViewHolderType);
            _item.viewHolderType = _tmpViewHolderType;
            final int _tmpAutoGenerateId;
            // Integer ids are read with getInt. A stored value beyond the int range of about plus
            // or minus 2,147,483,647 cannot be held exactly in the int that getInt returns.
            _tmpAutoGenerateId = _cursor.getInt(_cursorIndexOfAutoGenerateId);
            _item.setAutoGenerateId(_tmpAutoGenerateId);
            final String _tmpCreatedOn;
            // getString returns null for a NULL column. Text fields on the entity must therefore
            // accept null.
            _tmpCreatedOn = _cursor.getString(_cursorIndexOfCreatedOn);
            _item.setCreatedOn(_tmpCreatedOn);
            // This is read as a long because epoch milliseconds, around 10^12, are far above int's
            // 2,147,483,647 and would be cut if read with getInt.
            final long _tmpCreatedOnMillis;
            _tmpCreatedOnMillis = _cursor.getLong(_cursorIndexOfCreatedOnMillis);
            _item.setCreatedOnMillis(_tmpCreatedOnMillis);
            final String _tmpRegisteredOn;
            _tmpRegisteredOn = _cursor.getString(_cursorIndexOfRegisteredOn);
            _item.setRegisteredOn(_tmpRegisteredOn);
            final int _tmpSiteId;
            // For a NULL column, getInt returns 0. A missing site id therefore looks the same as
            // an id of 0.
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
            // Booleans are stored as integers. Any nonzero value, not just 1, becomes true, and
            // NULL reads as 0 and becomes false.
            final boolean _tmpApproved;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfApproved);
            _tmpApproved = _tmp != 0;
            _item.setApproved(_tmpApproved);
            final int _tmpStatus;
            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            _item.setStatus(_tmpStatus);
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
            final double _tmpMinRunning;
            // getDouble turns NULL into 0.0. A missing running limit cannot be told apart from a
            // real limit of zero.
            _tmpMinRunning = _cursor.getDouble(_cursorIndexOfMinRunning);
            _item.setMinRunning(_tmpMinRunning);
            final double _tmpMaxRunning;
            _tmpMaxRunning = _cursor.getDouble(_cursorIndexOfMaxRunning);
            _item.setMaxRunning(_tmpMaxRunning);
            // The GPS device id is kept as a long so that values above the int range survive the
            // read.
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
            // Quantities and readings are doubles. A value such as 12.5 litres keeps its fraction,
            // which an integer read would drop.
            _tmpQuantityRequested = _cursor.getDouble(_cursorIndexOfQuantityRequested);
            _item.setQuantityRequested(_tmpQuantityRequested);
            final double _tmpLastOdoReading;
            _tmpLastOdoReading = _cursor.getDouble(_cursorIndexOfLastOdoReading);
            _item.setLastOdoReading(_tmpLastOdoReading);
            final double _tmpLastFuelReading;
            _tmpLastFuelReading = _cursor.getDouble(_cursorIndexOfLastFuelReading);
            _item.setLastFuelReading(_tmpLastFuelReading);
            // forTankerStock is mapped back even though the query already requires it to be
            // nonzero, so every item here has it set to true.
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
            // issuedOnAtMillis is read as a long for the same reason as createdOnMillis, since
            // millisecond timestamps overflow an int.
            final long _tmpIssuedOnAtMillis;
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
            // The synced flag follows the same nonzero-means-true rule as the other boolean
            // columns.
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
            // versionCode is stored as text. A NULL in this column gives a null string, not 0.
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
            _result.add(_item);
          }
          // The list is handed to the LiveData, which passes it to observers on the main thread.
          return _result;
        } finally {
          // The cursor is closed on every path, including a thrown exception, so no database
          // window is left open between re-runs.
          _cursor.close();
        }
      }

      // The shared query object is released only when this callable is garbage-collected, which
      // happens once the LiveData it belongs to is no longer referenced.
      @Override
      protected void finalize() {
        // After this release the pooled object may be reused for another query. It must not be
        // touched again from this callable.
        _statement.release();
      }
    });
  }

  /** Counts the closed issues held for tanker stock. */
  @Override
  public int countClosedForTankerStock() {
    // "not open" is the complement of the filter in observeActive, but rows whose open column is
    // NULL match neither query. They are counted nowhere.
    final String _sql = "select count(*) from dieselIssues where not open and forTankerStock";
    // This query object is used once, so it is released in the finally block below rather than
    // kept alive with a LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // This is a blocking read. It fails fast if the current thread is inside a suspending
    // transaction, where it could wait on itself. Callers should run it off the main thread.
    database.assertNotSuspendingTransaction();
    // The cursor is not copied and no cancellation signal is given, so the count runs to
    // completion.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // count(*) always returns exactly one row, with a value of 0 when nothing matches. The else
      // branch is only a fallback for a cursor that has no row.
      if (_cursor.moveToFirst()) {
        // Column 0 is the single count column. The result fits in an int as long as the table
        // holds fewer than about 2.1 billion matching rows.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed before the query object is released, because the cursor was created
      // from that object.
      _cursor.close();
      // The release happens even when reading the count throws, so the pooled object always goes
      // back to the pool.
      _statement.release();
    }
  }
}
