package com.gardavik.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.gardavik.diesel.Diesel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO over the dieselIssues table, implementing ServiceRequestDao. Writes run prepared statements
 * held in the fields below, and reads build a statement from SQL text inside each method. Method
 * names don't match the statements they run: saveRequest uses closeIssueStatement and
 * saveRequestFull uses markSyncedStatement. Go by the statement field, not the method name, before
 * changing bind order.
 */
@SuppressWarnings({"unchecked","deprecation"})
public final class DieselIssueDaoImpl implements ServiceRequestDao {
 private final androidx.room.j database;

 private final androidx.room.c_2<Diesel> insertionAdapter;

 private final androidx.room.q attachFingerprintStatement;

 private final androidx.room.q clearWithFaceImageStatement;

 private final androidx.room.q markSyncedStatement;

 private final androidx.room.q closeIssueStatement;

 private final androidx.room.q closeWithReopenStatement;

 private final androidx.room.q forceCloseStatement;

 private final androidx.room.q saveFilesStatement;

 private final androidx.room.q saveAssignmentForEmployeeStatement;

 private final androidx.room.q saveAssignmentForVendorStatement;

 private final androidx.room.q clearSyncStatement;

 // Binds ten values by position into closeIssueStatement and runs it. Positions 1 to 9 take the
 // remaining parameters in order, and siteId, the first parameter, is bound last at position 10.
 // The statement's placeholder order is what these positions must match, not the parameter list.
 @Override
 public void saveRequest(final int siteId, final String siteName, final long timestampMillis,
     final String driverName, final String vehicleNo, final double kmReading, final double hmsReading,
     final double issuedQuantity, final double containerCapacity, final double status) {
   // b() runs before the statement is taken and bound, and c() only after every bind, so the
   // binding calls sit outside the try block.
   this.database.b();
   final b.o.a.f_2 _stmt = this.closeIssueStatement.a();
   // Each nullable string takes its own branch: M is called for null and z only with a non-null
   // value. Any new string parameter needs the same two-way shape.
   if (siteName == null) {
     _stmt.M(1);
   } else {
     _stmt.z(1, siteName);
   }
   // timestampMillis is a long and goes through the same m0 call as the int ids, which widen to
   // long.
   _stmt.m0(2, timestampMillis);
   if (driverName == null) {
     _stmt.M(3);
   } else {
     _stmt.z(3, driverName);
   }
   if (vehicleNo == null) {
     _stmt.M(4);
   } else {
     _stmt.z(4, vehicleNo);
   }
   _stmt.O(5, kmReading);
   _stmt.O(6, hmsReading);
   _stmt.O(7, issuedQuantity);
   _stmt.O(8, containerCapacity);
   _stmt.O(9, status);
   _stmt.m0(10, siteId);
   this.database.c();
   // u() sits after E() inside the try, so it runs only when E() returns normally. h() and
   // f(_stmt) in finally run on both paths, including when E() throws, and the exception still
   // reaches the caller.
   try {
     _stmt.E();
     this.database.u();
   } finally {
     this.database.h();
     this.closeIssueStatement.f(_stmt);
   }
 }

 // Binds 27 positions into markSyncedStatement from 26 parameters. Positions run 1 to 27 without
 // gaps in parameter order, so inserting a parameter means renumbering every bind after it,
 // including the trailing one.
 @Override
 public void saveRequestFull(final String projectName, final long capturedMillis,
     final String drawingNo, final int projectTypeId, final String projectTypeName,
     final int client1Id, final String client1Name, final int client2Id, final String client2Name,
     final int assignedHeadId, final String assignedHeadName, final int assignedById,
     final String assignedByName, final int assignedToId, final String assignedToName,
     final boolean isDrawingApproved, final int drawingStatus, final boolean isFileUploaded,
     final boolean lastWorkingDayPresent, final int actualStartDateId, final int duration,
     final String durationType, final int endDateId, final double costIncurredOnLand,
     final double costIncurredOnOtherInvestment, final double invoiceRaised) {
   this.database.b();
   final b.o.a.f_2 _stmt = this.markSyncedStatement.a();
   if (projectName == null) {
     _stmt.M(1);
   } else {
     _stmt.z(1, projectName);
   }
   _stmt.m0(2, capturedMillis);
   if (drawingNo == null) {
     _stmt.M(3);
   } else {
     _stmt.z(3, drawingNo);
   }
   _stmt.m0(4, projectTypeId);
   if (projectTypeName == null) {
     _stmt.M(5);
   } else {
     _stmt.z(5, projectTypeName);
   }
   _stmt.m0(6, client1Id);
   if (client1Name == null) {
     _stmt.M(7);
   } else {
     _stmt.z(7, client1Name);
   }
   _stmt.m0(8, client2Id);
   if (client2Name == null) {
     _stmt.M(9);
   } else {
     _stmt.z(9, client2Name);
   }
   _stmt.m0(10, assignedHeadId);
   if (assignedHeadName == null) {
     _stmt.M(11);
   } else {
     _stmt.z(11, assignedHeadName);
   }
   _stmt.m0(12, assignedById);
   if (assignedByName == null) {
     _stmt.M(13);
   } else {
     _stmt.z(13, assignedByName);
   }
   _stmt.m0(14, assignedToId);
   if (assignedToName == null) {
     _stmt.M(15);
   } else {
     _stmt.z(15, assignedToName);
   }
   // Booleans are stored as integers, 1 for true and 0 for false. This matches the != 0 test used
   // when rows are read back in observeUnsynced.
   _stmt.m0(16, isDrawingApproved ? 1 : 0);
   _stmt.m0(17, drawingStatus);
   _stmt.m0(18, isFileUploaded ? 1 : 0);
   _stmt.m0(19, lastWorkingDayPresent ? 1 : 0);
   _stmt.m0(20, actualStartDateId);
   _stmt.m0(21, duration);
   if (durationType == null) {
     _stmt.M(22);
   } else {
     _stmt.z(22, durationType);
   }
   _stmt.m0(23, endDateId);
   _stmt.O(24, costIncurredOnLand);
   _stmt.O(25, costIncurredOnOtherInvestment);
   _stmt.O(26, invoiceRaised);
   // the same value is bound again as the last argument
   _stmt.m0(27, duration);
   // Same order as saveRequest: every bind happens before c(), E() and u() run inside try, and h()
   // and f() run in finally.
   this.database.c();
   try {
     _stmt.E();
     this.database.u();
   } finally {
     this.database.h();
     this.markSyncedStatement.f(_stmt);
   }
 }

 // Returns how many dieselIssues rows have issueSlipId equal to requestId, not a status code. For
 // example, 0 means no such row, and 2 means the id appears twice in the table.
 @Override
 public int getRequestStatusById(final int requestId) {
   final String _sql = "select count(*) from dieselIssues where issueSlipId = ?";
   // The second argument, 1, equals the number of ? placeholders in _sql. The query in
   // observeUnsynced has none and passes 0.
   final androidx.room.m _statement = androidx.room.m.c(_sql, 1);
   int _argIndex = 1;
   _statement.m0(_argIndex, requestId);
   this.database.b();
   // Called directly rather than through a Callable, so the read happens on the caller's thread
   // before this method returns.
   final Cursor _cursor = androidx.room.t.c_2.b(database, _statement, false, null);
   try {
     final int _result;
     // count(*) without GROUP BY always yields exactly one row, so the else branch returning 0
     // only covers a cursor that reports no rows.
     if(_cursor.moveToFirst()) {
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

 // Closed issues made for tanker stock, newest first.
 @Override
 public LiveData<List<Diesel>> observeUnsynced() {
   // Returns a LiveData whose Callable runs the query again on each call and builds a new list
   // every time. The list is empty when no row matches, never null. In the SQL, not open and
   // forTankerStock test stored integers, where 0 is false and any nonzero value is true. A NULL
   // in either column makes the condition NULL, so that row is left out.
   final String _sql = "select * from dieselIssues where not open and forTankerStock order by issuedOnAtMillis desc";
   // Built once per observeUnsynced call and shared by every run of the Callable below. With no
   // arguments to bind, reusing it needs no rebinding between runs.
   final androidx.room.m _statement = androidx.room.m.c(_sql, 0);
   return this.database.j().d(new String[] {"dieselIssues"}, false, new Callable<List<Diesel>>() {
     @Override
     public List<Diesel> call() {
       final Cursor _cursor = androidx.room.t.c_2.b(database, _statement, false, null);
       try {
         // Each index is computed once per run from a column name and reused for every row in the
         // loop. The strings are dieselIssues column names as returned by select *, so renaming a
         // column means changing its string here too.
         final int _cursorIndexOfViewHolderType = androidx.room.t.b_2.b(_cursor, "viewHolderType");
         final int _cursorIndexOfAutoGenerateId = androidx.room.t.b_2.b(_cursor, "autoGenerateId");
         final int _cursorIndexOfCreatedOn = androidx.room.t.b_2.b(_cursor, "createdOn");
         final int _cursorIndexOfCreatedOnMillis = androidx.room.t.b_2.b(_cursor, "createdOnMillis");
         final int _cursorIndexOfRegisteredOn = androidx.room.t.b_2.b(_cursor, "registeredOn");
         final int _cursorIndexOfSiteId = androidx.room.t.b_2.b(_cursor, "siteId");
         final int _cursorIndexOfSiteName = androidx.room.t.b_2.b(_cursor, "siteName");
         final int _cursorIndexOfDepartmentId = androidx.room.t.b_2.b(_cursor, "departmentId");
         final int _cursorIndexOfDepartmentName = androidx.room.t.b_2.b(_cursor, "departmentName");
         final int _cursorIndexOfHodId = androidx.room.t.b_2.b(_cursor, "hodId");
         final int _cursorIndexOfHodName = androidx.room.t.b_2.b(_cursor, "hodName");
         final int _cursorIndexOfPreparedById = androidx.room.t.b_2.b(_cursor, "preparedById");
         final int _cursorIndexOfPreparedByName = androidx.room.t.b_2.b(_cursor, "preparedByName");
         final int _cursorIndexOfApprovedById = androidx.room.t.b_2.b(_cursor, "approvedById");
         final int _cursorIndexOfApprovedByName = androidx.room.t.b_2.b(_cursor, "approvedByName");
         final int _cursorIndexOfSupervisorId = androidx.room.t.b_2.b(_cursor, "supervisorId");
         final int _cursorIndexOfSupervisorName = androidx.room.t.b_2.b(_cursor, "supervisorName");
         final int _cursorIndexOfApproved = androidx.room.t.b_2.b(_cursor, "approved");
         final int _cursorIndexOfStatus = androidx.room.t.b_2.b(_cursor, "status");
         final int _cursorIndexOfOpen = androidx.room.t.b_2.b(_cursor, "open");
         final int _cursorIndexOfRegularIssue = androidx.room.t.b_2.b(_cursor, "regularIssue");
         final int _cursorIndexOfEquipmentId = androidx.room.t.b_2.b(_cursor, "equipmentId");
         final int _cursorIndexOfNature = androidx.room.t.b_2.b(_cursor, "nature");
         final int _cursorIndexOfChassisNo = androidx.room.t.b_2.b(_cursor, "chassisNo");
         final int _cursorIndexOfEngineNo = androidx.room.t.b_2.b(_cursor, "engineNo");
         final int _cursorIndexOfSerialNo = androidx.room.t.b_2.b(_cursor, "serialNo");
         final int _cursorIndexOfMinRunning = androidx.room.t.b_2.b(_cursor, "minRunning");
         final int _cursorIndexOfMaxRunning = androidx.room.t.b_2.b(_cursor, "maxRunning");
         final int _cursorIndexOfGpsDeviceId = androidx.room.t.b_2.b(_cursor, "gpsDeviceId");
         final int _cursorIndexOfAssetCode = androidx.room.t.b_2.b(_cursor, "assetCode");
         final int _cursorIndexOfPersonDeptId = androidx.room.t.b_2.b(_cursor, "personDeptId");
         final int _cursorIndexOfPersonId = androidx.room.t.b_2.b(_cursor, "personId");
         final int _cursorIndexOfPersonName = androidx.room.t.b_2.b(_cursor, "personName");
         final int _cursorIndexOfPersonType = androidx.room.t.b_2.b(_cursor, "personType");
         final int _cursorIndexOfVehicleNo = androidx.room.t.b_2.b(_cursor, "vehicleNo");
         final int _cursorIndexOfVehicleDriverId = androidx.room.t.b_2.b(_cursor, "vehicleDriverId");
         final int _cursorIndexOfVehicleDriverName = androidx.room.t.b_2.b(_cursor, "vehicleDriverName");
         final int _cursorIndexOfQuantityRequested = androidx.room.t.b_2.b(_cursor, "quantityRequested");
         final int _cursorIndexOfLastOdoReading = androidx.room.t.b_2.b(_cursor, "lastOdoReading");
         final int _cursorIndexOfLastFuelReading = androidx.room.t.b_2.b(_cursor, "lastFuelReading");
         final int _cursorIndexOfForTankerStock = androidx.room.t.b_2.b(_cursor, "forTankerStock");
         final int _cursorIndexOfForContractor = androidx.room.t.b_2.b(_cursor, "forContractor");
         final int _cursorIndexOfForEmployee = androidx.room.t.b_2.b(_cursor, "forEmployee");
         final int _cursorIndexOfOdometerDamaged = androidx.room.t.b_2.b(_cursor, "odometerDamaged");
         final int _cursorIndexOfDistanceCovered = androidx.room.t.b_2.b(_cursor, "distanceCovered");
         final int _cursorIndexOfCurrentOdoReading = androidx.room.t.b_2.b(_cursor, "currentOdoReading");
         final int _cursorIndexOfCurrentFuelReading = androidx.room.t.b_2.b(_cursor, "currentFuelReading");
         final int _cursorIndexOfForceClosed = androidx.room.t.b_2.b(_cursor, "forceClosed");
         final int _cursorIndexOfRejected = androidx.room.t.b_2.b(_cursor, "rejected");
         final int _cursorIndexOfReasonId = androidx.room.t.b_2.b(_cursor, "reasonId");
         final int _cursorIndexOfReasonStr = androidx.room.t.b_2.b(_cursor, "reasonStr");
         final int _cursorIndexOfIssueSlipId = androidx.room.t.b_2.b(_cursor, "issueSlipId");
         final int _cursorIndexOfIssueSlipNo = androidx.room.t.b_2.b(_cursor, "issueSlipNo");
         final int _cursorIndexOfFileUploaded = androidx.room.t.b_2.b(_cursor, "fileUploaded");
         final int _cursorIndexOfFaceImagePath = androidx.room.t.b_2.b(_cursor, "faceImagePath");
         final int _cursorIndexOfFilesArrayStr = androidx.room.t.b_2.b(_cursor, "filesArrayStr");
         final int _cursorIndexOfIssuedQuantity = androidx.room.t.b_2.b(_cursor, "issuedQuantity");
         final int _cursorIndexOfIssuedOnAt = androidx.room.t.b_2.b(_cursor, "issuedOnAt");
         final int _cursorIndexOfIssuedOnAtMillis = androidx.room.t.b_2.b(_cursor, "issuedOnAtMillis");
         final int _cursorIndexOfRunningThresholdEnum = androidx.room.t.b_2.b(_cursor, "runningThresholdEnum");
         final int _cursorIndexOfIssuedOnSiteId = androidx.room.t.b_2.b(_cursor, "issuedOnSiteId");
         final int _cursorIndexOfIssuedByEmpId = androidx.room.t.b_2.b(_cursor, "issuedByEmpId");
         final int _cursorIndexOfIssuedByTankerId = androidx.room.t.b_2.b(_cursor, "issuedByTankerId");
         final int _cursorIndexOfIssuedByTankerName = androidx.room.t.b_2.b(_cursor, "issuedByTankerName");
         final int _cursorIndexOfIssuedAtLatitude = androidx.room.t.b_2.b(_cursor, "issuedAtLatitude");
         final int _cursorIndexOfIssuedAtLongitude = androidx.room.t.b_2.b(_cursor, "issuedAtLongitude");
         final int _cursorIndexOfIssueDistanceToEquipment = androidx.room.t.b_2.b(_cursor, "issueDistanceToEquipment");
         final int _cursorIndexOfAppAvailableRam = androidx.room.t.b_2.b(_cursor, "appAvailableRam");
         final int _cursorIndexOfDeviceTotalRam = androidx.room.t.b_2.b(_cursor, "deviceTotalRam");
         final int _cursorIndexOfDisplayLabel = androidx.room.t.b_2.b(_cursor, "displayLabel");
         final int _cursorIndexOfDisplayId = androidx.room.t.b_2.b(_cursor, "displayId");
         final int _cursorIndexOfDisplayName = androidx.room.t.b_2.b(_cursor, "displayName");
         final int _cursorIndexOfDatabaseUniqueKey = androidx.room.t.b_2.b(_cursor, "databaseUniqueKey");
         final int _cursorIndexOfSynced = androidx.room.t.b_2.b(_cursor, "synced");
         final int _cursorIndexOfType = androidx.room.t.b_2.b(_cursor, "type");
         final int _cursorIndexOfSearchType = androidx.room.t.b_2.b(_cursor, "searchType");
         final int _cursorIndexOfSearchText = androidx.room.t.b_2.b(_cursor, "searchText");
         final int _cursorIndexOfLoading = androidx.room.t.b_2.b(_cursor, "loading");
         final int _cursorIndexOfId = androidx.room.t.b_2.b(_cursor, "id");
         final int _cursorIndexOfVersionCode = androidx.room.t.b_2.b(_cursor, "versionCode");
         final int _cursorIndexOfForceUpdate = androidx.room.t.b_2.b(_cursor, "forceUpdate");
         final int _cursorIndexOfMaintenanceOngoing = androidx.room.t.b_2.b(_cursor, "maintenanceOngoing");
         // Sized to the cursor's row count, so the list doesn't have to grow while rows are added.
         final List<Diesel> _result = new ArrayList<Diesel>(_cursor.getCount());
         while (_cursor.moveToNext()) {
           final Diesel _item;
           _item = new Diesel();
           final int _tmpViewHolderType;
           _tmpViewHolderType = _cursor.getInt(_cursorIndexOfViewHolderType);
           // viewHolderType is written to the field directly, while every other column goes
           // through a setter.
           _item.viewHolderType = _tmpViewHolderType;
           final int _tmpAutoGenerateId;
           _tmpAutoGenerateId = _cursor.getInt(_cursorIndexOfAutoGenerateId);
           _item.setAutoGenerateId(_tmpAutoGenerateId);
           final String _tmpCreatedOn;
           _tmpCreatedOn = _cursor.getString(_cursorIndexOfCreatedOn);
           _item.setCreatedOn(_tmpCreatedOn);
           // Millisecond timestamps and gpsDeviceId are read with getLong because getInt would cut
           // them down. A millis value such as 1,700,000,000,000 is far above the int limit of
           // 2,147,483,647.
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
           final boolean _tmpApproved;
           final int _tmp;
           // Integer flag columns become booleans through != 0, so any nonzero stored value reads
           // as true, not only 1.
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

     // g() runs on the statement only when this Callable is finalized, not after each run, because
     // later runs reuse the same statement.
     @Override
     protected void finalize() {
       _statement.g();
     }
   });
 }
}
