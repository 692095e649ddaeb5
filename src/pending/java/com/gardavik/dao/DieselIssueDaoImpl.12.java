package com.gardavik.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.m;
import androidx.room.t.b_2;
import androidx.room.t.c_2;
import androidx.room.t.e_2;
import b.o.a.f_2;
import com.gardavik.diesel.Diesel;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Data access for the dieselIssues table, mapping its rows to Diesel. Every query shown filters on
 * the open flag plus either forEmployee or forTankerStock, so rows with neither flag are never
 * read or deleted here.
 */
public final class DieselIssueDaoImpl implements ServiceRequestDao {
  private final androidx.room.j __db;

  private final androidx.room.c_2<Diesel> insertionAdapter;

  private final androidx.room.q closeIssueStatement;

  private final androidx.room.q forceCloseStatement;

  private final androidx.room.q markSyncedStatement2;

  private final androidx.room.q updateIssueStatement;

  private final androidx.room.q updateReadingsStatement;

  private final androidx.room.q deleteIssueStatement;

  private final androidx.room.q deleteSyncedStatement;

  private final androidx.room.q clearTableStatement;

  /**
   * Deletes open employee rows whose personId is not in idsToClose; it does not flag them. For ids
   * [3, 7], open employee rows for persons 3 and 7 stay and every other open employee row is
   * removed. Closed rows and non-employee rows are never touched.
   */
  @Override
  public void markSynced(final List<Integer> idsToClose) {
    __db.b();
    final StringBuilder _stringBuilder = e_2.b();
    _stringBuilder.append("delete from dieselIssues where open and forEmployee and personId not in (");
    final int _inputSize = idsToClose.size();
    // The count passed here equals the number of values bound in the loop below. Changing one
    // without the other misaligns the arguments.
    e_2.a(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final f_2 _stmt = __db.e(_sql);
    // Arguments are 1-based and bound in list order.
    int _argIndex = 1;
    for (Integer _item : idsToClose) {
      // A null id is bound as SQL NULL. Under SQL NOT IN rules, a NULL in the list means the test
      // is never true for any row, so the whole call then deletes nothing.
      if (_item == null) {
        _stmt.M(_argIndex);
      } else {
        _stmt.m0(_argIndex, _item);
      }
      _argIndex++;
    }
    // The delete runs between __db.c() and __db.h(). __db.u() is reached only if E() returns
    // normally, and __db.h() runs in the finally even when E() throws.
    __db.c();
    try {
      _stmt.E();
      __db.u();
    } finally {
      __db.h();
    }
  }

  /**
   * Counts closed employee rows for employeeId whose issuedOnAtMillis equals timestampInMillis
   * exactly. A row one millisecond earlier or later is not counted.
   */
  @Override
  public int countSyncedSince(final int employeeId, final long timestampInMillis) {
    final String _sql = "select count(*) from dieselIssues where not open and forEmployee and personId = ? and issuedOnAtMillis = ?";
    final m _statement = m.c(_sql, 2);
    int _argIndex = 1;
    _statement.m0(_argIndex, employeeId);
    _argIndex = 2;
    _statement.m0(_argIndex, timestampInMillis);
    __db.b();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _result;
      // count(*) yields one row even when nothing matches, so the result is 0 in that case too.
      // The else branch keeps 0 if no row comes back at all.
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

  /**
   * Looks up by personId, not by id. It returns the open employee row for that person, or null
   * when there is none.
   */
  @Override
  public Diesel getRequestByIdSync(final int personId) {
    final String _sql = "select * from dieselIssues where open and forEmployee and personId = ?";
    final m _statement = m.c(_sql, 1);
    int _argIndex = 1;
    _statement.m0(_argIndex, personId);
    __db.b();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfViewHolderType = b_2.b(_cursor, "viewHolderType");
      final int _cursorIndexOfAutoGenerateId = b_2.b(_cursor, "autoGenerateId");
      final int _cursorIndexOfCreatedOn = b_2.b(_cursor, "createdOn");
      final int _cursorIndexOfCreatedOnMillis = b_2.b(_cursor, "createdOnMillis");
      final int _cursorIndexOfRegisteredOn = b_2.b(_cursor, "registeredOn");
      final int _cursorIndexOfSiteId = b_2.b(_cursor, "siteId");
      final int _cursorIndexOfSiteName = b_2.b(_cursor, "siteName");
      final int _cursorIndexOfDepartmentId = b_2.b(_cursor, "departmentId");
      final int _cursorIndexOfDepartmentName = b_2.b(_cursor, "departmentName");
      final int _cursorIndexOfHodId = b_2.b(_cursor, "hodId");
      final int _cursorIndexOfHodName = b_2.b(_cursor, "hodName");
      final int _cursorIndexOfPreparedById = b_2.b(_cursor, "preparedById");
      final int _cursorIndexOfPreparedByName = b_2.b(_cursor, "preparedByName");
      final int _cursorIndexOfApprovedById = b_2.b(_cursor, "approvedById");
      final int _cursorIndexOfApprovedByName = b_2.b(_cursor, "approvedByName");
      final int _cursorIndexOfSupervisorId = b_2.b(_cursor, "supervisorId");
      final int _cursorIndexOfSupervisorName = b_2.b(_cursor, "supervisorName");
      final int _cursorIndexOfApproved = b_2.b(_cursor, "approved");
      final int _cursorIndexOfStatus = b_2.b(_cursor, "status");
      final int _cursorIndexOfOpen = b_2.b(_cursor, "open");
      final int _cursorIndexOfRegularIssue = b_2.b(_cursor, "regularIssue");
      final int _cursorIndexOfEquipmentId = b_2.b(_cursor, "equipmentId");
      final int _cursorIndexOfNature = b_2.b(_cursor, "nature");
      final int _cursorIndexOfChassisNo = b_2.b(_cursor, "chassisNo");
      final int _cursorIndexOfEngineNo = b_2.b(_cursor, "engineNo");
      final int _cursorIndexOfSerialNo = b_2.b(_cursor, "serialNo");
      final int _cursorIndexOfMinRunning = b_2.b(_cursor, "minRunning");
      final int _cursorIndexOfMaxRunning = b_2.b(_cursor, "maxRunning");
      final int _cursorIndexOfGpsDeviceId = b_2.b(_cursor, "gpsDeviceId");
      final int _cursorIndexOfAssetCode = b_2.b(_cursor, "assetCode");
      final int _cursorIndexOfPersonDeptId = b_2.b(_cursor, "personDeptId");
      final int _cursorIndexOfPersonId = b_2.b(_cursor, "personId");
      final int _cursorIndexOfPersonName = b_2.b(_cursor, "personName");
      final int _cursorIndexOfPersonType = b_2.b(_cursor, "personType");
      final int _cursorIndexOfVehicleNo = b_2.b(_cursor, "vehicleNo");
      final int _cursorIndexOfVehicleDriverId = b_2.b(_cursor, "vehicleDriverId");
      final int _cursorIndexOfVehicleDriverName = b_2.b(_cursor, "vehicleDriverName");
      final int _cursorIndexOfQuantityRequested = b_2.b(_cursor, "quantityRequested");
      final int _cursorIndexOfLastOdoReading = b_2.b(_cursor, "lastOdoReading");
      final int _cursorIndexOfLastFuelReading = b_2.b(_cursor, "lastFuelReading");
      final int _cursorIndexOfForTankerStock = b_2.b(_cursor, "forTankerStock");
      final int _cursorIndexOfForContractor = b_2.b(_cursor, "forContractor");
      final int _cursorIndexOfForEmployee = b_2.b(_cursor, "forEmployee");
      final int _cursorIndexOfOdometerDamaged = b_2.b(_cursor, "odometerDamaged");
      final int _cursorIndexOfDistanceCovered = b_2.b(_cursor, "distanceCovered");
      final int _cursorIndexOfCurrentOdoReading = b_2.b(_cursor, "currentOdoReading");
      final int _cursorIndexOfCurrentFuelReading = b_2.b(_cursor, "currentFuelReading");
      final int _cursorIndexOfForceClosed = b_2.b(_cursor, "forceClosed");
      final int _cursorIndexOfRejected = b_2.b(_cursor, "rejected");
      final int _cursorIndexOfReasonId = b_2.b(_cursor, "reasonId");
      final int _cursorIndexOfReasonStr = b_2.b(_cursor, "reasonStr");
      final int _cursorIndexOfIssueSlipId = b_2.b(_cursor, "issueSlipId");
      final int _cursorIndexOfIssueSlipNo = b_2.b(_cursor, "issueSlipNo");
      final int _cursorIndexOfFileUploaded = b_2.b(_cursor, "fileUploaded");
      final int _cursorIndexOfFaceImagePath = b_2.b(_cursor, "faceImagePath");
      final int _cursorIndexOfFilesArrayStr = b_2.b(_cursor, "filesArrayStr");
      final int _cursorIndexOfIssuedQuantity = b_2.b(_cursor, "issuedQuantity");
      final int _cursorIndexOfIssuedOnAt = b_2.b(_cursor, "issuedOnAt");
      final int _cursorIndexOfIssuedOnAtMillis = b_2.b(_cursor, "issuedOnAtMillis");
      final int _cursorIndexOfRunningThresholdEnum = b_2.b(_cursor, "runningThresholdEnum");
      final int _cursorIndexOfIssuedOnSiteId = b_2.b(_cursor, "issuedOnSiteId");
      final int _cursorIndexOfIssuedByEmpId = b_2.b(_cursor, "issuedByEmpId");
      final int _cursorIndexOfIssuedByTankerId = b_2.b(_cursor, "issuedByTankerId");
      final int _cursorIndexOfIssuedByTankerName = b_2.b(_cursor, "issuedByTankerName");
      final int _cursorIndexOfIssuedAtLatitude = b_2.b(_cursor, "issuedAtLatitude");
      final int _cursorIndexOfIssuedAtLongitude = b_2.b(_cursor, "issuedAtLongitude");
      final int _cursorIndexOfIssueDistanceToEquipment = b_2.b(_cursor, "issueDistanceToEquipment");
      final int _cursorIndexOfAppAvailableRam = b_2.b(_cursor, "appAvailableRam");
      final int _cursorIndexOfDeviceTotalRam = b_2.b(_cursor, "deviceTotalRam");
      final int _cursorIndexOfDisplayLabel = b_2.b(_cursor, "displayLabel");
      final int _cursorIndexOfDisplayId = b_2.b(_cursor, "displayId");
      final int _cursorIndexOfDisplayName = b_2.b(_cursor, "displayName");
      final int _cursorIndexOfDatabaseUniqueKey = b_2.b(_cursor, "databaseUniqueKey");
      final int _cursorIndexOfSynced = b_2.b(_cursor, "synced");
      final int _cursorIndexOfType = b_2.b(_cursor, "type");
      final int _cursorIndexOfSearchType = b_2.b(_cursor, "searchType");
      final int _cursorIndexOfSearchText = b_2.b(_cursor, "searchText");
      final int _cursorIndexOfLoading = b_2.b(_cursor, "loading");
      final int _cursorIndexOfId = b_2.b(_cursor, "id");
      final int _cursorIndexOfVersionCode = b_2.b(_cursor, "versionCode");
      final int _cursorIndexOfForceUpdate = b_2.b(_cursor, "forceUpdate");
      final int _cursorIndexOfMaintenanceOngoing = b_2.b(_cursor, "maintenanceOngoing");
      final Diesel _result;
      // Only the first row is mapped. The SQL has no ORDER BY, so if one person has several open
      // employee rows, SQLite decides which one comes back.
      if (_cursor.moveToFirst()) {
        _result = new Diesel();
        final int _tmpViewHolderType;
        _tmpViewHolderType = _cursor.getInt(_cursorIndexOfViewHolderType);
        _result.viewHolderType = _tmpViewHolderType;
        final int _tmpAutoGenerateId;
        _tmpAutoGenerateId = _cursor.getInt(_cursorIndexOfAutoGenerateId);
        _result.setAutoGenerateId(_tmpAutoGenerateId);
        final String _tmpCreatedOn;
        _tmpCreatedOn = _cursor.getString(_cursorIndexOfCreatedOn);
        _result.setCreatedOn(_tmpCreatedOn);
        final long _tmpCreatedOnMillis;
        _tmpCreatedOnMillis = _cursor.getLong(_cursorIndexOfCreatedOnMillis);
        _result.setCreatedOnMillis(_tmpCreatedOnMillis);
        final String _tmpRegisteredOn;
        _tmpRegisteredOn = _cursor.getString(_cursorIndexOfRegisteredOn);
        _result.setRegisteredOn(_tmpRegisteredOn);
        final int _tmpSiteId;
        _tmpSiteId = _cursor.getInt(_cursorIndexOfSiteId);
        _result.setSiteId(_tmpSiteId);
        final String _tmpSiteName;
        _tmpSiteName = _cursor.getString(_cursorIndexOfSiteName);
        _result.setSiteName(_tmpSiteName);
        final int _tmpDepartmentId;
        _tmpDepartmentId = _cursor.getInt(_cursorIndexOfDepartmentId);
        _result.setDepartmentId(_tmpDepartmentId);
        final String _tmpDepartmentName;
        _tmpDepartmentName = _cursor.getString(_cursorIndexOfDepartmentName);
        _result.setDepartmentName(_tmpDepartmentName);
        final int _tmpHodId;
        _tmpHodId = _cursor.getInt(_cursorIndexOfHodId);
        _result.setHodId(_tmpHodId);
        final String _tmpHodName;
        _tmpHodName = _cursor.getString(_cursorIndexOfHodName);
        _result.setHodName(_tmpHodName);
        final int _tmpPreparedById;
        _tmpPreparedById = _cursor.getInt(_cursorIndexOfPreparedById);
        _result.setPreparedById(_tmpPreparedById);
        final String _tmpPreparedByName;
        _tmpPreparedByName = _cursor.getString(_cursorIndexOfPreparedByName);
        _result.setPreparedByName(_tmpPreparedByName);
        final int _tmpApprovedById;
        _tmpApprovedById = _cursor.getInt(_cursorIndexOfApprovedById);
        _result.setApprovedById(_tmpApprovedById);
        final String _tmpApprovedByName;
        _tmpApprovedByName = _cursor.getString(_cursorIndexOfApprovedByName);
        _result.setApprovedByName(_tmpApprovedByName);
        final int _tmpSupervisorId;
        _tmpSupervisorId = _cursor.getInt(_cursorIndexOfSupervisorId);
        _result.setSupervisorId(_tmpSupervisorId);
        final String _tmpSupervisorName;
        _tmpSupervisorName = _cursor.getString(_cursorIndexOfSupervisorName);
        _result.setSupervisorName(_tmpSupervisorName);
        // Booleans are stored as integers: any nonzero value reads as true and 0 reads as false.
        // The same rule applies to every flag below.
        final boolean _tmpApproved;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfApproved);
        _tmpApproved = _tmp != 0;
        _result.setApproved(_tmpApproved);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _result.setStatus(_tmpStatus);
        final boolean _tmpOpen;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfOpen);
        _tmpOpen = _tmp_1 != 0;
        _result.setOpen(_tmpOpen);
        final boolean _tmpRegularIssue;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfRegularIssue);
        _tmpRegularIssue = _tmp_2 != 0;
        _result.setRegularIssue(_tmpRegularIssue);
        final int _tmpEquipmentId;
        _tmpEquipmentId = _cursor.getInt(_cursorIndexOfEquipmentId);
        _result.setEquipmentId(_tmpEquipmentId);
        final String _tmpNature;
        _tmpNature = _cursor.getString(_cursorIndexOfNature);
        _result.setNature(_tmpNature);
        final String _tmpChassisNo;
        _tmpChassisNo = _cursor.getString(_cursorIndexOfChassisNo);
        _result.setChassisNo(_tmpChassisNo);
        final String _tmpEngineNo;
        _tmpEngineNo = _cursor.getString(_cursorIndexOfEngineNo);
        _result.setEngineNo(_tmpEngineNo);
        final String _tmpSerialNo;
        _tmpSerialNo = _cursor.getString(_cursorIndexOfSerialNo);
        _result.setSerialNo(_tmpSerialNo);
        final double _tmpMinRunning;
        _tmpMinRunning = _cursor.getDouble(_cursorIndexOfMinRunning);
        _result.setMinRunning(_tmpMinRunning);
        final double _tmpMaxRunning;
        _tmpMaxRunning = _cursor.getDouble(_cursorIndexOfMaxRunning);
        _result.setMaxRunning(_tmpMaxRunning);
        final long _tmpGpsDeviceId;
        _tmpGpsDeviceId = _cursor.getLong(_cursorIndexOfGpsDeviceId);
        _result.setGpsDeviceId(_tmpGpsDeviceId);
        final String _tmpAssetCode;
        _tmpAssetCode = _cursor.getString(_cursorIndexOfAssetCode);
        _result.setAssetCode(_tmpAssetCode);
        final int _tmpPersonDeptId;
        _tmpPersonDeptId = _cursor.getInt(_cursorIndexOfPersonDeptId);
        _result.setPersonDeptId(_tmpPersonDeptId);
        final int _tmpPersonId;
        _tmpPersonId = _cursor.getInt(_cursorIndexOfPersonId);
        _result.setPersonId(_tmpPersonId);
        final String _tmpPersonName;
        _tmpPersonName = _cursor.getString(_cursorIndexOfPersonName);
        _result.setPersonName(_tmpPersonName);
        final int _tmpPersonType;
        _tmpPersonType = _cursor.getInt(_cursorIndexOfPersonType);
        _result.setPersonType(_tmpPersonType);
        final String _tmpVehicleNo;
        _tmpVehicleNo = _cursor.getString(_cursorIndexOfVehicleNo);
        _result.setVehicleNo(_tmpVehicleNo);
        final int _tmpVehicleDriverId;
        _tmpVehicleDriverId = _cursor.getInt(_cursorIndexOfVehicleDriverId);
        _result.setVehicleDriverId(_tmpVehicleDriverId);
        final String _tmpVehicleDriverName;
        _tmpVehicleDriverName = _cursor.getString(_cursorIndexOfVehicleDriverName);
        _result.setVehicleDriverName(_tmpVehicleDriverName);
        final double _tmpQuantityRequested;
        _tmpQuantityRequested = _cursor.getDouble(_cursorIndexOfQuantityRequested);
        _result.setQuantityRequested(_tmpQuantityRequested);
        final double _tmpLastOdoReading;
        _tmpLastOdoReading = _cursor.getDouble(_cursorIndexOfLastOdoReading);
        _result.setLastOdoReading(_tmpLastOdoReading);
        final double _tmpLastFuelReading;
        _tmpLastFuelReading = _cursor.getDouble(_cursorIndexOfLastFuelReading);
        _result.setLastFuelReading(_tmpLastFuelReading);
        final boolean _tmpForTankerStock;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfForTankerStock);
        _tmpForTankerStock = _tmp_3 != 0;
        _result.setForTankerStock(_tmpForTankerStock);
        final boolean _tmpForContractor;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfForContractor);
        _tmpForContractor = _tmp_4 != 0;
        _result.setForContractor(_tmpForContractor);
        final boolean _tmpForEmployee;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfForEmployee);
        _tmpForEmployee = _tmp_5 != 0;
        _result.setForEmployee(_tmpForEmployee);
        final boolean _tmpOdometerDamaged;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfOdometerDamaged);
        _tmpOdometerDamaged = _tmp_6 != 0;
        _result.setOdometerDamaged(_tmpOdometerDamaged);
        final double _tmpDistanceCovered;
        _tmpDistanceCovered = _cursor.getDouble(_cursorIndexOfDistanceCovered);
        _result.setDistanceCovered(_tmpDistanceCovered);
        final double _tmpCurrentOdoReading;
        _tmpCurrentOdoReading = _cursor.getDouble(_cursorIndexOfCurrentOdoReading);
        _result.setCurrentOdoReading(_tmpCurrentOdoReading);
        final double _tmpCurrentFuelReading;
        _tmpCurrentFuelReading = _cursor.getDouble(_cursorIndexOfCurrentFuelReading);
        _result.setCurrentFuelReading(_tmpCurrentFuelReading);
        final boolean _tmpForceClosed;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfForceClosed);
        _tmpForceClosed = _tmp_7 != 0;
        _result.setForceClosed(_tmpForceClosed);
        final boolean _tmpRejected;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfRejected);
        _tmpRejected = _tmp_8 != 0;
        _result.setRejected(_tmpRejected);
        final int _tmpReasonId;
        _tmpReasonId = _cursor.getInt(_cursorIndexOfReasonId);
        _result.setReasonId(_tmpReasonId);
        final String _tmpReasonStr;
        _tmpReasonStr = _cursor.getString(_cursorIndexOfReasonStr);
        _result.setReasonStr(_tmpReasonStr);
        final int _tmpIssueSlipId;
        _tmpIssueSlipId = _cursor.getInt(_cursorIndexOfIssueSlipId);
        _result.setIssueSlipId(_tmpIssueSlipId);
        final int _tmpIssueSlipNo;
        _tmpIssueSlipNo = _cursor.getInt(_cursorIndexOfIssueSlipNo);
        _result.setIssueSlipNo(_tmpIssueSlipNo);
        final boolean _tmpFileUploaded;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfFileUploaded);
        _tmpFileUploaded = _tmp_9 != 0;
        _result.setFileUploaded(_tmpFileUploaded);
        final String _tmpFaceImagePath;
        _tmpFaceImagePath = _cursor.getString(_cursorIndexOfFaceImagePath);
        _result.setFaceImagePath(_tmpFaceImagePath);
        final String _tmpFilesArrayStr;
        _tmpFilesArrayStr = _cursor.getString(_cursorIndexOfFilesArrayStr);
        _result.setFilesArrayStr(_tmpFilesArrayStr);
        final double _tmpIssuedQuantity;
        _tmpIssuedQuantity = _cursor.getDouble(_cursorIndexOfIssuedQuantity);
        _result.setIssuedQuantity(_tmpIssuedQuantity);
        final String _tmpIssuedOnAt;
        _tmpIssuedOnAt = _cursor.getString(_cursorIndexOfIssuedOnAt);
        _result.setIssuedOnAt(_tmpIssuedOnAt);
        final long _tmpIssuedOnAtMillis;
        _tmpIssuedOnAtMillis = _cursor.getLong(_cursorIndexOfIssuedOnAtMillis);
        _result.setIssuedOnAtMillis(_tmpIssuedOnAtMillis);
        final int _tmpRunningThresholdEnum;
        _tmpRunningThresholdEnum = _cursor.getInt(_cursorIndexOfRunningThresholdEnum);
        _result.setRunningThresholdEnum(_tmpRunningThresholdEnum);
        final int _tmpIssuedOnSiteId;
        _tmpIssuedOnSiteId = _cursor.getInt(_cursorIndexOfIssuedOnSiteId);
        _result.setIssuedOnSiteId(_tmpIssuedOnSiteId);
        final int _tmpIssuedByEmpId;
        _tmpIssuedByEmpId = _cursor.getInt(_cursorIndexOfIssuedByEmpId);
        _result.setIssuedByEmpId(_tmpIssuedByEmpId);
        final int _tmpIssuedByTankerId;
        _tmpIssuedByTankerId = _cursor.getInt(_cursorIndexOfIssuedByTankerId);
        _result.setIssuedByTankerId(_tmpIssuedByTankerId);
        final String _tmpIssuedByTankerName;
        _tmpIssuedByTankerName = _cursor.getString(_cursorIndexOfIssuedByTankerName);
        _result.setIssuedByTankerName(_tmpIssuedByTankerName);
        final double _tmpIssuedAtLatitude;
        _tmpIssuedAtLatitude = _cursor.getDouble(_cursorIndexOfIssuedAtLatitude);
        _result.setIssuedAtLatitude(_tmpIssuedAtLatitude);
        final double _tmpIssuedAtLongitude;
        _tmpIssuedAtLongitude = _cursor.getDouble(_cursorIndexOfIssuedAtLongitude);
        _result.setIssuedAtLongitude(_tmpIssuedAtLongitude);
        final double _tmpIssueDistanceToEquipment;
        _tmpIssueDistanceToEquipment = _cursor.getDouble(_cursorIndexOfIssueDistanceToEquipment);
        _result.setIssueDistanceToEquipment(_tmpIssueDistanceToEquipment);
        final double _tmpAppAvailableRam;
        _tmpAppAvailableRam = _cursor.getDouble(_cursorIndexOfAppAvailableRam);
        _result.setAppAvailableRam(_tmpAppAvailableRam);
        final double _tmpDeviceTotalRam;
        _tmpDeviceTotalRam = _cursor.getDouble(_cursorIndexOfDeviceTotalRam);
        _result.setDeviceTotalRam(_tmpDeviceTotalRam);
        final String _tmpDisplayLabel;
        _tmpDisplayLabel = _cursor.getString(_cursorIndexOfDisplayLabel);
        _result.setDisplayLabel(_tmpDisplayLabel);
        final int _tmpDisplayId;
        _tmpDisplayId = _cursor.getInt(_cursorIndexOfDisplayId);
        _result.setDisplayId(_tmpDisplayId);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        _result.setDisplayName(_tmpDisplayName);
        final String _tmpDatabaseUniqueKey;
        _tmpDatabaseUniqueKey = _cursor.getString(_cursorIndexOfDatabaseUniqueKey);
        _result.setDatabaseUniqueKey(_tmpDatabaseUniqueKey);
        final boolean _tmpSynced;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfSynced);
        _tmpSynced = _tmp_10 != 0;
        _result.setSynced(_tmpSynced);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result.setType(_tmpType);
        final int _tmpSearchType;
        _tmpSearchType = _cursor.getInt(_cursorIndexOfSearchType);
        _result.setSearchType(_tmpSearchType);
        final String _tmpSearchText;
        _tmpSearchText = _cursor.getString(_cursorIndexOfSearchText);
        _result.setSearchText(_tmpSearchText);
        final boolean _tmpLoading;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfLoading);
        _tmpLoading = _tmp_11 != 0;
        _result.setLoading(_tmpLoading);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpVersionCode;
        _tmpVersionCode = _cursor.getString(_cursorIndexOfVersionCode);
        _result.setVersionCode(_tmpVersionCode);
        final boolean _tmpForceUpdate;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfForceUpdate);
        _tmpForceUpdate = _tmp_12 != 0;
        _result.setForceUpdate(_tmpForceUpdate);
        final boolean _tmpMaintenanceOngoing;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfMaintenanceOngoing);
        _tmpMaintenanceOngoing = _tmp_13 != 0;
        _result.setMaintenanceOngoing(_tmpMaintenanceOngoing);
      } else {
        // The result is null, not an empty Diesel, when no open employee row exists for this
        // person, so callers must check for null.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the statement are both released in the finally, including when a getter
      // throws partway through the mapping.
      _cursor.close();
      _statement.g();
    }
  }

  /**
   * Counts open tanker-stock rows where any of eight columns contains query as a substring. The
   * single search text fills all eight placeholders.
   */
  @Override
  public LiveData<Integer> observeCountByType(final String query) {
    // SQLite LIKE is case-insensitive for ASCII letters. Numeric columns such as issueSlipNo and
    // issuedOnAtMillis are matched on their text form, so query "45" matches issueSlipNo 1452. Any
    // % or _ inside query acts as a wildcard because it is not escaped.
    final String _sql = "select count(*) from dieselIssues where  open and forTankerStock and ((assetCode like '%' || ? || '%') or (vehicleNo like '%' || ? || '%') or (issueSlipNo like '%' || ? || '%') or (issuedOnAtMillis like '%' || ? || '%') or (personName like '%' || ? || '%') or (chassisNo like '%' || ? || '%') or (serialNo like '%' || ? || '%') or (engineNo like '%' || ? || '%'))";
    // The 8 must equal the number of ? in the SQL above and the number of bindings below.
    final m _statement = m.c(_sql, 8);
    int _argIndex = 1;
    // A null query binds NULL. '%' || NULL || '%' is NULL, and LIKE against NULL matches nothing,
    // so the count is 0.
    if (query == null) {
      _statement.M(_argIndex);
    } else {
      _statement.z(_argIndex, query);
    }
    _argIndex = 2;
    if (query == null) {
      _statement.M(_argIndex);
    } else {
      _statement.z(_argIndex, query);
    }
    _argIndex = 3;
    if (query == null) {
      _statement.M(_argIndex);
    } else {
      _statement.z(_argIndex, query);
    }
    _argIndex = 4;
    if (query == null) {
      _statement.M(_argIndex);
    } else {
      _statement.z(_argIndex, query);
    }
    _argIndex = 5;
    if (query == null) {
      _statement.M(_argIndex);
    } else {
      _statement.z(_argIndex, query);
    }
    _argIndex = 6;
    if (query == null) {
      _statement.M(_argIndex);
    } else {
      _statement.z(_argIndex, query);
    }
    _argIndex = 7;
    if (query == null) {
      _statement.M(_argIndex);
    } else {
      _statement.z(_argIndex, query);
    }
    _argIndex = 8;
    if (query == null) {
      _statement.M(_argIndex);
    } else {
      _statement.z(_argIndex, query);
    }
    // The values are bound once, before the callable exists. Every later run of call() reuses this
    // same bound statement, so the LiveData keeps counting for the query given at creation.
    return __db.j().d(new String[] {"dieselIssues"}, false, new Callable<Integer>() {
      @Override
      public Integer call() {
        final Cursor _cursor = c_2.b(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            // count(*) always produces one non-null row, so for this SQL the result is the count.
            // Null can only come from the branches that this query does not reach.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query is released only once the observing callable is collected.
      @Override
      protected void finalize() {
        _statement.g();
      }
    });
  }

  /**
   * Inserts through the adapter between __db.c() and __db.h(). __db.u() runs only after
   * insertionAdapter.h returns, and __db.h() runs in the finally on either outcome.
   */
  @Override
  public void insertRequestEntity(final Diesel requestEntity) {
    __db.b();
    __db.c();
    try {
      insertionAdapter.h(requestEntity);
      __db.u();
    } finally {
      __db.h();
    }
  }

  /**
   * Makes the same adapter call as insertRequestEntity, with no separate update statement. An
   * existing row is therefore handled however that insertion handles it.
   */
  @Override
  public void updateRequestEntity(final Diesel requestEntity) {
    __db.b();
    __db.c();
    try {
      insertionAdapter.h(requestEntity);
      __db.u();
    } finally {
      __db.h();
    }
  }
}
