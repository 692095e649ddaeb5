package com.gardavik.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import com.gardavik.diesel.Diesel;
import java.util.concurrent.Callable;

/**
 * Room DAO over the dieselIssues table. Writes go through statements built once in the
 * constructor. Reads come back as LiveData that re-runs whenever that table changes.
 */
public final class DieselIssueDaoImpl implements ServiceRequestDao {
  private final androidx.room.RoomDatabase database;

  private final androidx.room.EntityInsertionAdapter<Diesel> insertionAdapter;

  private final androidx.room.SharedSQLiteStatement deleteAllStatement;

  private final androidx.room.SharedSQLiteStatement clearStatement;

  private final androidx.room.SharedSQLiteStatement markSyncedStatement;

  private final androidx.room.SharedSQLiteStatement updateReadingsStatement;

  private final androidx.room.SharedSQLiteStatement closeIssueStatement;

  private final androidx.room.SharedSQLiteStatement forceCloseStatement;

  private final androidx.room.SharedSQLiteStatement issueStatement;

  private final androidx.room.SharedSQLiteStatement markSyncedStatement2;

  private final androidx.room.SharedSQLiteStatement approveStatement;

  private final androidx.room.SharedSQLiteStatement closeStatement;

  private final androidx.room.SharedSQLiteStatement deleteByEquipment;

  private final androidx.room.SharedSQLiteStatement deleteByIdStatement;

  private final androidx.room.SharedSQLiteStatement deleteEmployeeIssue;

  private final androidx.room.SharedSQLiteStatement clearSyncStatement;

  private final androidx.room.SharedSQLiteStatement deleteRegularStatement;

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
        stmt.bindDouble(27, value.getMinRunning2());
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
        if (value.getMinRunning() == null) {
          stmt.bindNull(80);
        } else {
          stmt.bindString(80, value.getMinRunning());
        }
        stmt.bindLong(81, value.isForceUpdate() ? 1L : 0L);
        stmt.bindLong(82, value.isMaintenanceOngoing() ? 1L : 0L);
      }
    };
    this.deleteAllStatement = new androidx.room.SharedSQLiteStatement(__db) {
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
    this.clearStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same idea as the equipment form, keyed by personId, and limited to open rows flagged
        // forContractor. Equipment and vehicle columns are left as they are.
        final String _query = "update dieselIssues set createdOn = ?, createdOnMillis = ?, registeredOn = ?, siteId = ?, siteName = ?, departmentId = ?, departmentName = ?, hodId = ?, hodName = ?, preparedById = ?, preparedByName = ?, approvedById = ?, approvedByName = ?, supervisorId = ?, supervisorName = ?, approved = ?, status = ?, open = ?, regularIssue = ?, personDeptId = ?, personId = ?, personName = ?, personType = ?, quantityRequested = ?, lastOdoReading = ?, lastFuelReading = ? where open and forContractor and personId = ?";
        return _query;
      }
    };
    this.markSyncedStatement = new androidx.room.SharedSQLiteStatement(__db) {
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
    this.closeIssueStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A narrower refresh of timestamps, face image, device RAM and request quantities for the
        // open row or rows of one equipment. The contractor and employee forms below differ only
        // in their WHERE clause.
        final String _query = "update dieselIssues set createdOn = ?, createdOnMillis = ?, registeredOn = ?, faceImagePath = ?, appAvailableRam = ?, deviceTotalRam = ?, quantityRequested = ?, lastOdoReading = ?, lastFuelReading = ? where open and equipmentId = ?";
        return _query;
      }
    };
    this.forceCloseStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update dieselIssues set createdOn = ?, createdOnMillis = ?, registeredOn = ?, faceImagePath = ?, appAvailableRam = ?, deviceTotalRam = ?, quantityRequested = ?, lastOdoReading = ?, lastFuelReading = ? where open and forContractor and personId = ?";
        return _query;
      }
    };
    this.issueStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update dieselIssues set createdOn = ?, createdOnMillis = ?, registeredOn = ?, faceImagePath = ?, appAvailableRam = ?, deviceTotalRam = ?, quantityRequested = ?, lastOdoReading = ?, lastFuelReading = ? where open and forEmployee and personId = ?";
        return _query;
      }
    };
    this.markSyncedStatement2 = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Touches only the face image path and the RAM figures, leaving timestamps and quantities
        // unchanged.
        final String _query = "update dieselIssues set faceImagePath = ?, appAvailableRam = ?, deviceTotalRam = ? where open and equipmentId = ?";
        return _query;
      }
    };
    this.approveStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update dieselIssues set faceImagePath = ?, appAvailableRam = ?, deviceTotalRam = ? where open and forContractor and personId = ?";
        return _query;
      }
    };
    this.closeStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "update dieselIssues set faceImagePath = ?, appAvailableRam = ?, deviceTotalRam = ? where open and forEmployee and personId = ?";
        return _query;
      }
    };
    this.deleteByEquipment = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes only closed rows whose issuedOnAt text equals the argument exactly. A row with
        // NULL issuedOnAt never matches "=", so it survives.
        final String _query = "delete from dieselIssues where not open and equipmentId = ? and issuedOnAt = ?";
        return _query;
      }
    };
    this.deleteByIdStatement = new androidx.room.SharedSQLiteStatement(__db) {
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
    this.clearSyncStatement = new androidx.room.SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Drops every open row whatever its synced flag, so unsaved open requests go with it.
        final String _query = "delete from dieselIssues where open";
        return _query;
      }
    };
    this.deleteRegularStatement = new androidx.room.SharedSQLiteStatement(__db) {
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

}
