/*
 * Stores and updates the rows of the dieselSyncFiles table for PendingActionDao, mapping each
 * DieselSyncFile to 15 columns and back. Rows are written by insertSlip. Later,
 * updateForEquipment, updateForEmployee or updateForContractor set their issueSlipId by matching
 * an owner and the issuedOnAt text. A row counts as pending while fileUploaded is 0 and
 * issueSlipId is not 0. getEntriesSync reads that set, observeSlipCount counts it live and
 * deleteAllEntries removes it. updateUploadState flips fileUploaded for a whole slip, and delete
 * removes a slip's rows. Writes share reusable compiled statements that must be acquired, bound,
 * run in a transaction and then released.
 */
package com.gardavik.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gardavik.diesel.DieselSyncFile;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class DieselSyncFileDaoImpl implements PendingActionDao {
  /**
   * Room database behind every statement here. Its transactions wrap each write, and its
   * invalidation tracker drives the LiveData from observeSlipCount.
   */
  private final RoomDatabase __db;

  /**
   * Writes one DieselSyncFile as a full row. insertSlip is its only user.
   */
  private final EntityInsertionAdapter<DieselSyncFile> insertAdapter;

  /**
   * Each SharedSQLiteStatement below holds one compiled query. It is reused between calls after
   * acquire() and is free for the next caller only after release().
   */
  private final SharedSQLiteStatement updateFileUploadedStatement;

  private final SharedSQLiteStatement deleteBySlipIdStatement;

  private final SharedSQLiteStatement deleteNotUploadedStatement;

  private final SharedSQLiteStatement updateSlipIdForEquipmentStatement;

  private final SharedSQLiteStatement updateSlipIdForEmployeeStatement;

  private final SharedSQLiteStatement updateSlipIdForContractorStatement;

  public DieselSyncFileDaoImpl(RoomDatabase database) {
    this.__db = database;
    // Binds the 15 entity fields to the 15 placeholders in column order, so a field's bind index
    // must match its position in the column list.
    this.insertAdapter = new EntityInsertionAdapter<DieselSyncFile>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an autoGenerateId of 0 into NULL so the database supplies the key.
        // For example, 0 is sent as NULL while 7 stays 7. With OR REPLACE, a row that collides on
        // a unique key is replaced rather than raising an error.
        return "INSERT OR REPLACE INTO `dieselSyncFiles` (`autoGenerateId`,`equipmentId`,`personId`,`forEmployee`,`forContractor`,`issuedOnAt`,`issuedOnAtMillis`,`siteId`,`issueSlipId`,`fileUploaded`,`filesArrayStr`,`id`,`versionCode`,`forceUpdate`,`maintenanceOngoing`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, DieselSyncFile entry) {
        statement.bindLong(1, entry.getAutoGenerateId());
        statement.bindLong(2, entry.getEquipmentId());
        statement.bindLong(3, entry.getPersonId());
        final int _tmp;
        // Booleans are stored as 1 or 0. The readers map any nonzero value back to true.
        _tmp = entry.isForEmployee() ? 1 : 0;
        statement.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = entry.isForContractor() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        // A null issuedOnAt is bound with bindNull because bindString does not take null. The same
        // pattern is used for filesArrayStr and versionCode.
        if (entry.getIssuedOnAt() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entry.getIssuedOnAt());
        }
        statement.bindLong(7, entry.getIssuedOnAtMillis());
        statement.bindLong(8, entry.getSiteId());
        // issueSlipId is stored as given. A value of 0 keeps the row out of the pending filter
        // until one of the updateFor methods assigns a slip.
        statement.bindLong(9, entry.getIssueSlipId());
        final int _tmp_2;
        _tmp_2 = entry.isFileUploaded() ? 1 : 0;
        statement.bindLong(10, _tmp_2);
        if (entry.getFilesArrayStr() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entry.getFilesArrayStr());
        }
        // id is a separate column from autoGenerateId and is written as-is. It is not the key
        // produced by nullif.
        statement.bindLong(12, entry.getId());
        if (entry.getVersionCode() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entry.getVersionCode());
        }
        final int _tmp_3;
        _tmp_3 = entry.isForceUpdate() ? 1 : 0;
        statement.bindLong(14, _tmp_3);
        final int _tmp_4;
        _tmp_4 = entry.isMaintenanceOngoing() ? 1 : 0;
        statement.bindLong(15, _tmp_4);
      }
    };
    // Sets fileUploaded for every row with the given issueSlipId, so one call flips all files of a
    // slip. Setting it to 1 takes those rows out of the pending set used by getEntriesSync,
    // observeSlipCount and deleteAllEntries.
    this.updateFileUploadedStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "update dieselSyncFiles set fileUploaded = ? where issueSlipId = ?";
        return query;
      }
    };
    // Created but never kept or executed
    new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "update dieselSyncFiles set fileUploaded = 0 where issueSlipId = ?";
        return query;
      }
    };
    // Removes every row of one slip, whatever its upload state. Used by delete(int).
    this.deleteBySlipIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "delete from dieselSyncFiles where issueSlipId = ?";
        return query;
      }
    };
    // Created but never kept or executed
    new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "delete from dieselSyncFiles";
        return query;
      }
    };
    // Pending filter: not yet uploaded and already tied to a slip (issueSlipId != 0). Uploaded
    // rows and rows still at slip 0 are kept. The same condition appears in observeSlipCount and
    // getEntriesSync; change all three together.
    this.deleteNotUploadedStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "delete from dieselSyncFiles where not fileUploaded and issueSlipId != 0";
        return query;
      }
    };
    // Assigns a slip to all rows with this equipmentId and issuedOnAt. It does not look at
    // forEmployee or forContractor, so person rows that share the equipmentId and date are
    // re-pointed as well.
    this.updateSlipIdForEquipmentStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "update dieselSyncFiles set issueSlipId = ? where equipmentId = ? and issuedOnAt = ?";
        return query;
      }
    };
    // Like the equipment update, but it only touches rows whose forEmployee is nonzero. Matching
    // is on personId, not equipmentId.
    this.updateSlipIdForEmployeeStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "update dieselSyncFiles set issueSlipId = ? where forEmployee and personId = ? and issuedOnAt = ?";
        return query;
      }
    };
    // Contractor counterpart of the employee update, filtering on a nonzero forContractor with the
    // same personId and issuedOnAt match.
    this.updateSlipIdForContractorStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String query = "update dieselSyncFiles set issueSlipId = ? where forContractor and  personId = ? and issuedOnAt = ?";
        return query;
      }
    };
  }

  /**
   * Inserts one row inside its own transaction and returns the row id reported by
   * insertAndReturnId. If the insert throws, endTransaction runs without setTransactionSuccessful,
   * so nothing is committed and the exception reaches the caller.
   */
  @Override
  public long insertSlip(DieselSyncFile dieselSyncFile) {
    // Room check made before a blocking call touches the database, so it is not run from inside a
    // suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = insertAdapter.insertAndReturnId(dieselSyncFile);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * The id parameter is matched against issueSlipId, not the id column, so every row of that slip
   * changes together. For example, three rows of slip 5 with isUploaded true all get fileUploaded
   * = 1, and observeSlipCount drops by 3.
   */
  @Override
  public void updateUploadState(int id, boolean isUploaded) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateFileUploadedStatement.acquire();
    // Values are bound in placeholder order: the 1 or 0 flag first, then the slip id for the where
    // clause.
    int _argIndex = 1;
    final int _tmp;
    _tmp = isUploaded ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, id);
    // Binding happens before the transaction opens. Only executeUpdateDelete runs inside it, and
    // the update is kept only if setTransactionSuccessful is reached.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Runs whether or not executeUpdateDelete() throws. release() comes last, so the shared
      // statement is handed back on every path, including failure.
      __db.endTransaction();
      updateFileUploadedStatement.release(_stmt);
    }
  }

  /**
   * Deletes all rows whose issueSlipId equals id, uploaded or not. An id with no rows deletes
   * nothing and raises no error.
   */
  @Override
  public void delete(int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteBySlipIdStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      deleteBySlipIdStatement.release(_stmt);
    }
  }

  /**
   * Despite its name, this removes only the pending rows, those with fileUploaded 0 and a nonzero
   * issueSlipId. For example, rows (uploaded 0, slip 4), (uploaded 1, slip 4) and (uploaded 0,
   * slip 0) leave the second and third in place.
   */
  @Override
  public void deleteAllEntries() {
    __db.assertNotSuspendingTransaction();
    // The statement takes no arguments, so it is executed straight after acquire.
    final SupportSQLiteStatement _stmt = deleteNotUploadedStatement.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      deleteNotUploadedStatement.release(_stmt);
    }
  }

  /**
   * Re-points matching rows to slipId. Rows that move from slip 0 to a nonzero slip while
   * fileUploaded is 0 enter the pending set seen by getEntriesSync and observeSlipCount.
   */
  @Override
  public void updateForEquipment(long slipId, int equipmentId, String issueDate) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateSlipIdForEquipmentStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, slipId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, equipmentId);
    _argIndex = 3;
    // A null issueDate binds NULL. In SQL, issuedOnAt = NULL is never true, so the update then
    // changes no rows.
    if (issueDate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, issueDate);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      updateSlipIdForEquipmentStatement.release(_stmt);
    }
  }

  /**
   * Same steps as updateForEquipment, but personId fills the second placeholder and only rows
   * flagged forEmployee can match.
   */
  @Override
  public void updateForEmployee(long slipId, int personId, String issueDate) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateSlipIdForEmployeeStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, slipId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, personId);
    _argIndex = 3;
    // As in the equipment update, a null date matches no row, so the call has no effect.
    if (issueDate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, issueDate);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      updateSlipIdForEmployeeStatement.release(_stmt);
    }
  }

  /**
   * Same steps as updateForEmployee, limited to rows flagged forContractor.
   */
  @Override
  public void updateForContractor(long slipId, int personId, String issueDate) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = updateSlipIdForContractorStatement.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, slipId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, personId);
    _argIndex = 3;
    // A null issueDate binds NULL and matches nothing.
    if (issueDate == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, issueDate);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      updateSlipIdForContractorStatement.release(_stmt);
    }
  }

  /**
   * Returns every row with no filter, uploaded and not yet assigned rows included. An empty table
   * gives an empty list, not null.
   */
  @Override
  public List<DieselSyncFile> getAllEntries() {
    final String _sql = "select * from dieselSyncFiles";
    // Takes a pooled query object with zero arguments. It is returned to the pool in the finally
    // block together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument asks Room not to copy the cursor into memory first, and null means no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop. A missing column makes
      // getColumnIndexOrThrow throw before any row is read.
      final int _cursorIndexOfAutoGenerateId = CursorUtil.getColumnIndexOrThrow(_cursor, "autoGenerateId");
      final int _cursorIndexOfEquipmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "equipmentId");
      final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "personId");
      final int _cursorIndexOfForEmployee = CursorUtil.getColumnIndexOrThrow(_cursor, "forEmployee");
      final int _cursorIndexOfForContractor = CursorUtil.getColumnIndexOrThrow(_cursor, "forContractor");
      final int _cursorIndexOfIssuedOnAt = CursorUtil.getColumnIndexOrThrow(_cursor, "issuedOnAt");
      final int _cursorIndexOfIssuedOnAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "issuedOnAtMillis");
      final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "siteId");
      final int _cursorIndexOfIssueSlipId = CursorUtil.getColumnIndexOrThrow(_cursor, "issueSlipId");
      final int _cursorIndexOfFileUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUploaded");
      final int _cursorIndexOfFilesArrayStr = CursorUtil.getColumnIndexOrThrow(_cursor, "filesArrayStr");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
      final int _cursorIndexOfForceUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "forceUpdate");
      final int _cursorIndexOfMaintenanceOngoing = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenanceOngoing");
      // The list is presized to the cursor's row count. moveToNext then starts from before the
      // first row, so each row is visited exactly once.
      final List<DieselSyncFile> _result = new ArrayList<DieselSyncFile>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DieselSyncFile _item;
        _item = new DieselSyncFile();
        final int _tmpAutoGenerateId;
        _tmpAutoGenerateId = _cursor.getInt(_cursorIndexOfAutoGenerateId);
        _item.setAutoGenerateId(_tmpAutoGenerateId);
        final int _tmpEquipmentId;
        _tmpEquipmentId = _cursor.getInt(_cursorIndexOfEquipmentId);
        _item.setEquipmentId(_tmpEquipmentId);
        final int _tmpPersonId;
        _tmpPersonId = _cursor.getInt(_cursorIndexOfPersonId);
        _item.setPersonId(_tmpPersonId);
        final boolean _tmpForEmployee;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfForEmployee);
        // Integer to boolean: any nonzero stored value reads as true. For example, 2 gives true
        // and 0 gives false.
        _tmpForEmployee = _tmp != 0;
        _item.setForEmployee(_tmpForEmployee);
        final boolean _tmpForContractor;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfForContractor);
        _tmpForContractor = _tmp_1 != 0;
        _item.setForContractor(_tmpForContractor);
        final String _tmpIssuedOnAt;
        // getString returns null for a NULL column, so a row stored with a null issuedOnAt comes
        // back with a null field.
        _tmpIssuedOnAt = _cursor.getString(_cursorIndexOfIssuedOnAt);
        _item.setIssuedOnAt(_tmpIssuedOnAt);
        final long _tmpIssuedOnAtMillis;
        _tmpIssuedOnAtMillis = _cursor.getLong(_cursorIndexOfIssuedOnAtMillis);
        _item.setIssuedOnAtMillis(_tmpIssuedOnAtMillis);
        final int _tmpSiteId;
        _tmpSiteId = _cursor.getInt(_cursorIndexOfSiteId);
        _item.setSiteId(_tmpSiteId);
        final int _tmpIssueSlipId;
        _tmpIssueSlipId = _cursor.getInt(_cursorIndexOfIssueSlipId);
        _item.setIssueSlipId(_tmpIssueSlipId);
        final boolean _tmpFileUploaded;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfFileUploaded);
        _tmpFileUploaded = _tmp_2 != 0;
        _item.setFileUploaded(_tmpFileUploaded);
        final String _tmpFilesArrayStr;
        _tmpFilesArrayStr = _cursor.getString(_cursorIndexOfFilesArrayStr);
        _item.setFilesArrayStr(_tmpFilesArrayStr);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpVersionCode;
        _tmpVersionCode = _cursor.getString(_cursorIndexOfVersionCode);
        _item.setVersionCode(_tmpVersionCode);
        final boolean _tmpForceUpdate;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfForceUpdate);
        _tmpForceUpdate = _tmp_3 != 0;
        _item.setForceUpdate(_tmpForceUpdate);
        final boolean _tmpMaintenanceOngoing;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfMaintenanceOngoing);
        _tmpMaintenanceOngoing = _tmp_4 != 0;
        _item.setMaintenanceOngoing(_tmpMaintenanceOngoing);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns LiveData with the number of pending rows. The statement is acquired once, when this
   * method is called, and reused for every re-query.
   */
  @Override
  public LiveData<Integer> observeSlipCount() {
    final String _sql = "select count(*) from dieselSyncFiles where not fileUploaded and issueSlipId != 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room reruns the callable while the LiveData has active observers and the dieselSyncFiles
    // table is reported changed. The false argument means the query is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"dieselSyncFiles"}, false, new Callable<Integer>() {
      @Override
      public Integer call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // count(*) yields exactly one row, so the first branch is taken. The null checks only
          // mirror the nullable Integer return type.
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

      // The shared query object is released only when this callable is garbage-collected. It
      // therefore stays held for as long as the LiveData exists.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking read of the pending rows, using the same where clause as observeSlipCount and
   * deleteNotUploadedStatement. For example, rows (uploaded 0, slip 3), (uploaded 0, slip 0) and
   * (uploaded 1, slip 3) return only the first.
   */
  @Override
  public List<DieselSyncFile> getEntriesSync() {
    final String _sql = "select * from dieselSyncFiles where not fileUploaded and issueSlipId != 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The read runs outside any transaction, so a write from another thread can land between this
    // query and a later updateUploadState.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAutoGenerateId = CursorUtil.getColumnIndexOrThrow(_cursor, "autoGenerateId");
      final int _cursorIndexOfEquipmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "equipmentId");
      final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "personId");
      final int _cursorIndexOfForEmployee = CursorUtil.getColumnIndexOrThrow(_cursor, "forEmployee");
      final int _cursorIndexOfForContractor = CursorUtil.getColumnIndexOrThrow(_cursor, "forContractor");
      final int _cursorIndexOfIssuedOnAt = CursorUtil.getColumnIndexOrThrow(_cursor, "issuedOnAt");
      final int _cursorIndexOfIssuedOnAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "issuedOnAtMillis");
      final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "siteId");
      final int _cursorIndexOfIssueSlipId = CursorUtil.getColumnIndexOrThrow(_cursor, "issueSlipId");
      final int _cursorIndexOfFileUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUploaded");
      final int _cursorIndexOfFilesArrayStr = CursorUtil.getColumnIndexOrThrow(_cursor, "filesArrayStr");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
      final int _cursorIndexOfForceUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "forceUpdate");
      final int _cursorIndexOfMaintenanceOngoing = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenanceOngoing");
      // Rows are mapped the same way as in getAllEntries, with booleans decoded from nonzero
      // integers and NULL text returned as null.
      final List<DieselSyncFile> _result = new ArrayList<DieselSyncFile>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DieselSyncFile _item;
        _item = new DieselSyncFile();
        final int _tmpAutoGenerateId;
        _tmpAutoGenerateId = _cursor.getInt(_cursorIndexOfAutoGenerateId);
        _item.setAutoGenerateId(_tmpAutoGenerateId);
        final int _tmpEquipmentId;
        _tmpEquipmentId = _cursor.getInt(_cursorIndexOfEquipmentId);
        _item.setEquipmentId(_tmpEquipmentId);
        final int _tmpPersonId;
        _tmpPersonId = _cursor.getInt(_cursorIndexOfPersonId);
        _item.setPersonId(_tmpPersonId);
        final boolean _tmpForEmployee;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfForEmployee);
        _tmpForEmployee = _tmp != 0;
        _item.setForEmployee(_tmpForEmployee);
        final boolean _tmpForContractor;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfForContractor);
        _tmpForContractor = _tmp_1 != 0;
        _item.setForContractor(_tmpForContractor);
        final String _tmpIssuedOnAt;
        _tmpIssuedOnAt = _cursor.getString(_cursorIndexOfIssuedOnAt);
        _item.setIssuedOnAt(_tmpIssuedOnAt);
        final long _tmpIssuedOnAtMillis;
        _tmpIssuedOnAtMillis = _cursor.getLong(_cursorIndexOfIssuedOnAtMillis);
        _item.setIssuedOnAtMillis(_tmpIssuedOnAtMillis);
        final int _tmpSiteId;
        _tmpSiteId = _cursor.getInt(_cursorIndexOfSiteId);
        _item.setSiteId(_tmpSiteId);
        final int _tmpIssueSlipId;
        _tmpIssueSlipId = _cursor.getInt(_cursorIndexOfIssueSlipId);
        _item.setIssueSlipId(_tmpIssueSlipId);
        final boolean _tmpFileUploaded;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfFileUploaded);
        _tmpFileUploaded = _tmp_2 != 0;
        _item.setFileUploaded(_tmpFileUploaded);
        final String _tmpFilesArrayStr;
        _tmpFilesArrayStr = _cursor.getString(_cursorIndexOfFilesArrayStr);
        _item.setFilesArrayStr(_tmpFilesArrayStr);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpVersionCode;
        _tmpVersionCode = _cursor.getString(_cursorIndexOfVersionCode);
        _item.setVersionCode(_tmpVersionCode);
        final boolean _tmpForceUpdate;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfForceUpdate);
        _tmpForceUpdate = _tmp_3 != 0;
        _item.setForceUpdate(_tmpForceUpdate);
        final boolean _tmpMaintenanceOngoing;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfMaintenanceOngoing);
        _tmpMaintenanceOngoing = _tmp_4 != 0;
        _item.setMaintenanceOngoing(_tmpMaintenanceOngoing);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts the rows of one slip in any upload state, with no pending filter applied. For example,
   * slip 8 with two uploaded rows and one pending row gives 3.
   */
  @Override
  public int count(int slipId) {
    final String _sql = "select count(*) from dieselSyncFiles where issueSlipId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int slipId is widened to long for binding and compared with issueSlipId.
    _statement.bindLong(_argIndex, slipId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate query always returns one row, so the 0 fallback guards only the cursor API
      // shape.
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
   * Returns the first row flagged forContractor with this personId and date, or null when none
   * match. Without an ORDER BY, which row comes first among several matches is left to the
   * database.
   */
  @Override
  public DieselSyncFile findContractorSlip(int personId, String issueDate) {
    final String _sql = "select * from dieselSyncFiles where personId = ? and forContractor and issuedOnAt = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, personId);
    _argIndex = 2;
    // A null issueDate binds NULL. Since issuedOnAt = NULL never matches, the method then returns
    // null.
    if (issueDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, issueDate);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAutoGenerateId = CursorUtil.getColumnIndexOrThrow(_cursor, "autoGenerateId");
      final int _cursorIndexOfEquipmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "equipmentId");
      final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "personId");
      final int _cursorIndexOfForEmployee = CursorUtil.getColumnIndexOrThrow(_cursor, "forEmployee");
      final int _cursorIndexOfForContractor = CursorUtil.getColumnIndexOrThrow(_cursor, "forContractor");
      final int _cursorIndexOfIssuedOnAt = CursorUtil.getColumnIndexOrThrow(_cursor, "issuedOnAt");
      final int _cursorIndexOfIssuedOnAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "issuedOnAtMillis");
      final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "siteId");
      final int _cursorIndexOfIssueSlipId = CursorUtil.getColumnIndexOrThrow(_cursor, "issueSlipId");
      final int _cursorIndexOfFileUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUploaded");
      final int _cursorIndexOfFilesArrayStr = CursorUtil.getColumnIndexOrThrow(_cursor, "filesArrayStr");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
      final int _cursorIndexOfForceUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "forceUpdate");
      final int _cursorIndexOfMaintenanceOngoing = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenanceOngoing");
      final DieselSyncFile _result;
      // Only the first row is mapped. Any further matches are ignored.
      if (_cursor.moveToFirst()) {
        _result = new DieselSyncFile();
        final int _tmpAutoGenerateId;
        _tmpAutoGenerateId = _cursor.getInt(_cursorIndexOfAutoGenerateId);
        _result.setAutoGenerateId(_tmpAutoGenerateId);
        final int _tmpEquipmentId;
        _tmpEquipmentId = _cursor.getInt(_cursorIndexOfEquipmentId);
        _result.setEquipmentId(_tmpEquipmentId);
        final int _tmpPersonId;
        _tmpPersonId = _cursor.getInt(_cursorIndexOfPersonId);
        _result.setPersonId(_tmpPersonId);
        final boolean _tmpForEmployee;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfForEmployee);
        _tmpForEmployee = _tmp != 0;
        _result.setForEmployee(_tmpForEmployee);
        final boolean _tmpForContractor;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfForContractor);
        _tmpForContractor = _tmp_1 != 0;
        _result.setForContractor(_tmpForContractor);
        final String _tmpIssuedOnAt;
        _tmpIssuedOnAt = _cursor.getString(_cursorIndexOfIssuedOnAt);
        _result.setIssuedOnAt(_tmpIssuedOnAt);
        final long _tmpIssuedOnAtMillis;
        _tmpIssuedOnAtMillis = _cursor.getLong(_cursorIndexOfIssuedOnAtMillis);
        _result.setIssuedOnAtMillis(_tmpIssuedOnAtMillis);
        final int _tmpSiteId;
        _tmpSiteId = _cursor.getInt(_cursorIndexOfSiteId);
        _result.setSiteId(_tmpSiteId);
        final int _tmpIssueSlipId;
        _tmpIssueSlipId = _cursor.getInt(_cursorIndexOfIssueSlipId);
        _result.setIssueSlipId(_tmpIssueSlipId);
        final boolean _tmpFileUploaded;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfFileUploaded);
        _tmpFileUploaded = _tmp_2 != 0;
        _result.setFileUploaded(_tmpFileUploaded);
        final String _tmpFilesArrayStr;
        _tmpFilesArrayStr = _cursor.getString(_cursorIndexOfFilesArrayStr);
        _result.setFilesArrayStr(_tmpFilesArrayStr);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpVersionCode;
        _tmpVersionCode = _cursor.getString(_cursorIndexOfVersionCode);
        _result.setVersionCode(_tmpVersionCode);
        final boolean _tmpForceUpdate;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfForceUpdate);
        _tmpForceUpdate = _tmp_3 != 0;
        _result.setForceUpdate(_tmpForceUpdate);
        final boolean _tmpMaintenanceOngoing;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfMaintenanceOngoing);
        _tmpMaintenanceOngoing = _tmp_4 != 0;
        _result.setMaintenanceOngoing(_tmpMaintenanceOngoing);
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
   * Employee counterpart of findContractorSlip, with the same first-match-or-null rule and the
   * same null-date outcome.
   */
  @Override
  public DieselSyncFile findEmployeeSlip(int personId, String issueDate) {
    final String _sql = "select * from dieselSyncFiles where personId = ? and forEmployee and issuedOnAt = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, personId);
    _argIndex = 2;
    if (issueDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, issueDate);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAutoGenerateId = CursorUtil.getColumnIndexOrThrow(_cursor, "autoGenerateId");
      final int _cursorIndexOfEquipmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "equipmentId");
      final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "personId");
      final int _cursorIndexOfForEmployee = CursorUtil.getColumnIndexOrThrow(_cursor, "forEmployee");
      final int _cursorIndexOfForContractor = CursorUtil.getColumnIndexOrThrow(_cursor, "forContractor");
      final int _cursorIndexOfIssuedOnAt = CursorUtil.getColumnIndexOrThrow(_cursor, "issuedOnAt");
      final int _cursorIndexOfIssuedOnAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "issuedOnAtMillis");
      final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "siteId");
      final int _cursorIndexOfIssueSlipId = CursorUtil.getColumnIndexOrThrow(_cursor, "issueSlipId");
      final int _cursorIndexOfFileUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUploaded");
      final int _cursorIndexOfFilesArrayStr = CursorUtil.getColumnIndexOrThrow(_cursor, "filesArrayStr");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
      final int _cursorIndexOfForceUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "forceUpdate");
      final int _cursorIndexOfMaintenanceOngoing = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenanceOngoing");
      final DieselSyncFile _result;
      // moveToFirst being false, for an empty result, gives null instead of an empty object.
      if (_cursor.moveToFirst()) {
        _result = new DieselSyncFile();
        final int _tmpAutoGenerateId;
        _tmpAutoGenerateId = _cursor.getInt(_cursorIndexOfAutoGenerateId);
        _result.setAutoGenerateId(_tmpAutoGenerateId);
        final int _tmpEquipmentId;
        _tmpEquipmentId = _cursor.getInt(_cursorIndexOfEquipmentId);
        _result.setEquipmentId(_tmpEquipmentId);
        final int _tmpPersonId;
        _tmpPersonId = _cursor.getInt(_cursorIndexOfPersonId);
        _result.setPersonId(_tmpPersonId);
        final boolean _tmpForEmployee;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfForEmployee);
        _tmpForEmployee = _tmp != 0;
        _result.setForEmployee(_tmpForEmployee);
        final boolean _tmpForContractor;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfForContractor);
        _tmpForContractor = _tmp_1 != 0;
        _result.setForContractor(_tmpForContractor);
        final String _tmpIssuedOnAt;
        _tmpIssuedOnAt = _cursor.getString(_cursorIndexOfIssuedOnAt);
        _result.setIssuedOnAt(_tmpIssuedOnAt);
        final long _tmpIssuedOnAtMillis;
        _tmpIssuedOnAtMillis = _cursor.getLong(_cursorIndexOfIssuedOnAtMillis);
        _result.setIssuedOnAtMillis(_tmpIssuedOnAtMillis);
        final int _tmpSiteId;
        _tmpSiteId = _cursor.getInt(_cursorIndexOfSiteId);
        _result.setSiteId(_tmpSiteId);
        final int _tmpIssueSlipId;
        _tmpIssueSlipId = _cursor.getInt(_cursorIndexOfIssueSlipId);
        _result.setIssueSlipId(_tmpIssueSlipId);
        final boolean _tmpFileUploaded;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfFileUploaded);
        _tmpFileUploaded = _tmp_2 != 0;
        _result.setFileUploaded(_tmpFileUploaded);
        final String _tmpFilesArrayStr;
        _tmpFilesArrayStr = _cursor.getString(_cursorIndexOfFilesArrayStr);
        _result.setFilesArrayStr(_tmpFilesArrayStr);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpVersionCode;
        _tmpVersionCode = _cursor.getString(_cursorIndexOfVersionCode);
        _result.setVersionCode(_tmpVersionCode);
        final boolean _tmpForceUpdate;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfForceUpdate);
        _tmpForceUpdate = _tmp_3 != 0;
        _result.setForceUpdate(_tmpForceUpdate);
        final boolean _tmpMaintenanceOngoing;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfMaintenanceOngoing);
        _tmpMaintenanceOngoing = _tmp_4 != 0;
        _result.setMaintenanceOngoing(_tmpMaintenanceOngoing);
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
   * Looks up a row by equipmentId and date without checking forEmployee or forContractor. This is
   * the same match that updateForEquipment uses, so the row it finds is one the update would
   * re-point.
   */
  @Override
  public DieselSyncFile findMachineSlip(int equipmentId, String issueDate) {
    final String _sql = "select * from dieselSyncFiles where equipmentId = ? and issuedOnAt = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, equipmentId);
    _argIndex = 2;
    // As in the other finders, a null date matches no row and the method returns null.
    if (issueDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, issueDate);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfAutoGenerateId = CursorUtil.getColumnIndexOrThrow(_cursor, "autoGenerateId");
      final int _cursorIndexOfEquipmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "equipmentId");
      final int _cursorIndexOfPersonId = CursorUtil.getColumnIndexOrThrow(_cursor, "personId");
      final int _cursorIndexOfForEmployee = CursorUtil.getColumnIndexOrThrow(_cursor, "forEmployee");
      final int _cursorIndexOfForContractor = CursorUtil.getColumnIndexOrThrow(_cursor, "forContractor");
      final int _cursorIndexOfIssuedOnAt = CursorUtil.getColumnIndexOrThrow(_cursor, "issuedOnAt");
      final int _cursorIndexOfIssuedOnAtMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "issuedOnAtMillis");
      final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "siteId");
      final int _cursorIndexOfIssueSlipId = CursorUtil.getColumnIndexOrThrow(_cursor, "issueSlipId");
      final int _cursorIndexOfFileUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "fileUploaded");
      final int _cursorIndexOfFilesArrayStr = CursorUtil.getColumnIndexOrThrow(_cursor, "filesArrayStr");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
      final int _cursorIndexOfForceUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "forceUpdate");
      final int _cursorIndexOfMaintenanceOngoing = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenanceOngoing");
      final DieselSyncFile _result;
      // The first matching row is mapped field by field. When no row matches, the method returns
      // null.
      if (_cursor.moveToFirst()) {
        _result = new DieselSyncFile();
        final int _tmpAutoGenerateId;
        _tmpAutoGenerateId = _cursor.getInt(_cursorIndexOfAutoGenerateId);
        _result.setAutoGenerateId(_tmpAutoGenerateId);
        final int _tmpEquipmentId;
        _tmpEquipmentId = _cursor.getInt(_cursorIndexOfEquipmentId);
        _result.setEquipmentId(_tmpEquipmentId);
        final int _tmpPersonId;
        _tmpPersonId = _cursor.getInt(_cursorIndexOfPersonId);
        _result.setPersonId(_tmpPersonId);
        final boolean _tmpForEmployee;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfForEmployee);
        _tmpForEmployee = _tmp != 0;
        _result.setForEmployee(_tmpForEmployee);
        final boolean _tmpForContractor;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfForContractor);
        _tmpForContractor = _tmp_1 != 0;
        _result.setForContractor(_tmpForContractor);
        final String _tmpIssuedOnAt;
        _tmpIssuedOnAt = _cursor.getString(_cursorIndexOfIssuedOnAt);
        _result.setIssuedOnAt(_tmpIssuedOnAt);
        final long _tmpIssuedOnAtMillis;
        _tmpIssuedOnAtMillis = _cursor.getLong(_cursorIndexOfIssuedOnAtMillis);
        _result.setIssuedOnAtMillis(_tmpIssuedOnAtMillis);
        final int _tmpSiteId;
        _tmpSiteId = _cursor.getInt(_cursorIndexOfSiteId);
        _result.setSiteId(_tmpSiteId);
        final int _tmpIssueSlipId;
        _tmpIssueSlipId = _cursor.getInt(_cursorIndexOfIssueSlipId);
        _result.setIssueSlipId(_tmpIssueSlipId);
        final boolean _tmpFileUploaded;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfFileUploaded);
        _tmpFileUploaded = _tmp_2 != 0;
        _result.setFileUploaded(_tmpFileUploaded);
        final String _tmpFilesArrayStr;
        _tmpFilesArrayStr = _cursor.getString(_cursorIndexOfFilesArrayStr);
        _result.setFilesArrayStr(_tmpFilesArrayStr);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpVersionCode;
        _tmpVersionCode = _cursor.getString(_cursorIndexOfVersionCode);
        _result.setVersionCode(_tmpVersionCode);
        final boolean _tmpForceUpdate;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfForceUpdate);
        _tmpForceUpdate = _tmp_3 != 0;
        _result.setForceUpdate(_tmpForceUpdate);
        final boolean _tmpMaintenanceOngoing;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfMaintenanceOngoing);
        _tmpMaintenanceOngoing = _tmp_4 != 0;
        _result.setMaintenanceOngoing(_tmpMaintenanceOngoing);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
