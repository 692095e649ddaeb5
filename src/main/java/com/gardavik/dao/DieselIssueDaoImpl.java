package com.gardavik.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.gardavik.diesel.Diesel;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO over the dieselIssues table. Writes go through statements built once in the
 * constructor. Reads come back as LiveData that re-runs whenever that table changes.
 */
public final class DieselIssueDaoImpl implements ServiceRequestDao {
  private final androidx.room.RoomDatabase database;

  private final androidx.room.EntityInsertionAdapter<Diesel> insertionAdapter;

  private final androidx.room.SharedSQLiteStatement updateEquipmentRequestStatement;

  private final androidx.room.SharedSQLiteStatement updateContractorRequestStatement;

  private final androidx.room.SharedSQLiteStatement updateEmployeeRequestStatement;

  private final androidx.room.SharedSQLiteStatement updateReadingsStatement;

  private final androidx.room.SharedSQLiteStatement refreshEquipmentRequestStatement;

  private final androidx.room.SharedSQLiteStatement refreshContractorRequestStatement;

  private final androidx.room.SharedSQLiteStatement refreshEmployeeRequestStatement;

  private final androidx.room.SharedSQLiteStatement updateEquipmentDeviceStatement;

  private final androidx.room.SharedSQLiteStatement updateContractorDeviceStatement;

  private final androidx.room.SharedSQLiteStatement updateEmployeeDeviceStatement;

  private final androidx.room.SharedSQLiteStatement deleteEquipmentIssue;

  private final androidx.room.SharedSQLiteStatement deleteContractorIssue;

  private final androidx.room.SharedSQLiteStatement deleteEmployeeIssue;

  private final androidx.room.SharedSQLiteStatement deleteOpenStatement;

  private final androidx.room.SharedSQLiteStatement deleteSyncedStatement;

  /**
   * Every SharedSQLiteStatement here is compiled on first use and reused after that, so their SQL
   * text must stay constant.
   */
  public DieselIssueDaoImpl(androidx.room.RoomDatabase __db) {
    this.database = __db;

    this.insertionAdapter = new androidx.room.EntityInsertionAdapter<Diesel>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an autoGenerateId of 0 into NULL, so SQLite can assign the key
        // itself. A non-zero id is stored as given. INSERT OR REPLACE removes any existing row
        // that conflicts on a unique key before inserting.
        return "INSERT OR REPLACE INTO `dieselIssues` (`viewHolderType`,`autoGenerateId`,`createdOn`,`createdOnMillis`,`registeredOn`,`siteId`,`siteName`,`departmentId`,`departmentName`,`hodId`,`hodName`,`preparedById`,`preparedByName`,`approvedById`,`approvedByName`,`supervisorId`,`supervisorName`,`approved`,`status`,`open`,`regularIssue`,`equipmentId`,`nature`,`chassisNo`,`engineNo`,`serialNo`,`minRunning`,`maxRunning`,`gpsDeviceId`,`assetCode`,`personDeptId`,`personId`,`personName`,`personType`,`vehicleNo`,`vehicleDriverId`,`vehicleDriverName`,`quantityRequested`,`lastOdoReading`,`lastFuelReading`,`forTankerStock`,`forContractor`,`forEmployee`,`odometerDamaged`,`distanceCovered`,`currentOdoReading`,`currentFuelReading`,`forceClosed`,`rejected`,`reasonId`,`reasonStr`,`issueSlipId`,`issueSlipNo`,`fileUploaded`,`faceImagePath`,`filesArrayStr`,`issuedQuantity`,`issuedOnAt`,`issuedOnAtMillis`,`runningThresholdEnum`,`issuedOnSiteId`,`issuedByEmpId`,`issuedByTankerId`,`issuedByTankerName`,`issuedAtLatitude`,`issuedAtLongitude`,`issueDistanceToEquipment`,`appAvailableRam`,`deviceTotalRam`,`displayLabel`,`displayId`,`displayName`,`databaseUniqueKey`,`synced`,`type`,`searchType`,`searchText`,`loading`,`id`,`versionCode`,`forceUpdate`,`maintenanceOngoing`) VALUES (?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binding is positional. Index N fills the Nth column of the list above whatever the getter
      // is called, so adding, removing or reordering a column means shifting every later index to
      // match. There are 82 placeholders here.
      @Override
      public void bind(androidx.sqlite.db.SupportSQLiteStatement stmt, Diesel value) {
        stmt.bindLong(1, value.viewHolderType);
        stmt.bindLong(2, value.getAutoGenerateId());
        // Null strings are bound as SQL NULL, while primitive fields always bind a value.
        if (value.getCreatedOn() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCreatedOn());
        }
        stmt.bindLong(4, value.getCreatedOnMillis());
        if (value.getRegisteredOn() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRegisteredOn());
        }
        stmt.bindLong(6, value.getSiteId());
        if (value.getSiteName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSiteName());
        }
        stmt.bindLong(8, value.getDepartmentId());
        if (value.getDepartmentName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDepartmentName());
        }
        stmt.bindLong(10, value.getHodId());
        if (value.getHodName() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getHodName());
        }
        stmt.bindLong(12, value.getPreparedById());
        if (value.getPreparedByName() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getPreparedByName());
        }
        stmt.bindLong(14, value.getApprovedById());
        if (value.getApprovedByName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getApprovedByName());
        }
        stmt.bindLong(16, value.getSupervisorId());
        if (value.getSupervisorName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSupervisorName());
        }
        // Booleans are stored as 1 or 0. The WHERE clauses below test them directly, as in "where
        // open".
        stmt.bindLong(18, value.isApproved() ? 1L : 0L);
        stmt.bindLong(19, value.getStatus());
        stmt.bindLong(20, value.isOpen() ? 1L : 0L);
        stmt.bindLong(21, value.isRegularIssue() ? 1L : 0L);
        stmt.bindLong(22, value.getEquipmentId());
        if (value.getNature() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getNature());
        }
        if (value.getChassisNo() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getChassisNo());
        }
        if (value.getEngineNo() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getEngineNo());
        }
        if (value.getSerialNo() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getSerialNo());
        }
        stmt.bindDouble(27, value.getMinRunning());
        stmt.bindDouble(28, value.getMaxRunning());
        stmt.bindLong(29, value.getGpsDeviceId());
        if (value.getAssetCode() == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.getAssetCode());
        }
        stmt.bindLong(31, value.getPersonDeptId());
        stmt.bindLong(32, value.getPersonId());
        if (value.getPersonName() == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.getPersonName());
        }
        stmt.bindLong(34, value.getPersonType());
        if (value.getVehicleNo() == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.getVehicleNo());
        }
        stmt.bindLong(36, value.getVehicleDriverId());
        if (value.getVehicleDriverName() == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.getVehicleDriverName());
        }
        stmt.bindDouble(38, value.getQuantityRequested());
        stmt.bindDouble(39, value.getLastOdoReading());
        stmt.bindDouble(40, value.getLastFuelReading());
        stmt.bindLong(41, value.isForTankerStock() ? 1L : 0L);
        stmt.bindLong(42, value.isForContractor() ? 1L : 0L);
        stmt.bindLong(43, value.isForEmployee() ? 1L : 0L);
        stmt.bindLong(44, value.isOdometerDamaged() ? 1L : 0L);
        stmt.bindDouble(45, value.getDistanceCovered());
        stmt.bindDouble(46, value.getCurrentOdoReading());
        stmt.bindDouble(47, value.getCurrentFuelReading());
        stmt.bindLong(48, value.isForceClosed() ? 1L : 0L);
        stmt.bindLong(49, value.isRejected() ? 1L : 0L);
        stmt.bindLong(50, value.getReasonId());
        if (value.getReasonStr() == null) {
          stmt.bindNull(51);
        } else {
          stmt.bindString(51, value.getReasonStr());
        }
        stmt.bindLong(52, value.getIssueSlipId());
        stmt.bindLong(53, value.getIssueSlipNo());
        stmt.bindLong(54, value.isFileUploaded() ? 1L : 0L);
        if (value.getFaceImagePath() == null) {
          stmt.bindNull(55);
        } else {
          stmt.bindString(55, value.getFaceImagePath());
        }
        if (value.getFilesArrayStr() == null) {
          stmt.bindNull(56);
        } else {
          stmt.bindString(56, value.getFilesArrayStr());
        }
        stmt.bindDouble(57, value.getIssuedQuantity());
        if (value.getIssuedOnAt() == null) {
          stmt.bindNull(58);
        } else {
          stmt.bindString(58, value.getIssuedOnAt());
        }
        stmt.bindLong(59, value.getIssuedOnAtMillis());
        stmt.bindLong(60, value.getRunningThresholdEnum());
        stmt.bindLong(61, value.getIssuedOnSiteId());
        stmt.bindLong(62, value.getIssuedByEmpId());
        stmt.bindLong(63, value.getIssuedByTankerId());
        if (value.getIssuedByTankerName() == null) {
          stmt.bindNull(64);
        } else {
          stmt.bindString(64, value.getIssuedByTankerName());
        }
        stmt.bindDouble(65, value.getIssuedAtLatitude());
        stmt.bindDouble(66, value.getIssuedAtLongitude());
        stmt.bindDouble(67, value.getIssueDistanceToEquipment());
        stmt.bindDouble(68, value.getAppAvailableRam());
        stmt.bindDouble(69, value.getDeviceTotalRam());
        if (value.getDisplayLabel() == null) {
          stmt.bindNull(70);
        } else {
          stmt.bindString(70, value.getDisplayLabel());
        }
        stmt.bindLong(71, value.getDisplayId());
        if (value.getDisplayName() == null) {
          stmt.bindNull(72);
        } else {
          stmt.bindString(72, value.getDisplayName());
        }
        if (value.getDatabaseUniqueKey() == null) {
          stmt.bindNull(73);
        } else {
          stmt.bindString(73, value.getDatabaseUniqueKey());
        }
        stmt.bindLong(74, value.isSynced() ? 1L : 0L);
        stmt.bindLong(75, value.getType());
        stmt.bindLong(76, value.getQueueIndex());
        if (value.getRemarks() == null) {
          stmt.bindNull(77);
        } else {
          stmt.bindString(77, value.getRemarks());
        }
        stmt.bindLong(78, value.isLoading() ? 1L : 0L);
        stmt.bindLong(79, value.getId());
        if (value.getVersionCode() == null) {
          stmt.bindNull(80);
        } else {
          stmt.bindString(80, value.getVersionCode());
        }
        stmt.bindLong(81, value.isForceUpdate() ? 1L : 0L);
        stmt.bindLong(82, value.isMaintenanceOngoing() ? 1L : 0L);
      }
    };
    this.updateEquipmentRequestStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rewrites the header and request fields of every open row for one equipment that has the
        // given forTankerStock flag, with bound arguments 1 to 40 followed by equipmentId and
        // forTankerStock. Closed rows are never touched, and if several open rows match, all of
        // them change.
        final String _query = "update dieselIssues set createdOn = ?, createdOnMillis = ?, registeredOn = ?, siteId = ?, siteName = ?, departmentId = ?, departmentName = ?, hodId = ?, hodName = ?, preparedById = ?, preparedByName = ?, approvedById = ?, approvedByName = ?, supervisorId = ?, supervisorName = ?, approved = ?, status = ?, open = ?, regularIssue = ?, equipmentId = ?, nature = ?, chassisNo = ?, engineNo = ?, serialNo = ?, minRunning = ?, maxRunning = ?, gpsDeviceId = ?, assetCode = ?, personDeptId = ?, personId = ?, personName = ?, personType = ?, vehicleNo = ?, vehicleDriverId = ?, vehicleDriverName = ?, quantityRequested = ?, lastOdoReading = ?, lastFuelReading = ?, forContractor = ?, forEmployee = ? where open and equipmentId = ? and forTankerStock =?";
        return _query;
      }
    };
    this.updateContractorRequestStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same idea as the equipment form, keyed by personId, and limited to open rows flagged
        // forContractor. Equipment and vehicle columns are left as they are.
        final String _query = "update dieselIssues set createdOn = ?, createdOnMillis = ?, registeredOn = ?, siteId = ?, siteName = ?, departmentId = ?, departmentName = ?, hodId = ?, hodName = ?, preparedById = ?, preparedByName = ?, approvedById = ?, approvedByName = ?, supervisorId = ?, supervisorName = ?, approved = ?, status = ?, open = ?, regularIssue = ?, personDeptId = ?, personId = ?, personName = ?, personType = ?, quantityRequested = ?, lastOdoReading = ?, lastFuelReading = ? where open and forContractor and personId = ?";
        return _query;
      }
    };
    this.updateEmployeeRequestStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Employee counterpart of the contractor update: open rows flagged forEmployee with the
        // given personId.
        final String _query = "update dieselIssues set createdOn = ?, createdOnMillis = ?, registeredOn = ?, siteId = ?, siteName = ?, departmentId = ?, departmentName = ?, hodId = ?, hodName = ?, preparedById = ?, preparedByName = ?, approvedById = ?, approvedByName = ?, supervisorId = ?, supervisorName = ?, approved = ?, status = ?, open = ?, regularIssue = ?, personDeptId = ?, personId = ?, personName = ?, personType = ?, quantityRequested = ?, lastOdoReading = ?, lastFuelReading = ? where open and forEmployee and personId = ?";
        return _query;
      }
    };
    this.updateReadingsStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Keyed only by issueSlipId, so it updates open and closed rows alike. Every row sharing
        // that slip id is changed.
        final String _query = "update dieselIssues set currentOdoReading = ?, currentFuelReading = ?, lastOdoReading = ?, lastFuelReading = ?, filesArrayStr = ?, fileUploaded = ? where issueSlipId = ?";
        return _query;
      }
    };
    this.refreshEquipmentRequestStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A narrower refresh of timestamps, face image, device RAM and request quantities for the
        // open row or rows of one equipment. The contractor and employee forms below differ only
        // in their WHERE clause.
        final String _query = "update dieselIssues set createdOn = ?, createdOnMillis = ?, registeredOn = ?, faceImagePath = ?, appAvailableRam = ?, deviceTotalRam = ?, quantityRequested = ?, lastOdoReading = ?, lastFuelReading = ? where open and equipmentId = ?";
        return _query;
      }
    };
    this.refreshContractorRequestStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update dieselIssues set createdOn = ?, createdOnMillis = ?, registeredOn = ?, faceImagePath = ?, appAvailableRam = ?, deviceTotalRam = ?, quantityRequested = ?, lastOdoReading = ?, lastFuelReading = ? where open and forContractor and personId = ?";
        return _query;
      }
    };
    this.refreshEmployeeRequestStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update dieselIssues set createdOn = ?, createdOnMillis = ?, registeredOn = ?, faceImagePath = ?, appAvailableRam = ?, deviceTotalRam = ?, quantityRequested = ?, lastOdoReading = ?, lastFuelReading = ? where open and forEmployee and personId = ?";
        return _query;
      }
    };
    this.updateEquipmentDeviceStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Touches only the face image path and the RAM figures, leaving timestamps and quantities
        // unchanged.
        final String _query = "update dieselIssues set faceImagePath = ?, appAvailableRam = ?, deviceTotalRam = ? where open and equipmentId = ?";
        return _query;
      }
    };
    this.updateContractorDeviceStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update dieselIssues set faceImagePath = ?, appAvailableRam = ?, deviceTotalRam = ? where open and forContractor and personId = ?";
        return _query;
      }
    };
    this.updateEmployeeDeviceStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update dieselIssues set faceImagePath = ?, appAvailableRam = ?, deviceTotalRam = ? where open and forEmployee and personId = ?";
        return _query;
      }
    };
    this.deleteEquipmentIssue = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes only closed rows whose issuedOnAt text equals the argument exactly. A row with
        // NULL issuedOnAt never matches "=", so it survives.
        final String _query = "delete from dieselIssues where not open and equipmentId = ? and issuedOnAt = ?";
        return _query;
      }
    };
    this.deleteContractorIssue = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from dieselIssues where not open and forContractor and personId = ? and issuedOnAt = ?";
        return _query;
      }
    };
    this.deleteEmployeeIssue = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from dieselIssues where not open and forEmployee and personId = ? and issuedOnAt = ?";
        return _query;
      }
    };
    this.deleteOpenStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Drops every open row whatever its synced flag, so unsaved open requests go with it.
        final String _query = "delete from dieselIssues where open";
        return _query;
      }
    };
    this.deleteSyncedStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public java.lang.String createQuery() {
        // Keeps closed rows that are not yet synced, as well as every open row.
        final java.lang.String _query = "delete from dieselIssues where not open and synced";
        return _query;
      }
    };
    new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public java.lang.String createQuery() {
        final java.lang.String _query = "delete from dieselIssues";
        return _query;
      }
    };
  }

  @Override
  public LiveData<Integer> countLiveByEmployee(String filter) {
    // One filter is matched as a substring against eight columns, and a row counts if any of them
    // contains it. LIKE converts the numeric issueSlipNo and issuedOnAtMillis to text first, so a
    // filter of "17" matches a millis value of 1700000000000. In the filter, % and _ act as
    // wildcards, and for ASCII letters the match ignores case. Only open rows not flagged
    // forTankerStock are counted.
    final String _sql = "select count(*) from dieselIssues where open and not forTankerStock and ((assetCode like '%' || ? || '%') or (vehicleNo like '%' || ? || '%') or (issueSlipNo like '%' || ? || '%') or (issuedOnAtMillis like '%' || ? || '%') or (personName like '%' || ? || '%') or (chassisNo like '%' || ? || '%') or (serialNo like '%' || ? || '%') or (engineNo like '%' || ? || '%'))";
    // The 8 must equal the number of ? placeholders in the SQL, because the binds below fill
    // indexes 1 to 8.
    final androidx.room.RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 8);
    int _argIndex = 1;
    // A null filter makes '%' || NULL || '%' NULL, and LIKE against NULL is never true, so the
    // count is 0 rather than every open row. An empty string instead matches every row whose
    // compared column is not NULL.
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex = 2;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex = 3;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex = 4;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex = 5;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex = 6;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex = 7;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    _argIndex = 8;
    if (filter == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, filter);
    }
    // The second argument is false, so the query does not run inside a transaction. Any write to
    // dieselIssues through this database invalidates the LiveData and re-runs call() while it has
    // active observers.
    return this.database.getInvalidationTracker().createLiveData(new String[]{"dieselIssues"}, false, new Callable<Integer>() {
      @Override
      public Integer call() {
        // The same bound statement is reused on every re-run, which is why it is not released
        // after each query.
        final Cursor _cursor = androidx.room.util.DBUtil.query(DieselIssueDaoImpl.this.database, _statement, false, null);
        try {
          final Integer _result;
          // count(*) with no GROUP BY always returns exactly one non-null row, so in practice this
          // yields an Integer of 0 or more. The null branches are defensive.
          if (_cursor.moveToFirst()) {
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
          // The cursor is closed even if reading the value throws, so a failed read does not leak
          // it.
          _cursor.close();
        }
      }

      // The statement goes back to Room's pool only when this callable is garbage collected,
      // because the LiveData may run it again at any time before then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Diesel findContractorRequest(final int personId) {
    // SQLite treats any nonzero integer as true, so the bare open and forContractor terms
    // match rows where those flags are stored as 1. With no ORDER BY, which row comes first is
    // unspecified when several match.
    final String _sql = "select * from dieselIssues where open and forContractor and personId = ?";
    // The argument count of 1 must equal the number of ? placeholders in the SQL. The
    // statement is taken from a shared pool and is handed back in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite bind positions start at 1, not 0.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, personId);
    // Room rejects this blocking call when it is made from inside a suspending transaction.
    this.database.assertNotSuspendingTransaction();
    // Passing false returns the cursor as is, without first copying it into memory. Null means
    // the query has no cancellation signal.
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Every column index is resolved once, before any row is read. Because the query
      // selects *, each of these names must exist in the table, or getColumnIndexOrThrow
      // throws. Renaming or dropping a column therefore fails here at runtime, not at build
      // time.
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
      // Only the first row is mapped and any further matches are ignored. An empty result
      // skips straight to null.
      if (_cursor.moveToFirst()) {
        _result = new Diesel();
        // This one value is written to the field directly, while every other value goes
        // through its setter.
        _result.viewHolderType = _cursor.getInt(_cursorIndexOfViewHolderType);
        _result.setAutoGenerateId(_cursor.getInt(_cursorIndexOfAutoGenerateId));
        // String columns holding SQL NULL come back as null, so these setters can receive
        // null.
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
        final int _tmp;
        // Booleans are stored as integers and any nonzero value counts as true. For
        // example, 1 and 2 both give true and 0 gives false. The same rule applies to
        // every flag below.
        _tmp = _cursor.getInt(_cursorIndexOfApproved);
        _result.setApproved(_tmp != 0);
        _result.setStatus(_cursor.getInt(_cursorIndexOfStatus));
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfOpen);
        _result.setOpen(_tmp_1 != 0);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfRegularIssue);
        _result.setRegularIssue(_tmp_2 != 0);
        _result.setEquipmentId(_cursor.getInt(_cursorIndexOfEquipmentId));
        _result.setNature(_cursor.getString(_cursorIndexOfNature));
        _result.setChassisNo(_cursor.getString(_cursorIndexOfChassisNo));
        _result.setEngineNo(_cursor.getString(_cursorIndexOfEngineNo));
        _result.setSerialNo(_cursor.getString(_cursorIndexOfSerialNo));
        _result.setMinRunning(_cursor.getDouble(_cursorIndexOfMinRunning));
        _result.setMaxRunning(_cursor.getDouble(_cursorIndexOfMaxRunning));
        // Unlike the other ids, this one is read as a long, so values above the int range
        // survive intact.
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
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfForTankerStock);
        _result.setForTankerStock(_tmp_3 != 0);
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfForContractor);
        _result.setForContractor(_tmp_4 != 0);
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfForEmployee);
        _result.setForEmployee(_tmp_5 != 0);
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfOdometerDamaged);
        _result.setOdometerDamaged(_tmp_6 != 0);
        _result.setDistanceCovered(_cursor.getDouble(_cursorIndexOfDistanceCovered));
        _result.setCurrentOdoReading(_cursor.getDouble(_cursorIndexOfCurrentOdoReading));
        _result.setCurrentFuelReading(_cursor.getDouble(_cursorIndexOfCurrentFuelReading));
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfForceClosed);
        _result.setForceClosed(_tmp_7 != 0);
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfRejected);
        _result.setRejected(_tmp_8 != 0);
        _result.setReasonId(_cursor.getInt(_cursorIndexOfReasonId));
        _result.setReasonStr(_cursor.getString(_cursorIndexOfReasonStr));
        _result.setIssueSlipId(_cursor.getInt(_cursorIndexOfIssueSlipId));
        _result.setIssueSlipNo(_cursor.getInt(_cursorIndexOfIssueSlipNo));
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfFileUploaded);
        _result.setFileUploaded(_tmp_9 != 0);
        _result.setFaceImagePath(_cursor.getString(_cursorIndexOfFaceImagePath));
        _result.setFilesArrayStr(_cursor.getString(_cursorIndexOfFilesArrayStr));
        _result.setIssuedQuantity(_cursor.getDouble(_cursorIndexOfIssuedQuantity));
        _result.setIssuedOnAt(_cursor.getString(_cursorIndexOfIssuedOnAt));
        // Millisecond timestamps need a long. A present-day epoch value of about 1.7e12 is
        // far above the int maximum of 2,147,483,647 and would overflow if read with
        // getInt.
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
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfSynced);
        _result.setSynced(_tmp_10 != 0);
        _result.setType(_cursor.getInt(_cursorIndexOfType));
        _result.setSearchType(_cursor.getInt(_cursorIndexOfSearchType));
        _result.setSearchText(_cursor.getString(_cursorIndexOfSearchText));
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfLoading);
        _result.setLoading(_tmp_11 != 0);
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        // The version code is kept as text, not as a number.
        _result.setVersionCode(_cursor.getString(_cursorIndexOfVersionCode));
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfForceUpdate);
        _result.setForceUpdate(_tmp_12 != 0);
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfMaintenanceOngoing);
        _result.setMaintenanceOngoing(_tmp_13 != 0);
      } else {
        // Callers must handle null, which means no open contractor issue exists for this
        // person.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Diesel> observeRequestById(final int dieselId) {
    final String _sql = "select * from dieselIssues where autoGenerateId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dieselId);
    // The LiveData re-runs this callable each time the dieselIssues table is invalidated, so any
    // write to that table makes observers re-query. It emits null when no row has the given
    // autoGenerateId.
    return database.getInvalidationTracker().createLiveData(new String[]{"dieselIssues"}, false, new Callable<Diesel>() {
      @Override
      public Diesel call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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

  /**
   * Deletes the closed (issued) copies for contractor id whose issuedOnAt is the given text
   * (deleteContractorIssue), once the server has the issue. The parameter names are older than the
   * statement.
   */
  @Override
  public void updateRequestStatus(final int id, final String remarks) {
    // Room rejects this blocking call when it is made from inside a suspending (coroutine)
    // transaction.
    database.assertNotSuspendingTransaction();
    // The shared statement is reused across calls. It is returned in the finally block so the next
    // caller can acquire it even if the update throws.
    final SupportSQLiteStatement _stmt = deleteContractorIssue.acquire();
    int _argIndex = 1;
    // Placeholder 1 takes the id and placeholder 2 the remarks. The statement's SQL must keep that
    // order.
    _stmt.bindLong(_argIndex, id);
    _argIndex = 2;
    // A null remarks value is bound as SQL NULL, which matches no row.
    if (remarks == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, remarks);
    }
    // The single delete runs inside a Room transaction, so observers of dieselIssues, such as
    // observeRequestById, are notified once it ends.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
      // rolls the update back. The transaction is closed before the statement is released.
      database.endTransaction();
      deleteContractorIssue.release(_stmt);
    }
  }

  @Override
  public int countAll() {
    // Counts only rows that are neither open nor for tanker stock. A row with NULL in either
    // column is not counted, because NOT NULL is NULL in SQLite.
    final String _sql = "select count(*) from dieselIssues where not open and not forTankerStock";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
   * Placeholders 1 to 9 take createdOn, createdOnMillis, registeredOn, faceImagePath,
   * appAvailableRam, deviceTotalRam, quantityRequested, lastOdoReading and lastFuelReading in that
   * order. id is bound last, at 10, even though it is the first parameter. Reordering the method
   * parameters does not move the placeholders.
   */
  @Override
  public void updateRequestDetails(final int id, final String createdOn, final long createdOnMillis,
      final String registeredOn, final String faceImagePath, final double appAvailableRam,
      final double deviceTotalRam, final double quantityRequested, final double lastOdoReading,
      final double lastFuelReading) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = refreshContractorRequestStatement.acquire();
    int _argIndex = 1;
    // Null strings are bound as SQL NULL. This applies to createdOn, registeredOn and faceImagePath
    // alike.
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
    // faceImagePath is bound as text, while the odometer and fuel readings that follow are
    // bound as doubles.
    if (faceImagePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, faceImagePath);
    }
    _argIndex = 5;
    _stmt.bindDouble(_argIndex, appAvailableRam);
    _argIndex = 6;
    _stmt.bindDouble(_argIndex, deviceTotalRam);
    _argIndex = 7;
    _stmt.bindDouble(_argIndex, quantityRequested);
    _argIndex = 8;
    _stmt.bindDouble(_argIndex, lastOdoReading);
    _argIndex = 9;
    _stmt.bindDouble(_argIndex, lastFuelReading);
    _argIndex = 10;
    // id is bound last, so the SQL must place its id placeholder tenth.
    _stmt.bindLong(_argIndex, id);
    // As in updateRequestStatus, the transaction makes observers of dieselIssues refresh after the
    // update commits.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      // A failed update rolls back here. The statement is still returned to the pool afterwards.
      database.endTransaction();
      refreshContractorRequestStatement.release(_stmt);
    }
  }

  /**
   * Lists closed issues that are not for tanker stock and have the search text inside any of
   * eight columns, newest issuedOnAtMillis first. Nothing here filters by employee; the filter
   * is only the WHERE clause below.
   */
  @Override
  public LiveData<List<Diesel>> observeByEmployee(String text) {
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
    return database.getInvalidationTracker().createLiveData(new String[]{"dieselIssues"}, false, new Callable<List<Diesel>>() {
      @Override
      public List<Diesel> call() {
        // The same bound _statement is run on every refresh, so the bindings made above
        // hold for the whole life of this LiveData. A new search text needs a new call to
        // this method.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        // The try/finally makes sure the cursor is closed even if mapping a row throws
        // partway through the loop.
        try {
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
          // getCount() only sizes the list ahead of time. With no matching rows the loop
          // never runs, and an empty list is returned, never null.
          final List<Diesel> _result = new ArrayList<Diesel>(_cursor.getCount());
          // Each row becomes a new Diesel, so no mapped object is shared between
          // rows or between refreshes.
          while (_cursor.moveToNext()) {
            final Diesel _item;
            _item = new Diesel();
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
        _statement.release();
      }
    });
  }

  /**
   * Deletes the closed (issued) copies for equipment id whose issuedOnAt is the given text
   * (deleteEquipmentIssue), once the server has the issue. The positions bound below must match
   * that statement's placeholders: position 1 is the equipment id and position 2 the issuedOnAt
   * text, passed as filesArrayStr (the parameter names are older than the statement).
   */
  @Override
  public void updateAttachment(int id, String filesArrayStr) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteEquipmentIssue.acquire();
    // The index is set by hand, so reordering these binds swaps id and the text in the SQL.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    _argIndex = 2;
    // A null filesArrayStr is bound as SQL NULL, which matches no row.
    if (filesArrayStr == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, filesArrayStr);
    }
    database.beginTransaction();
    // Execution happens inside this try block, so the finally steps below run whether or not
    // the write succeeds.
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      // The shared statement is released in finally, so an exception while executing still
      // hands it back and the next caller can reuse it.
      database.endTransaction();
      deleteEquipmentIssue.release(_stmt);
    }
  }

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
    return database.getInvalidationTracker().createLiveData(new String[] {"dieselIssues"}, false, new Callable<List<Diesel>>() {
      @Override
      public List<Diesel> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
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
        _statement.release();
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
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
      _statement.release();
    }
  }

  // Observes the number of closed, not yet synced issues outside tanker stock.
  @Override
  public LiveData<Integer> observeCount() {
    // Same row set as observeAll, narrowed to rows with synced false. A zero count arrives as 0,
    // never as an empty cursor.
    final String _sql = "select count(*) from dieselIssues where  not open and not forTankerStock and not synced";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return database.getInvalidationTracker().createLiveData(new String[] {"dieselIssues"}, false, new Callable<Integer>() {
      @Override
      public Integer call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
        _statement.release();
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
    _statement.bindLong(_argIndex, equipmentId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
      _statement.release();
    }
  }

  /**
   * The argument is bound to equipmentId, not to either id column, and only rows whose open flag
   * is nonzero match. Returns the first matching row as a Diesel, or null when none match. The
   * query has no ORDER BY, so when several open rows share an equipmentId, which one comes back is
   * not fixed.
   */
  @Override
  public Diesel findMachineRequest(int id) {
    final String _sql = "select * from dieselIssues where open and equipmentId = ?";
    // The argument count 1 must equal the number of ? placeholders in _sql. The query object comes
    // from a pool and goes back to it at release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    database.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
   * Runs deleteOpenStatement in its own transaction. setTransactionSuccessful is reached only if
   * the update returns normally; otherwise endTransaction rolls the change back.
   */
  @Override
  public void deleteAll() {
    database.assertNotMainThread();
    final SupportSQLiteStatement _stmt = deleteOpenStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteOpenStatement.release(_stmt);
    }
  }

  /**
   * Same pattern as deleteAll, using deleteSyncedStatement.
   */
  @Override
  public void deleteCompleted() {
    database.assertNotMainThread();
    final SupportSQLiteStatement _stmt = deleteSyncedStatement.acquire();
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteSyncedStatement.release(_stmt);
    }
  }

  /** Deletes open contractor issues whose person is not in the given list. */
  @Override
  public void deleteByIds(List<Integer> employeeIds) {
    database.assertNotMainThread();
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
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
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
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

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

  @Override
  public LiveData<List<Diesel>> observeByCode(final String code) {
    // Each of the eight placeholders gets the same search code, so one term is matched as a
    // substring against eight columns at once. The count passed to acquire must equal the
    // number of "?" marks, or binding index 8 fails. Only open rows marked forTankerStock
    // qualify, newest createdOnMillis first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from dieselIssues where "
            + "open and forTankerStock and ((assetCode like '%' || ? || '%') or "
            + "(vehicleNo like '%' || ? || '%')"
            + " or (issueSlipNo like '%' || ? || '%') or "
            + "(issuedOnAtMillis like '%' || ? || '%') or "
            + "(personName like '%' || ? || '%')"
            + " or (chassisNo like '%' || ? || '%') or "
            + "(serialNo like '%' || ? || '%') or (engineNo like '%' || ? || '%')) "
            + "order by createdOnMillis desc",
        8);
    // A null code is bound as SQL NULL. Then '%' || NULL || '%' is NULL, every LIKE is NULL
    // and the OR is never true, so the list is empty rather than unfiltered.
    if (code == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, code);
    }
    if (code == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, code);
    }
    if (code == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, code);
    }
    if (code == null) {
      _statement.bindNull(4);
    } else {
      _statement.bindString(4, code);
    }
    if (code == null) {
      _statement.bindNull(5);
    } else {
      _statement.bindString(5, code);
    }
    if (code == null) {
      _statement.bindNull(6);
    } else {
      _statement.bindString(6, code);
    }
    if (code == null) {
      _statement.bindNull(7);
    } else {
      _statement.bindString(7, code);
    }
    if (code == null) {
      _statement.bindNull(8);
    } else {
      _statement.bindString(8, code);
    }
    // The LiveData re-runs call() whenever the dieselIssues table is invalidated, and each run
    // uses this same bound statement. The table name here must match the FROM clause, or edits
    // to the table will not refresh observers.
    return database.getInvalidationTracker().createLiveData(new String[]{"dieselIssues"}, false, new Callable<List<Diesel>>() {
      @Override
      public List<Diesel> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Indices are looked up once per run rather than once per row. Because the
          // query selects every column, a column missing from the table makes
          // getColumnIndexOrThrow throw before any row is read.
          final int _cursorIndexOfViewHolderType = CursorUtil.getColumnIndexOrThrow(_cursor,
              "viewHolderType");
          final int _cursorIndexOfAutoGenerateId = CursorUtil.getColumnIndexOrThrow(_cursor,
              "autoGenerateId");
          final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "createdOn");
          final int _cursorIndexOfCreatedOnMillis = CursorUtil.getColumnIndexOrThrow(_cursor,
              "createdOnMillis");
          final int _cursorIndexOfRegisteredOn = CursorUtil.getColumnIndexOrThrow(_cursor,
              "registeredOn");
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
          // The capacity is taken from the row count so the list does not grow while
          // rows are added. An empty result yields an empty list, never null.
          final List<Diesel> _result = new ArrayList<Diesel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Diesel _item;
            _item = new Diesel();
            // viewHolderType is assigned as a field, unlike the other columns, which
            // all go through setters.
            _item.viewHolderType = _cursor.getInt(_cursorIndexOfViewHolderType);
            _item.setAutoGenerateId(_cursor.getInt(_cursorIndexOfAutoGenerateId));
            _item.setCreatedOn(_cursor.getString(_cursorIndexOfCreatedOn));
            // createdOnMillis is read as a long, the same column the query orders by.
            // Reading it as an int would cut millisecond timestamps.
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
            // Booleans are stored as integers. Any nonzero value reads as true, and 0
            // or NULL reads as false. The same pattern repeats for every flag below.
            final boolean _tmpApproved;
            final int _tmp;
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
            // Primitive columns read through getInt, getLong or getDouble come back as
            // 0 when the stored value is NULL, so a missing reading looks like a zero
            // reading.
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
            // issueSlipNo is read as an int even though the search treats it as text
            // through LIKE. SQLite turns the number into text for that match, so
            // typing part of a slip number still finds it.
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
            // issuedOnAtMillis is also matched with LIKE in the search, so a term such
            // as 1700 matches any timestamp whose digits contain that run.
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
          // The cursor is closed on every path, including a mapping exception, while the
          // statement stays open for the next run.
          _cursor.close();
        }
      }

      // The query stays bound while the LiveData can re-run it; it is released with the callable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Deletes the closed (issued) copies for employee id whose issuedOnAt is issuedNote
   * (deleteEmployeeIssue), once the server has the issue.
   */
  @Override
  public void updateNote(final int id, final String issuedNote) {
    // This blocking call is guarded so it is not made from inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    // The shared statement is borrowed and returned in the finally block, so repeated calls
    // reuse one compiled delete. Forgetting the release would force a new statement on the
    // next call.
    final SupportSQLiteStatement _stmt = deleteEmployeeIssue.acquire();
    // Binding order is id first, then the note, and it must match the placeholder order of the
    // SQL behind deleteEmployeeIssue. A null note is bound as SQL NULL and matches no row.
    _stmt.bindLong(1, id);
    if (issuedNote == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, issuedNote);
    }
    // The delete commits only if executeUpdateDelete returns normally. If it throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      // endTransaction runs before the statement is released, so the statement is never
      // handed back while its transaction is still open.
      database.endTransaction();
      deleteEmployeeIssue.release(_stmt);
    }
  }

  @Override
  public int countByIdAndTime(final int empId, final long timeMillis) {
    // Counts closed contractor issues for one person at one exact issue time. Equality on
    // issuedOnAtMillis means the time must match to the millisecond, for example 1700000000000
    // and not 1700000000001.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select count(*) from dieselIssues "
        + "where not open and forContractor and personId = ? and issuedOnAtMillis = ?", 2);
    _statement.bindLong(1, empId);
    _statement.bindLong(2, timeMillis);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _result;
      // count(*) always yields one row. The 0 fallback only covers an empty cursor, so
      // callers always get a number and never need a null check.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // This statement is used once, so it is released right after the cursor closes. The
      // LiveData queries keep theirs until the callable goes.
      _statement.release();
    }
  }

  @Override
  public LiveData<Integer> observeCountByCode(final String code) {
    // Same eight-column substring search as observeByCode, but it counts rows that are not
    // open. The same code is bound into all eight placeholders, with the same NULL behaviour.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select count(*) from dieselIssues where not open and forTankerStock and ((assetCode like '%' || ? || '%') or (vehicleNo like '%' || ? || '%') or (issueSlipNo like '%' || ? || '%') or (issuedOnAtMillis like '%' || ? || '%') or (personName like '%' || ? || '%') or (chassisNo like '%' || ? || '%') or (serialNo like '%' || ? || '%') or (engineNo like '%' || ? || '%'))", 8);
    if (code == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, code);
    }
    if (code == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, code);
    }
    if (code == null) {
      _statement.bindNull(3);
    } else {
      _statement.bindString(3, code);
    }
    if (code == null) {
      _statement.bindNull(4);
    } else {
      _statement.bindString(4, code);
    }
    if (code == null) {
      _statement.bindNull(5);
    } else {
      _statement.bindString(5, code);
    }
    if (code == null) {
      _statement.bindNull(6);
    } else {
      _statement.bindString(6, code);
    }
    if (code == null) {
      _statement.bindNull(7);
    } else {
      _statement.bindString(7, code);
    }
    if (code == null) {
      _statement.bindNull(8);
    } else {
      _statement.bindString(8, code);
    }
    // The count is recomputed whenever dieselIssues changes, so observers see a fresh total
    // after any insert, update or delete on that table.
    return this.database.getInvalidationTracker().createLiveData(new String[]{"dieselIssues"}, false, new Callable<Integer>() {
      @Override
      public Integer call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          // An empty cursor gives null, and so does a NULL first column. count(*)
          // normally returns a number, so observers should still handle null before
          // unboxing the Integer.
          if (_cursor.moveToFirst()) {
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

      @Override
      protected void finalize() {
        // Released here for the same reason as the list query's statement: every re-run of
        // call() needs it bound.
        _statement.release();
      }
    });
  }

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
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
  // shared employee refresh statement, not the parameter list, which puts id first.
  @Override
  public void replaceRequest(final int id, final String createdOn, final long createdOnMillis,
      final String registeredOn, final String faceImagePath, final double appAvailableRam,
      final double deviceTotalRam, final double quantityRequested,
      final double lastOdoReading, final double lastFuelReading) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = refreshEmployeeRequestStatement.acquire();
    int _argIndex = 1;
    // bindString does not accept null, so a null string is bound explicitly as SQL NULL instead.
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
    if (faceImagePath == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, faceImagePath);
    }
    _argIndex = 5;
    _stmt.bindDouble(_argIndex, appAvailableRam);
    _argIndex = 6;
    _stmt.bindDouble(_argIndex, deviceTotalRam);
    _argIndex = 7;
    _stmt.bindDouble(_argIndex, quantityRequested);
    _argIndex = 8;
    _stmt.bindDouble(_argIndex, lastOdoReading);
    _argIndex = 9;
    _stmt.bindDouble(_argIndex, lastFuelReading);
    _argIndex = 10;
    _stmt.bindLong(_argIndex, id);
    // The write runs in its own transaction. setTransactionSuccessful is reached only if
    // executeUpdateDelete does not throw, so a failure rolls back. The affected-row count is
    // discarded, so an id with no matching row is a silent no-op.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // The statement goes back to the shared pool after the transaction ends, whether or not the
      // update succeeded.
      refreshEmployeeRequestStatement.release(_stmt);
    }
  }

  // Binds remarks, latitude, longitude and then the id at position 4 into the shared equipment
  // device statement. Its placeholders must stay in exactly that order.
  @Override
  public void updateCoordinates(final int id, final String remarks, final double issuedAtLatitude,
      final double issuedAtLongitude) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateEquipmentDeviceStatement.acquire();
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
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateEquipmentDeviceStatement.release(_stmt);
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
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateEquipmentRequestStatement.acquire();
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
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      updateEquipmentRequestStatement.release(_stmt);
    }
  }

  // Loads every row of dieselIssues with no filter and no ordering, so the list order is whatever
  // SQLite returns. An empty table yields an empty list, never null.
  @Override
  public List<Diesel> getAllRequests() {
    final String _sql = "select * from dieselIssues";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    // The false argument means the cursor is not copied before reading.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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

   @Override
  public LiveData<Integer> observeTotalCount() {
    // count(*) always yields exactly one non-null row, so an empty table or no matching issue
    // gives 0, not null. Only rows with both open and synced false (zero) are counted.
    final String _sql = "select count(*) from dieselIssues where not open and not synced";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Nothing is read from the database here. The callable runs the statement built above each
    // time call() is invoked, so one statement object serves every run.
    return database.getInvalidationTracker().createLiveData(new String[]{"dieselIssues"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
        _statement.release();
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
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    // Every placeholder takes the same text. Indexes start at 1, and the order follows the order
    // of the columns in the where clause.
    int _argIndex = 1;
    // A null text takes its own branch at every index, so null never reaches the string-binding
    // call.
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    _argIndex = 2;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    _argIndex = 3;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    _argIndex = 4;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    _argIndex = 5;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    _argIndex = 6;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    _argIndex = 7;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    _argIndex = 8;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    return database.getInvalidationTracker().createLiveData(new String[]{"dieselIssues"}, false, new Callable<List<Diesel>>() {
      @Override
      public List<Diesel> call() throws Exception {
        // The cursor is closed in finally even if mapping throws part way, so a partial list is
        // never returned.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are resolved once, by name, before the loop, so rows are not searched
          // by name per field. Changing a column name in the Diesel table means changing the
          // string here too.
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
          final int _cursorIndexOfRunningThresholdEnumId = CursorUtil.getColumnIndexOrThrow(_cursor, "runningThresholdEnum");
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
        _statement.release();
      }
    });
  }

  @Override
  public void updateLocation(int id, String address, double latitude, double longitude) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.updateContractorDeviceStatement.acquire();
    int _argIndex = 1;
    // A null address takes a separate branch. Latitude, longitude and id are primitives and are
    // bound as they are.
    if (address == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, address);
    }
    _argIndex = 2;
    _stmt.bindDouble(_argIndex, latitude);
    _argIndex = 3;
    _stmt.bindDouble(_argIndex, longitude);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, id);
    // All four arguments are bound before this call. Execution and setTransactionSuccessful() then
    // happen inside the try.
    database.beginTransaction();
    try {
      // setTransactionSuccessful() is reached only if execution does not throw. On failure the
      // finally block still runs and setTransactionSuccessful() is skipped.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      this.updateContractorDeviceStatement.release(_stmt);
    }
  }

  @Override
  public List<Diesel> getAllRequestsSync() {
    // Only closed issues that are not yet synced are read. A row whose open or synced column is
    // NULL makes the NOT expression NULL, so that row is left out too.
    final String _sql = "select * from dieselIssues where not open and not synced";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // All column indices are resolved once, before the loop, so the per-row work below is reads
      // only. Every name listed here must exist as a column of dieselIssues.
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
      _statement.release();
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
    database.assertNotSuspendingTransaction();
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
      _statement.release();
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
    return database.getInvalidationTracker().createLiveData(new String[]{"dieselIssues"}, false, new Callable<Integer>() {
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
        _statement.release();
      }
    });
  }

  @Override
  public void updateGeoPoint(int id, String siteName, double lat, double lng) {
    database.assertNotSuspendingTransaction();
    // The bind order is siteName, lat, lng, then id, and it has to follow the placeholder order of
    // the statement held by updateEmployeeDeviceStatement. Adding a column means renumbering every
    // later index.
    final SupportSQLiteStatement _stmt = updateEmployeeDeviceStatement.acquire();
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
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // The statement is returned to updateEmployeeDeviceStatement in the finally block, even when
      // execution throws, so the shared statement stays reusable.
      updateEmployeeDeviceStatement.release(_stmt);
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
    database.assertNotSuspendingTransaction();
    // Twenty-seven placeholders are bound in parameter order. chassisNo and gpsDeviceId arrive as
    // int and are widened to long when bound.
    final SupportSQLiteStatement _stmt = updateContractorRequestStatement.acquire();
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
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // The statement goes back to updateContractorRequestStatement in the finally block, so a
      // failing insert does not leave it checked out for the next caller.
      updateContractorRequestStatement.release(_stmt);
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
    database.assertNotSuspendingTransaction();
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
      _statement.release();
    }
  }

  @Override
  public void updateMeasurements(int id, double currentOdoReading, double currentFuelReading,
      double distanceCovered, double lastFuelReading, String filesArrayStr,
      boolean fileUploaded) {
    database.assertNotSuspendingTransaction();
    // Seven placeholders are bound: the four readings, filesArrayStr, fileUploaded as 1 or 0, and
    // the row id last.
    final SupportSQLiteStatement _stmt = updateReadingsStatement.acquire();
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
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      // The statement is returned to updateReadingsStatement in the finally block, so a failed
      // update still frees it for the next call.
      updateReadingsStatement.release(_stmt);
    }
  }

  /**
   * Deletes open employee rows whose personId is not in idsToClose; it does not flag them. For ids
   * [3, 7], open employee rows for persons 3 and 7 stay and every other open employee row is
   * removed. Closed rows and non-employee rows are never touched.
   */
  @Override
  public void markSynced(final List<Integer> idsToClose) {
    database.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from dieselIssues where open and forEmployee and personId not in (");
    final int _inputSize = idsToClose.size();
    // The count passed here equals the number of values bound in the loop below. Changing one
    // without the other misaligns the arguments.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    // Arguments are 1-based and bound in list order.
    int _argIndex = 1;
    for (Integer _item : idsToClose) {
      // A null id is bound as SQL NULL. Under SQL NOT IN rules, a NULL in the list means the test
      // is never true for any row, so the whole call then deletes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The delete runs between database.beginTransaction() and database.endTransaction().
    // database.setTransactionSuccessful() is reached only if executeUpdateDelete() returns
    // normally, and database.endTransaction() runs in the finally even when executeUpdateDelete()
    // throws.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Counts closed employee rows for employeeId whose issuedOnAtMillis equals timestampInMillis
   * exactly. A row one millisecond earlier or later is not counted.
   */
  @Override
  public int countSyncedSince(final int employeeId, final long timestampInMillis) {
    final String _sql = "select count(*) from dieselIssues where not open and forEmployee and personId = ? and issuedOnAtMillis = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, employeeId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, timestampInMillis);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
      _statement.release();
    }
  }

  /**
   * Looks up by personId, not by id. It returns the open employee row for that person, or null
   * when there is none.
   */
  @Override
  public Diesel findEmployeeRequest(final int personId) {
    final String _sql = "select * from dieselIssues where open and forEmployee and personId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, personId);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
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
      _statement.release();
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
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    int _argIndex = 1;
    // A null query binds NULL. '%' || NULL || '%' is NULL, and LIKE against NULL matches nothing,
    // so the count is 0.
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 2;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 3;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 4;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 5;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 6;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 7;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 8;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    // The values are bound once, before the callable exists. Every later run of call() reuses this
    // same bound statement, so the LiveData keeps counting for the query given at creation.
    return database.getInvalidationTracker().createLiveData(new String[] {"dieselIssues"}, false, new Callable<Integer>() {
      @Override
      public Integer call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
        _statement.release();
      }
    });
  }

  /**
   * Inserts through the adapter between database.beginTransaction() and database.endTransaction().
   * database.setTransactionSuccessful() runs only after insertionAdapter.insert returns, and
   * database.endTransaction() runs in the finally on either outcome.
   */
  @Override
  public void insertRequestEntity(final Diesel requestEntity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(requestEntity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Makes the same adapter call as insertRequestEntity, with no separate update statement. An
   * existing row is therefore handled however that insertion handles it.
   */
  @Override
  public void updateRequestEntity(final Diesel requestEntity) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(requestEntity);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public int countRequests() {
    // Counts every closed, unsynced row whether or not it is for tanker stock.
    // observeSyncCount counts only the tanker-stock part of this set.
    final String sql = "select count(*) from dieselIssues where not open and not synced";
    // The second argument is the number of bound parameters. It must match the count of ?
    // placeholders in the SQL, which is zero here.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
    // Throws if a suspending transaction is active on this thread, because this blocking read
    // would not take part in it.
    database.assertNotSuspendingTransaction();
    // false asks for the cursor as returned, with no copy. null means the query cannot be
    // cancelled.
    final Cursor cursor = DBUtil.query(database, statement, false, null);
    try {
      // count(*) always yields exactly one row, so the 0 branch is only a guard. An empty
      // table already returns 0 from the row itself.
      if (cursor.moveToFirst()) {
        return cursor.getInt(0);
      } else {
        return 0;
      }
    } finally {
      // The cursor is closed before the query goes back to the pool. Both happen even when
      // reading the row throws.
      cursor.close();
      statement.release();
    }
  }

  @Override
  public LiveData<List<Diesel>> observeRequests() {
    // Same filter as getLastId, so the list emitted here has as many items as getLastId
    // returns at the same moment. The newest rows come first.
    final String sql = "select * from dieselIssues where open and not forTankerStock order by createdOnMillis desc";
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
    // The Callable runs again each time dieselIssues is invalidated. false means it does not
    // run inside a transaction. The query object is shared by every run, so it is not released
    // in the finally below.
    return database.getInvalidationTracker().createLiveData(new String[]{"dieselIssues"}, false, new Callable<List<Diesel>>() {
      @Override
      public List<Diesel> call() {
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
          // Each index is looked up by name once per run, so the column order of select
          // * does not matter. A renamed or dropped column throws here instead of
          // filling the wrong field.
          final int _cursorIndexOfViewHolderType = CursorUtil.getColumnIndexOrThrow(cursor, "viewHolderType");
          final int _cursorIndexOfAutoGenerateId = CursorUtil.getColumnIndexOrThrow(cursor, "autoGenerateId");
          final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(cursor, "createdOn");
          final int _cursorIndexOfCreatedOnMillis = CursorUtil.getColumnIndexOrThrow(cursor, "createdOnMillis");
          final int _cursorIndexOfRegisteredOn = CursorUtil.getColumnIndexOrThrow(cursor, "registeredOn");
          final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(cursor, "siteId");
          final int _cursorIndexOfSiteName = CursorUtil.getColumnIndexOrThrow(cursor, "siteName");
          final int _cursorIndexOfDepartmentId = CursorUtil.getColumnIndexOrThrow(cursor, "departmentId");
          final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(cursor, "departmentName");
          final int _cursorIndexOfHodId = CursorUtil.getColumnIndexOrThrow(cursor, "hodId");
          final int _cursorIndexOfHodName = CursorUtil.getColumnIndexOrThrow(cursor, "hodName");
          final int _cursorIndexOfPreparedById = CursorUtil.getColumnIndexOrThrow(cursor, "preparedById");
          final int _cursorIndexOfPreparedByName = CursorUtil.getColumnIndexOrThrow(cursor, "preparedByName");
          final int _cursorIndexOfApprovedById = CursorUtil.getColumnIndexOrThrow(cursor, "approvedById");
          final int _cursorIndexOfApprovedByName = CursorUtil.getColumnIndexOrThrow(cursor, "approvedByName");
          final int _cursorIndexOfSupervisorId = CursorUtil.getColumnIndexOrThrow(cursor, "supervisorId");
          final int _cursorIndexOfSupervisorName = CursorUtil.getColumnIndexOrThrow(cursor, "supervisorName");
          final int _cursorIndexOfApproved = CursorUtil.getColumnIndexOrThrow(cursor, "approved");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
          final int _cursorIndexOfOpen = CursorUtil.getColumnIndexOrThrow(cursor, "open");
          final int _cursorIndexOfRegularIssue = CursorUtil.getColumnIndexOrThrow(cursor, "regularIssue");
          final int _cursorIndexOfEquipmentId = CursorUtil.getColumnIndexOrThrow(cursor, "equipmentId");
          final int _cursorIndexOfNature = CursorUtil.getColumnIndexOrThrow(cursor, "nature");
          final int _cursorIndexOfChassisNo = CursorUtil.getColumnIndexOrThrow(cursor, "chassisNo");
          final int _cursorIndexOfEngineNo = CursorUtil.getColumnIndexOrThrow(cursor, "engineNo");
          final int _cursorIndexOfSerialNo = CursorUtil.getColumnIndexOrThrow(cursor, "serialNo");
          final int _cursorIndexOfMinRunning = CursorUtil.getColumnIndexOrThrow(cursor, "minRunning");
          final int _cursorIndexOfMaxRunning = CursorUtil.getColumnIndexOrThrow(cursor, "maxRunning");
          final int _cursorIndexOfGpsDeviceId = CursorUtil.getColumnIndexOrThrow(cursor, "gpsDeviceId");
          final int _cursorIndexOfAssetCode = CursorUtil.getColumnIndexOrThrow(cursor, "assetCode");
          final int _cursorIndexOfPersonDeptId = CursorUtil.getColumnIndexOrThrow(cursor, "personDeptId");
          final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(cursor, "personId");
          final int _cursorIndexOfPersonName = CursorUtil.getColumnIndexOrThrow(cursor, "personName");
          final int _cursorIndexOfPersonType = CursorUtil.getColumnIndexOrThrow(cursor, "personType");
          final int _cursorIndexOfVehicleNo = CursorUtil.getColumnIndexOrThrow(cursor, "vehicleNo");
          final int _cursorIndexOfVehicleDriverId = CursorUtil.getColumnIndexOrThrow(cursor, "vehicleDriverId");
          final int _cursorIndexOfVehicleDriverName = CursorUtil.getColumnIndexOrThrow(cursor, "vehicleDriverName");
          final int _cursorIndexOfQuantityRequested = CursorUtil.getColumnIndexOrThrow(cursor, "quantityRequested");
          final int _cursorIndexOfLastOdoReading = CursorUtil.getColumnIndexOrThrow(cursor, "lastOdoReading");
          final int _cursorIndexOfLastFuelReading = CursorUtil.getColumnIndexOrThrow(cursor, "lastFuelReading");
          final int _cursorIndexOfForTankerStock = CursorUtil.getColumnIndexOrThrow(cursor, "forTankerStock");
          final int _cursorIndexOfForContractor = CursorUtil.getColumnIndexOrThrow(cursor, "forContractor");
          final int _cursorIndexOfForEmployee = CursorUtil.getColumnIndexOrThrow(cursor, "forEmployee");
          final int _cursorIndexOfOdometerDamaged = CursorUtil.getColumnIndexOrThrow(cursor, "odometerDamaged");
          final int _cursorIndexOfDistanceCovered = CursorUtil.getColumnIndexOrThrow(cursor, "distanceCovered");
          final int _cursorIndexOfCurrentOdoReading = CursorUtil.getColumnIndexOrThrow(cursor, "currentOdoReading");
          final int _cursorIndexOfCurrentFuelReading = CursorUtil.getColumnIndexOrThrow(cursor, "currentFuelReading");
          final int _cursorIndexOfForceClosed = CursorUtil.getColumnIndexOrThrow(cursor, "forceClosed");
          final int _cursorIndexOfRejected = CursorUtil.getColumnIndexOrThrow(cursor, "rejected");
          final int _cursorIndexOfReasonId = CursorUtil.getColumnIndexOrThrow(cursor, "reasonId");
          final int _cursorIndexOfReasonStr = CursorUtil.getColumnIndexOrThrow(cursor, "reasonStr");
          final int _cursorIndexOfIssueSlipId = CursorUtil.getColumnIndexOrThrow(cursor, "issueSlipId");
          final int _cursorIndexOfIssueSlipNo = CursorUtil.getColumnIndexOrThrow(cursor, "issueSlipNo");
          final int _cursorIndexOfFileUploaded = CursorUtil.getColumnIndexOrThrow(cursor, "fileUploaded");
          final int _cursorIndexOfFaceImagePath = CursorUtil.getColumnIndexOrThrow(cursor, "faceImagePath");
          final int _cursorIndexOfFilesArrayStr = CursorUtil.getColumnIndexOrThrow(cursor, "filesArrayStr");
          final int _cursorIndexOfIssuedQuantity = CursorUtil.getColumnIndexOrThrow(cursor, "issuedQuantity");
          final int _cursorIndexOfIssuedOnAt = CursorUtil.getColumnIndexOrThrow(cursor, "issuedOnAt");
          final int _cursorIndexOfIssuedOnAtMillis = CursorUtil.getColumnIndexOrThrow(cursor, "issuedOnAtMillis");
          final int _cursorIndexOfRunningThresholdEnum = CursorUtil.getColumnIndexOrThrow(cursor, "runningThresholdEnum");
          final int _cursorIndexOfIssuedOnSiteId = CursorUtil.getColumnIndexOrThrow(cursor, "issuedOnSiteId");
          final int _cursorIndexOfIssuedByEmpId = CursorUtil.getColumnIndexOrThrow(cursor, "issuedByEmpId");
          final int _cursorIndexOfIssuedByTankerId = CursorUtil.getColumnIndexOrThrow(cursor, "issuedByTankerId");
          final int _cursorIndexOfIssuedByTankerName = CursorUtil.getColumnIndexOrThrow(cursor, "issuedByTankerName");
          final int _cursorIndexOfIssuedAtLatitude = CursorUtil.getColumnIndexOrThrow(cursor, "issuedAtLatitude");
          final int _cursorIndexOfIssuedAtLongitude = CursorUtil.getColumnIndexOrThrow(cursor, "issuedAtLongitude");
          final int _cursorIndexOfIssueDistanceToEquipment = CursorUtil.getColumnIndexOrThrow(cursor, "issueDistanceToEquipment");
          final int _cursorIndexOfAppAvailableRam = CursorUtil.getColumnIndexOrThrow(cursor, "appAvailableRam");
          final int _cursorIndexOfDeviceTotalRam = CursorUtil.getColumnIndexOrThrow(cursor, "deviceTotalRam");
          final int _cursorIndexOfDisplayLabel = CursorUtil.getColumnIndexOrThrow(cursor, "displayLabel");
          final int _cursorIndexOfDisplayId = CursorUtil.getColumnIndexOrThrow(cursor, "displayId");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(cursor, "displayName");
          final int _cursorIndexOfDatabaseUniqueKey = CursorUtil.getColumnIndexOrThrow(cursor, "databaseUniqueKey");
          final int _cursorIndexOfSynced = CursorUtil.getColumnIndexOrThrow(cursor, "synced");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
          final int _cursorIndexOfSearchType = CursorUtil.getColumnIndexOrThrow(cursor, "searchType");
          final int _cursorIndexOfSearchText = CursorUtil.getColumnIndexOrThrow(cursor, "searchText");
          final int _cursorIndexOfLoading = CursorUtil.getColumnIndexOrThrow(cursor, "loading");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
          final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(cursor, "versionCode");
          final int _cursorIndexOfForceUpdate = CursorUtil.getColumnIndexOrThrow(cursor, "forceUpdate");
          final int _cursorIndexOfMaintenanceOngoing = CursorUtil.getColumnIndexOrThrow(cursor, "maintenanceOngoing");
          // The list is sized to the row count. When nothing matches, the result is an
          // empty list, never null.
          final List<Diesel> _result = new ArrayList<Diesel>(cursor.getCount());
          while (cursor.moveToNext()) {
            final Diesel _item;
            _item = new Diesel();
            // viewHolderType is assigned as a field. Every other column goes through
            // its setter.
            _item.viewHolderType = cursor.getInt(_cursorIndexOfViewHolderType);
            _item.setAutoGenerateId(cursor.getInt(_cursorIndexOfAutoGenerateId));
            _item.setCreatedOn(cursor.getString(_cursorIndexOfCreatedOn));
            _item.setCreatedOnMillis(cursor.getLong(_cursorIndexOfCreatedOnMillis));
            _item.setRegisteredOn(cursor.getString(_cursorIndexOfRegisteredOn));
            _item.setSiteId(cursor.getInt(_cursorIndexOfSiteId));
            _item.setSiteName(cursor.getString(_cursorIndexOfSiteName));
            _item.setDepartmentId(cursor.getInt(_cursorIndexOfDepartmentId));
            _item.setDepartmentName(cursor.getString(_cursorIndexOfDepartmentName));
            _item.setHodId(cursor.getInt(_cursorIndexOfHodId));
            _item.setHodName(cursor.getString(_cursorIndexOfHodName));
            _item.setPreparedById(cursor.getInt(_cursorIndexOfPreparedById));
            _item.setPreparedByName(cursor.getString(_cursorIndexOfPreparedByName));
            _item.setApprovedById(cursor.getInt(_cursorIndexOfApprovedById));
            _item.setApprovedByName(cursor.getString(_cursorIndexOfApprovedByName));
            _item.setSupervisorId(cursor.getInt(_cursorIndexOfSupervisorId));
            _item.setSupervisorName(cursor.getString(_cursorIndexOfSupervisorName));
            final boolean _tmpApproved;
            // Booleans are stored as integers. Any nonzero value reads as true, and
            // only 0 reads as false.
            _tmpApproved = cursor.getInt(_cursorIndexOfApproved) != 0;
            _item.setApproved(_tmpApproved);
            _item.setStatus(cursor.getInt(_cursorIndexOfStatus));
            final boolean _tmpOpen;
            _tmpOpen = cursor.getInt(_cursorIndexOfOpen) != 0;
            _item.setOpen(_tmpOpen);
            final boolean _tmpRegularIssue;
            _tmpRegularIssue = cursor.getInt(_cursorIndexOfRegularIssue) != 0;
            _item.setRegularIssue(_tmpRegularIssue);
            _item.setEquipmentId(cursor.getInt(_cursorIndexOfEquipmentId));
            _item.setNature(cursor.getString(_cursorIndexOfNature));
            _item.setChassisNo(cursor.getString(_cursorIndexOfChassisNo));
            _item.setEngineNo(cursor.getString(_cursorIndexOfEngineNo));
            _item.setSerialNo(cursor.getString(_cursorIndexOfSerialNo));
            // minRunning and maxRunning are read as doubles. gpsDeviceId,
            // createdOnMillis and issuedOnAtMillis are read as longs so their values
            // are not cut to int range.
            _item.setMinRunning(cursor.getDouble(_cursorIndexOfMinRunning));
            _item.setMaxRunning(cursor.getDouble(_cursorIndexOfMaxRunning));
            _item.setGpsDeviceId(cursor.getLong(_cursorIndexOfGpsDeviceId));
            _item.setAssetCode(cursor.getString(_cursorIndexOfAssetCode));
            _item.setPersonDeptId(cursor.getInt(_cursorIndexOfPersonDeptId));
            _item.setPersonId(cursor.getInt(_cursorIndexOfPersonId));
            _item.setPersonName(cursor.getString(_cursorIndexOfPersonName));
            _item.setPersonType(cursor.getInt(_cursorIndexOfPersonType));
            _item.setVehicleNo(cursor.getString(_cursorIndexOfVehicleNo));
            _item.setVehicleDriverId(cursor.getInt(_cursorIndexOfVehicleDriverId));
            _item.setVehicleDriverName(cursor.getString(_cursorIndexOfVehicleDriverName));
            _item.setQuantityRequested(cursor.getDouble(_cursorIndexOfQuantityRequested));
            _item.setLastOdoReading(cursor.getDouble(_cursorIndexOfLastOdoReading));
            _item.setLastFuelReading(cursor.getDouble(_cursorIndexOfLastFuelReading));
            final boolean _tmpForTankerStock;
            _tmpForTankerStock = cursor.getInt(_cursorIndexOfForTankerStock) != 0;
            _item.setForTankerStock(_tmpForTankerStock);
            final boolean _tmpForContractor;
            _tmpForContractor = cursor.getInt(_cursorIndexOfForContractor) != 0;
            _item.setForContractor(_tmpForContractor);
            final boolean _tmpForEmployee;
            _tmpForEmployee = cursor.getInt(_cursorIndexOfForEmployee) != 0;
            _item.setForEmployee(_tmpForEmployee);
            final boolean _tmpOdometerDamaged;
            _tmpOdometerDamaged = cursor.getInt(_cursorIndexOfOdometerDamaged) != 0;
            _item.setOdometerDamaged(_tmpOdometerDamaged);
            _item.setDistanceCovered(cursor.getDouble(_cursorIndexOfDistanceCovered));
            _item.setCurrentOdoReading(cursor.getDouble(_cursorIndexOfCurrentOdoReading));
            _item.setCurrentFuelReading(cursor.getDouble(_cursorIndexOfCurrentFuelReading));
            final boolean _tmpForceClosed;
            _tmpForceClosed = cursor.getInt(_cursorIndexOfForceClosed) != 0;
            _item.setForceClosed(_tmpForceClosed);
            final boolean _tmpRejected;
            _tmpRejected = cursor.getInt(_cursorIndexOfRejected) != 0;
            _item.setRejected(_tmpRejected);
            _item.setReasonId(cursor.getInt(_cursorIndexOfReasonId));
            _item.setReasonStr(cursor.getString(_cursorIndexOfReasonStr));
            _item.setIssueSlipId(cursor.getInt(_cursorIndexOfIssueSlipId));
            // issueSlipNo is read as an int, like issueSlipId, not as a string.
            _item.setIssueSlipNo(cursor.getInt(_cursorIndexOfIssueSlipNo));
            final boolean _tmpFileUploaded;
            _tmpFileUploaded = cursor.getInt(_cursorIndexOfFileUploaded) != 0;
            _item.setFileUploaded(_tmpFileUploaded);
            _item.setFaceImagePath(cursor.getString(_cursorIndexOfFaceImagePath));
            _item.setFilesArrayStr(cursor.getString(_cursorIndexOfFilesArrayStr));
            _item.setIssuedQuantity(cursor.getDouble(_cursorIndexOfIssuedQuantity));
            _item.setIssuedOnAt(cursor.getString(_cursorIndexOfIssuedOnAt));
            _item.setIssuedOnAtMillis(cursor.getLong(_cursorIndexOfIssuedOnAtMillis));
            _item.setRunningThresholdEnum(cursor.getInt(_cursorIndexOfRunningThresholdEnum));
            _item.setIssuedOnSiteId(cursor.getInt(_cursorIndexOfIssuedOnSiteId));
            _item.setIssuedByEmpId(cursor.getInt(_cursorIndexOfIssuedByEmpId));
            _item.setIssuedByTankerId(cursor.getInt(_cursorIndexOfIssuedByTankerId));
            _item.setIssuedByTankerName(cursor.getString(_cursorIndexOfIssuedByTankerName));
            _item.setIssuedAtLatitude(cursor.getDouble(_cursorIndexOfIssuedAtLatitude));
            _item.setIssuedAtLongitude(cursor.getDouble(_cursorIndexOfIssuedAtLongitude));
            _item.setIssueDistanceToEquipment(cursor.getDouble(_cursorIndexOfIssueDistanceToEquipment));
            _item.setAppAvailableRam(cursor.getDouble(_cursorIndexOfAppAvailableRam));
            _item.setDeviceTotalRam(cursor.getDouble(_cursorIndexOfDeviceTotalRam));
            _item.setDisplayLabel(cursor.getString(_cursorIndexOfDisplayLabel));
            _item.setDisplayId(cursor.getInt(_cursorIndexOfDisplayId));
            _item.setDisplayName(cursor.getString(_cursorIndexOfDisplayName));
            _item.setDatabaseUniqueKey(cursor.getString(_cursorIndexOfDatabaseUniqueKey));
            final boolean _tmpSynced;
            _tmpSynced = cursor.getInt(_cursorIndexOfSynced) != 0;
            _item.setSynced(_tmpSynced);
            _item.setType(cursor.getInt(_cursorIndexOfType));
            _item.setSearchType(cursor.getInt(_cursorIndexOfSearchType));
            _item.setSearchText(cursor.getString(_cursorIndexOfSearchText));
            final boolean _tmpLoading;
            _tmpLoading = cursor.getInt(_cursorIndexOfLoading) != 0;
            _item.setLoading(_tmpLoading);
            _item.setId(cursor.getInt(_cursorIndexOfId));
            // versionCode is a text column, unlike the numeric id columns around it.
            _item.setVersionCode(cursor.getString(_cursorIndexOfVersionCode));
            final boolean _tmpForceUpdate;
            _tmpForceUpdate = cursor.getInt(_cursorIndexOfForceUpdate) != 0;
            _item.setForceUpdate(_tmpForceUpdate);
            final boolean _tmpMaintenanceOngoing;
            _tmpMaintenanceOngoing = cursor.getInt(_cursorIndexOfMaintenanceOngoing) != 0;
            _item.setMaintenanceOngoing(_tmpMaintenanceOngoing);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run. The statement lives as long as the
          // LiveData's Callable.
          cursor.close();
        }
      }

      // The query is reused on every refresh, so it is released only when the callable is
      // collected.
      @Override
      protected void finalize() {
        statement.release();
      }
    });
  }

  @Override
  public LiveData<Integer> observeSyncCount() {
    // Closed, unsynced rows that are for tanker stock only.
    final String sql = "select count(*) from dieselIssues where  not open and forTankerStock and not synced";
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
    // Re-emits whenever dieselIssues changes, so observers see the pending count drop as rows
    // are marked synced.
    return database.getInvalidationTracker().createLiveData(new String[]{"dieselIssues"}, false, new Callable<Integer>() {
      @Override
      public Integer call() {
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
          final Integer _result;
          if (cursor.moveToFirst()) {
            final Integer _tmp;
            // count(*) never returns NULL, so in practice this branch is not taken and
            // the value is a number, 0 included. The boxed Integer still allows null
            // to reach observers.
            if (cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            // Reached only if the count query returns no row at all. Observers then
            // get null instead of 0.
            _result = null;
          }
          return _result;
        } finally {
          cursor.close();
        }
      }

      // As in observeRequests, the shared query is released only when the Callable is
      // collected.
      @Override
      protected void finalize() {
        statement.release();
      }
    });
  }

  @Override
  public int getMaxId() {
    // Returns the highest autoGenerateId, not a count of rows.
    final String sql = "select max(autoGenerateId) from dieselIssues";
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(database, statement, false, null);
    try {
      // max() over an empty table still returns one row, holding NULL. The else branch
      // therefore does not cover the empty case, and the result then comes from getInt on a
      // NULL column.
      if (cursor.moveToFirst()) {
        return cursor.getInt(0);
      } else {
        return 0;
      }
    } finally {
      cursor.close();
      statement.release();
    }
  }

  @Override
  public int getRequestStatus(final int equipmentId) {
    // Counts open tanker-stock rows for one equipment. A result above 0 means such a row
    // already exists for that equipment.
    final String sql = "select count(*) from dieselIssues where open and forTankerStock and equipmentId = ?";
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
    // Bind positions start at 1, not 0.
    int _argIndex = 1;
    // The int id is widened to long for binding, so every int value binds as given.
    statement.bindLong(_argIndex, equipmentId);
    database.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(database, statement, false, null);
    try {
      if (cursor.moveToFirst()) {
        return cursor.getInt(0);
      } else {
        return 0;
      }
    } finally {
      cursor.close();
      statement.release();
    }
  }

  @Override
  public int getLastId() {
    // Returns the number of open rows that are not for tanker stock, not an id. It uses the
    // same filter as observeRequests.
    final String sql = "select count(*) from dieselIssues where open and not forTankerStock";
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor cursor = DBUtil.query(database, statement, false, null);
    try {
      if (cursor.moveToFirst()) {
        return cursor.getInt(0);
      } else {
        return 0;
      }
    } finally {
      cursor.close();
      statement.release();
    }
  }

  @Override
  public LiveData<Integer> observeLastIdByCode(String searchQuery) {
    // Counts closed, non-tanker-stock issues where any of the eight columns contains the
    // search text. For example, "12" becomes '%12%' and matches an issueSlipNo of 4123,
    // because numbers are compared as text. issuedOnAtMillis is compared the same way, so
    // digits inside a timestamp also match.
    final String _sql = "select count(*) from dieselIssues where not open and not forTankerStock and ((assetCode like '%' || ? || '%') or (vehicleNo like '%' || ? || '%') or (issueSlipNo like '%' || ? || '%') or (issuedOnAtMillis like '%' || ? || '%') or (personName like '%' || ? || '%') or (chassisNo like '%' || ? || '%') or (serialNo like '%' || ? || '%') or (engineNo like '%' || ? || '%')) limit 1";
    // The 8 must equal the number of ? placeholders in _sql. Each placeholder is bound below,
    // in positions 1 to 8, to the same search text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    int _argIndex = 1;
    // A null search binds NULL, and "'%' || NULL || '%'" is NULL, so no LIKE matches and the
    // count is 0. An empty string gives the pattern '%%', which matches every non-null value.
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 2;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 3;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 4;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 5;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 6;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 7;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    _argIndex = 8;
    if (searchQuery == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchQuery);
    }
    // Re-runs the query whenever dieselIssues changes while the LiveData has an active
    // observer. false means the read is not wrapped in a transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"dieselIssues"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final Integer _result;
          // With no row, or a NULL value, the LiveData emits null rather than 0, so
          // observers must handle null.
          if (_cursor.moveToFirst()) {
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

      // Every re-run of the query reuses the same bound statement. It is returned to the
      // pool only when this callable is finalized, not after each call.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Diesel>> observeByCodeFull(String query) {
    // Runs the same eight-column search as the count query, but over open issues, and returns
    // full rows with the newest createdOnMillis first. A null query matches nothing and yields
    // an empty list.
    final String _sql = "select * from dieselIssues where open and not forTankerStock and ((assetCode like '%' || ? || '%') or (vehicleNo like '%' || ? || '%') or (issueSlipNo like '%' || ? || '%') or (issuedOnAtMillis like '%' || ? || '%') or (personName like '%' || ? || '%') or (chassisNo like '%' || ? || '%') or (serialNo like '%' || ? || '%') or (engineNo like '%' || ? || '%')) order by createdOnMillis desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    int _argIndex = 1;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 2;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 3;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 4;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 5;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 6;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 7;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    _argIndex = 8;
    if (query == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, query);
    }
    return database.getInvalidationTracker().createLiveData(new String[]{"dieselIssues"}, false, new Callable<List<Diesel>>() {
      @Override
      public List<Diesel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column indexes are resolved once per run, not per row. A name missing from
          // the result set throws here, so every column read below must exist in
          // dieselIssues.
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
          // Presized from the row count so the list does not grow while it is filled.
          final List<Diesel> _result = new ArrayList<Diesel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Diesel _item;
            _item = new Diesel();
            final int _tmpViewHolderType;
            // On SQLite cursors, a NULL in a numeric column reads as 0, so a missing
            // value cannot be told apart from a stored 0.
            _tmpViewHolderType = _cursor.getInt(_cursorIndexOfViewHolderType);
            _item.viewHolderType = _tmpViewHolderType;
            final int _tmpAutoGenerateId;
            _tmpAutoGenerateId = _cursor.getInt(_cursorIndexOfAutoGenerateId);
            _item.setAutoGenerateId(_tmpAutoGenerateId);
            final String _tmpCreatedOn;
            // String columns keep NULL as a Java null, so these setters can receive
            // null.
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
            final boolean _tmpApproved;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfApproved);
            // Booleans are stored as integers, and any nonzero value reads as true.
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
            // The searchType column feeds setQueueIndex, and searchText (below) feeds
            // setRemarks. Renaming either the column or the setter must keep this
            // pairing.
            final int _tmpSearchType;
            _tmpSearchType = _cursor.getInt(_cursorIndexOfSearchType);
            _item.setQueueIndex(_tmpSearchType);
            final String _tmpSearchText;
            _tmpSearchText = _cursor.getString(_cursorIndexOfSearchText);
            _item.setRemarks(_tmpSearchText);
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
          // Returns an empty list, never null, when no rows match.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Deletes open, non-contractor, non-employee issues whose equipment is not in the given list.
  @Override
  public void removeByIds(List<Integer> equipmentIds) {
    // Room throws here if this blocking call happens inside a suspending transaction, because
    // the delete would otherwise run outside that transaction.
    database.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from dieselIssues where open and not forContractor and not forEmployee and equipmentId not in (");
    // An empty list produces "not in ()", which SQLite treats as true for every row. That
    // deletes every open row that is neither for a contractor nor for an employee. The list
    // length is also capped by SQLite's bound-parameter limit.
    final int _inputSize = equipmentIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The SQL is rebuilt and compiled on every call because the number of placeholders depends
    // on the list size.
    final SupportSQLiteStatement _stmt = database.compileStatement(_sql);
    int _argIndex = 1;
    // Binding starts at 1 and advances once per element, so the positions line up with the
    // placeholders appended above.
    for (Integer _item : equipmentIds) {
      // A null element binds SQL NULL. "x not in (..., NULL)" is never true, so a single
      // null in the list makes the statement delete nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The delete runs in its own transaction. If executeUpdateDelete throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the delete back.
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  // Binds ten values by position into refreshEquipmentRequestStatement and runs it. Positions 1 to
  // 9 take the remaining parameters in order, and id, the first parameter, is bound last at
  // position 10. The statement's placeholder order is what these positions must match, not the
  // parameter list.
  @Override
  public void updateMachineRequest(final int id, final String createdOn, final long createdOnMillis,
      final String registeredOn, final String faceImagePath, final double appAvailableRam,
      final double deviceTotalRam, final double quantityRequested, final double lastOdoReading,
      final double lastFuelReading) {
    // assertNotSuspendingTransaction() runs before the statement is taken and bound, and
    // beginTransaction() only after every bind, so the binding calls sit outside the try block.
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.refreshEquipmentRequestStatement.acquire();
    // Each nullable string takes its own branch: bindNull is called for null and bindString only
    // with a non-null value. Any new string parameter needs the same two-way shape.
    if (createdOn == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, createdOn);
    }
    // createdOnMillis is a long and goes through the same bindLong call as the int ids, which widen
    // to long.
    _stmt.bindLong(2, createdOnMillis);
    if (registeredOn == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, registeredOn);
    }
    if (faceImagePath == null) {
      _stmt.bindNull(4);
    } else {
      _stmt.bindString(4, faceImagePath);
    }
    _stmt.bindDouble(5, appAvailableRam);
    _stmt.bindDouble(6, deviceTotalRam);
    _stmt.bindDouble(7, quantityRequested);
    _stmt.bindDouble(8, lastOdoReading);
    _stmt.bindDouble(9, lastFuelReading);
    _stmt.bindLong(10, id);
    this.database.beginTransaction();
    // setTransactionSuccessful() sits after executeUpdateDelete() inside the try, so it runs only
    // when executeUpdateDelete() returns normally. endTransaction() and release(_stmt) in finally
    // run on both paths, including when executeUpdateDelete() throws, and the exception still
    // reaches the caller.
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.refreshEquipmentRequestStatement.release(_stmt);
    }
  }

  // Binds 27 positions into updateEmployeeRequestStatement from 26 parameters. Positions run 1 to
  // 27 without gaps in parameter order, so inserting a parameter means renumbering every bind after
  // it, including the trailing one.
  @Override
  public void saveRequestFull(final String createdOn, final long createdOnMillis,
      final String registeredOn, final int siteId, final String siteName,
      final int departmentId, final String departmentName, final int hodId, final String hodName,
      final int preparedById, final String preparedByName, final int approvedById,
      final String approvedByName, final int supervisorId, final String supervisorName,
      final boolean approved, final int status, final boolean open,
      final boolean regularIssue, final int personDeptId, final int personId,
      final String personName, final int personType, final double quantityRequested,
      final double lastOdoReading, final double lastFuelReading) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.updateEmployeeRequestStatement.acquire();
    if (createdOn == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, createdOn);
    }
    _stmt.bindLong(2, createdOnMillis);
    if (registeredOn == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, registeredOn);
    }
    _stmt.bindLong(4, siteId);
    if (siteName == null) {
      _stmt.bindNull(5);
    } else {
      _stmt.bindString(5, siteName);
    }
    _stmt.bindLong(6, departmentId);
    if (departmentName == null) {
      _stmt.bindNull(7);
    } else {
      _stmt.bindString(7, departmentName);
    }
    _stmt.bindLong(8, hodId);
    if (hodName == null) {
      _stmt.bindNull(9);
    } else {
      _stmt.bindString(9, hodName);
    }
    _stmt.bindLong(10, preparedById);
    if (preparedByName == null) {
      _stmt.bindNull(11);
    } else {
      _stmt.bindString(11, preparedByName);
    }
    _stmt.bindLong(12, approvedById);
    if (approvedByName == null) {
      _stmt.bindNull(13);
    } else {
      _stmt.bindString(13, approvedByName);
    }
    _stmt.bindLong(14, supervisorId);
    if (supervisorName == null) {
      _stmt.bindNull(15);
    } else {
      _stmt.bindString(15, supervisorName);
    }
    // Booleans are stored as integers, 1 for true and 0 for false. This matches the != 0 test used
    // when rows are read back in observeUnsynced.
    _stmt.bindLong(16, approved ? 1 : 0);
    _stmt.bindLong(17, status);
    _stmt.bindLong(18, open ? 1 : 0);
    _stmt.bindLong(19, regularIssue ? 1 : 0);
    _stmt.bindLong(20, personDeptId);
    _stmt.bindLong(21, personId);
    if (personName == null) {
      _stmt.bindNull(22);
    } else {
      _stmt.bindString(22, personName);
    }
    _stmt.bindLong(23, personType);
    _stmt.bindDouble(24, quantityRequested);
    _stmt.bindDouble(25, lastOdoReading);
    _stmt.bindDouble(26, lastFuelReading);
    // the same value is bound again as the last argument
    _stmt.bindLong(27, personId);
    // Same order as updateMachineRequest: every bind happens before beginTransaction(),
    // executeUpdateDelete() and setTransactionSuccessful() run inside try, and endTransaction() and
    // release() run in finally.
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      this.updateEmployeeRequestStatement.release(_stmt);
    }
  }

  // Returns how many dieselIssues rows have issueSlipId equal to requestId, not a status code. For
  // example, 0 means no such row, and 2 means the id appears twice in the table.
  @Override
  public int getRequestStatusById(final int requestId) {
    final String _sql = "select count(*) from dieselIssues where issueSlipId = ?";
    // The second argument, 1, equals the number of ? placeholders in _sql. The query in
    // observeUnsynced has none and passes 0.
    final RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, requestId);
    this.database.assertNotSuspendingTransaction();
    // Called directly rather than through a Callable, so the read happens on the caller's thread
    // before this method returns.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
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
      _statement.release();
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
    final RoomSQLiteQuery _statement = androidx.room.RoomSQLiteQuery.acquire(_sql, 0);
    return this.database.getInvalidationTracker().createLiveData(new String[] {"dieselIssues"}, false, new Callable<List<Diesel>>() {
      @Override
      public List<Diesel> call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Each index is computed once per run from a column name and reused for every row in the
          // loop. The strings are dieselIssues column names as returned by select *, so renaming a
          // column means changing its string here too.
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

      // release() runs on the statement only when this Callable is finalized, not after each run,
      // because later runs reuse the same statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
