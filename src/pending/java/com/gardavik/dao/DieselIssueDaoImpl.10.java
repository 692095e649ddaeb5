package com.gardavik.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.j;
import androidx.room.m;
import androidx.room.q;
import androidx.room.t.b_2;
import androidx.room.t.c_2;

import b.o.a.f_2;

import com.gardavik.diesel.Diesel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO over the dieselIssues table. Each observe method prepares its SQL once, and the query itself
 * runs only inside the returned callable's call().
 */
public final class DieselIssueDaoImpl implements ServiceRequestDao {
  private final j __db;

  private final androidx.room.c_2<Diesel> __insertionAdapterOfDiesel;

  private final q __preparedStmtOfDeleteAllDiesels;

  private final q __preparedStmtOfDeleteAllDiesels_1;

  private final q __preparedStmtOfDeleteAllDiesels_2;

  private final q __preparedStmtOfDeleteAllDiesels_3;

  private final q __preparedStmtOfDeleteAllDiesels2;

  private final q __preparedStmtOfDeleteAllDiesels_7;

  private final q __preparedStmtOfDeleteAllDiesels2_1;

  private final q __preparedStmtOfDeleteAllDiesels_4;

  private final q __preparedStmtOfDeleteAllDiesels_5;

   @Override
  public LiveData<Integer> observeTotalCount() {
    // count(*) always yields exactly one non-null row, so an empty table or no matching issue
    // gives 0, not null. Only rows with both open and synced false (zero) are counted.
    final String _sql = "select count(*) from dieselIssues where not open and not synced";
    final m _statement = m.c(_sql, 0);
    // Nothing is read from the database here. The callable runs the statement built above each
    // time call() is invoked, so one statement object serves every run.
    return __db.j().d(new String[]{"dieselIssues"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = c_2.b(__db, _statement, false, null);
        try {
          final Integer _result;
          // The null result on this path and the next can only come from an empty cursor or a null
          // first column. With count(*) neither occurs, so callers see 0 for "none".
          if(_cursor.moveToFirst()) {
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

      // finalize runs only when the callable is garbage collected. It does not run when a cursor
      // closes, so the statement outlives every individual query.
      @Override
      protected void finalize() {
        _statement.g();
      }
    });
  }

   @Override
  public LiveData<List<Diesel>> observeByType(final String text) {
    // Returns closed tanker-stock issues where any of eight columns contains text as a substring,
    // newest issuedOnAtMillis first. SQLite's like matches ASCII letters case-insensitively, so
    // "ab" also finds "AB12". Numeric columns such as issuedOnAtMillis and issueSlipNo are
    // compared as text: "170" matches a millis value of 1700000000000. A text of "%" or "_" acts
    // as a wildcard, and an empty text matches every row that passes the other conditions. If text
    // is null, '%' || null || '%' is null, like yields null, and no row matches.
    final String _sql = "select * from dieselIssues where not open and forTankerStock and ((assetCode like '%' || ? || '%') or (vehicleNo like '%' || ? || '%') or (issueSlipNo like '%' || ? || '%') or (issuedOnAtMillis like '%' || ? || '%') or (personName like '%' || ? || '%') or (chassisNo like '%' || ? || '%') or (serialNo like '%' || ? || '%') or (engineNo like '%' || ? || '%')) order by issuedOnAtMillis desc";
    // The 8 here must equal the number of ? placeholders in the SQL above. Adding a searched
    // column means raising it and binding one more index.
    final m _statement = m.c(_sql, 8);
    // Every placeholder takes the same text. Indexes start at 1, and the order follows the order
    // of the columns in the where clause.
    int _argIndex = 1;
    // A null text takes its own branch at every index, so null never reaches the string-binding
    // call.
    if (text == null) {
      _statement.M(_argIndex);
    } else {
      _statement.z(_argIndex, text);
    }
    _argIndex = 2;
    if (text == null) {
      _statement.M(_argIndex);
    } else {
      _statement.z(_argIndex, text);
    }
    _argIndex = 3;
    if (text == null) {
      _statement.M(_argIndex);
    } else {
      _statement.z(_argIndex, text);
    }
    _argIndex = 4;
    if (text == null) {
      _statement.M(_argIndex);
    } else {
      _statement.z(_argIndex, text);
    }
    _argIndex = 5;
    if (text == null) {
      _statement.M(_argIndex);
    } else {
      _statement.z(_argIndex, text);
    }
    _argIndex = 6;
    if (text == null) {
      _statement.M(_argIndex);
    } else {
      _statement.z(_argIndex, text);
    }
    _argIndex = 7;
    if (text == null) {
      _statement.M(_argIndex);
    } else {
      _statement.z(_argIndex, text);
    }
    _argIndex = 8;
    if (text == null) {
      _statement.M(_argIndex);
    } else {
      _statement.z(_argIndex, text);
    }
    return __db.j().d(new String[]{"dieselIssues"}, false, new Callable<List<Diesel>>() {
      @Override
      public List<Diesel> call() throws Exception {
        // The cursor is closed in finally even if mapping throws part way, so a partial list is
        // never returned.
        final Cursor _cursor = c_2.b(__db, _statement, false, null);
        try {
          // Column positions are resolved once, by name, before the loop, so rows are not searched
          // by name per field. Changing a column name in the Diesel table means changing the
          // string here too.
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
          final int _cursorIndexOfRunningThresholdEnumId = b_2.b(_cursor, "runningThresholdEnum");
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
          // Sizing the list from getCount avoids regrowth. An empty cursor gives an empty list,
          // never null.
          final List<Diesel> _result = new ArrayList<Diesel>(_cursor.getCount());
          // A fresh Diesel is built for each row. Items in the list never share state.
          while(_cursor.moveToNext()) {
            final Diesel _item;
            _item = new Diesel();
            // viewHolderType is assigned directly to the field. Every other column goes through
            // its setter.
            _item.viewHolderType = _cursor.getInt(_cursorIndexOfViewHolderType);
            final int _tmpAutoGenerateId;
            _tmpAutoGenerateId = _cursor.getInt(_cursorIndexOfAutoGenerateId);
            _item.setAutoGenerateId(_tmpAutoGenerateId);
            final String _tmpCreatedOn;
            // getString returns null for a NULL column. String fields can therefore be null, while
            // numeric columns read as 0 when NULL.
            _tmpCreatedOn = _cursor.getString(_cursorIndexOfCreatedOn);
            _item.setCreatedOn(_tmpCreatedOn);
            final long _tmpCreatedOnMillis;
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
            // Booleans are stored as integers. Any non-zero value reads as true, so 2 or -1 also
            // count as true, and NULL reads as 0 and so as false.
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
            // open is read back even though the where clause only admits rows with open false. It
            // is read only so the entity is filled completely.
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
            // forTankerStock is always true for rows from this query, because the where clause
            // requires it.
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
            // issueSlipNo is read as an int but searched above as text, so the search matches its
            // decimal digits.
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
            // issuedOnAtMillis is read as a long, because millisecond timestamps exceed int range
            // (1700000000000 > 2147483647).
            _tmpIssuedOnAtMillis = _cursor.getLong(_cursorIndexOfIssuedOnAtMillis);
            _item.setIssuedOnAtMillis(_tmpIssuedOnAtMillis);
            // The column is named runningThresholdEnum and holds an int. The value is passed
            // through unchanged.
            final int _tmpRunningThresholdEnumId;
            _tmpRunningThresholdEnumId = _cursor.getInt(_cursorIndexOfRunningThresholdEnumId);
            _item.setRunningThresholdEnum(_tmpRunningThresholdEnumId);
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
            // synced is a boolean here, but observeTotalCount compares it in SQL with "not
            // synced". Both readings rely on 0 meaning false.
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
            _result.add(_item);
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
  public void updateLocation(int id, String address, double latitude, double longitude) {
    __db.b();
    final f_2 _stmt = this.__preparedStmtOfDeleteAllDiesels_7.a();
    int _argIndex = 1;
    // A null address takes a separate branch. Latitude, longitude and id are primitives and are
    // bound as they are.
    if (address == null) {
      _stmt.M(_argIndex);
    } else {
      _stmt.z(_argIndex, address);
    }
    _argIndex = 2;
    _stmt.O(_argIndex, latitude);
    _argIndex = 3;
    _stmt.O(_argIndex, longitude);
    _argIndex = 4;
    _stmt.m0(_argIndex, id);
    // All four arguments are bound before this call. Execution and u() then happen inside the try.
    __db.c();
    try {
      // u() is reached only if execution does not throw. On failure the finally block still runs
      // and u() is skipped.
      _stmt.E();
      __db.u();
    } finally {
      __db.h();
      this.__preparedStmtOfDeleteAllDiesels_7.f(_stmt);
    }
  }

}
