/*
 * Persists offline attendance records in odMainOfflineTable through Room, mapping each row to and
 * from AttendanceRecord. The constructor builds one insertion adapter and several reusable
 * statements. The write methods acquire one of these statements, bind it, run it inside a
 * transaction and release it. The read methods run one-off queries and close their cursors in
 * finally blocks. getAll, getById and getAllLive share the same column-by-column mapping, with
 * booleans stored as 1/0 and text fields copied as strings. A change to the table's columns has to
 * be mirrored in the insert SQL, the bind order and all three readers.
 */
package com.gardavik.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gardavik.model.offline.AttendanceRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class OdOfflineDaoImpl implements OdOfflineDao {
  /**
   * Every call goes through this database for transactions, queries and change tracking.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole AttendanceRecord with INSERT OR REPLACE; only insert uses it.
   */
  private final EntityInsertionAdapter<AttendanceRecord> __insertionAdapterOfAttendanceRecord;

  /**
   * Reusable statement for deleteAll; it is acquired and released on each call so one compiled
   * statement serves them all.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Each of the three clear statements takes a single parameter, the tableId of the row to change.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearCheckIn;

  private final SharedSQLiteStatement __preparedStmtOfClearCheckOut;

  private final SharedSQLiteStatement __preparedStmtOfClearTrackingList;

  public OdOfflineDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAttendanceRecord = new EntityInsertionAdapter<AttendanceRecord>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a tableId of 0 into SQL NULL, so a record that has no key yet is not
        // written as key 0; OR REPLACE lets a matching key overwrite the old row.
        return "INSERT OR REPLACE INTO `odMainOfflineTable` (`tableId`,`odId`,`isAttendance`,`isCheckInSynced`,`isLocationTrackingSynced`,`isCheckOutSynced`,`odRequestModel`,`attendanceModelForCheckIn`,`attendanceModelForCheckOut`,`odTrackingModelList`,`totalDistance`,`isTripTampered`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AttendanceRecord value) {
        // Twelve parameters in the order of the column list: tableId and odId, then the four sync
        // and attendance flags, the five text fields, and isTripTampered last.
        stmt.bindLong(1, value.getTableId());
        stmt.bindLong(2, value.getOdId());
        final int _tmp;
        // Each boolean is bound as 1 or 0; the readers treat any nonzero value as true.
        _tmp = value.isAttendance() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isCheckInSynced() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isLocationTrackingSynced() ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isCheckOutSynced() ? 1 : 0;
        stmt.bindLong(6, _tmp_3);
        // A null text field is bound as SQL NULL and reads back as a Java null, unlike a column
        // set by the clear methods.
        if (value.getOdRequestModel() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOdRequestModel());
        }
        if (value.getAttendanceModelForCheckIn() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAttendanceModelForCheckIn());
        }
        if (value.getAttendanceModelForCheckOut() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAttendanceModelForCheckOut());
        }
        if (value.getOdTrackingModelList() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getOdTrackingModelList());
        }
        if (value.getTotalDistance() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTotalDistance());
        }
        final int _tmp_4;
        _tmp_4 = value.isTripTampered() ? 1 : 0;
        stmt.bindLong(12, _tmp_4);
      }
    };
    new EntityDeletionOrUpdateAdapter<AttendanceRecord>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `odMainOfflineTable` WHERE `tableId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AttendanceRecord value) {
        stmt.bindLong(1, value.getTableId());
      }
    };
    // Removes every row in one statement; the table itself stays.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from odMainOfflineTable";
        return _query;
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE odMainOfflineTable SET odId = ? WHERE odId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearCheckIn = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // After this update, the reader methods give back the four-character string "null" for
        // attendanceModelForCheckIn, not a Java null.
        final String _query = "UPDATE odMainOfflineTable SET attendanceModelForCheckIn = 'null' WHERE tableId=?";
        return _query;
      }
    };
    this.__preparedStmtOfClearCheckOut = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The same applies to attendanceModelForCheckOut: readers see the string "null"
        // afterwards.
        final String _query = "UPDATE odMainOfflineTable SET attendanceModelForCheckOut = 'null' WHERE tableId=?";
        return _query;
      }
    };
    this.__preparedStmtOfClearTrackingList = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The same applies to odTrackingModelList: readers see the string "null" afterwards.
        final String _query = "UPDATE odMainOfflineTable SET odTrackingModelList = 'null' WHERE tableId=?";
        return _query;
      }
    };
  }

  @Override
  public List<AttendanceRecord> getAll() {
    final String _sql = "SELECT * FROM odMainOfflineTable";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once per query; a renamed or missing column makes
      // getColumnIndexOrThrow throw before any row is read.
      final int _cursorIndexOfTableId = CursorUtil.getColumnIndexOrThrow(_cursor, "tableId");
      final int _cursorIndexOfOdId = CursorUtil.getColumnIndexOrThrow(_cursor, "odId");
      final int _cursorIndexOfIsAttendance = CursorUtil.getColumnIndexOrThrow(_cursor, "isAttendance");
      final int _cursorIndexOfIsCheckInSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isCheckInSynced");
      final int _cursorIndexOfIsLocationTrackingSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocationTrackingSynced");
      final int _cursorIndexOfIsCheckOutSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isCheckOutSynced");
      final int _cursorIndexOfOdRequestModel = CursorUtil.getColumnIndexOrThrow(_cursor, "odRequestModel");
      final int _cursorIndexOfAttendanceModelForCheckIn = CursorUtil.getColumnIndexOrThrow(_cursor, "attendanceModelForCheckIn");
      final int _cursorIndexOfAttendanceModelForCheckOut = CursorUtil.getColumnIndexOrThrow(_cursor, "attendanceModelForCheckOut");
      final int _cursorIndexOfOdTrackingModelList = CursorUtil.getColumnIndexOrThrow(_cursor, "odTrackingModelList");
      final int _cursorIndexOfTotalDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDistance");
      final int _cursorIndexOfIsTripTampered = CursorUtil.getColumnIndexOrThrow(_cursor, "isTripTampered");
      // The list is presized from the cursor's row count; an empty table yields an empty list.
      final List<AttendanceRecord> _result = new ArrayList<AttendanceRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AttendanceRecord _item;
        _item = new AttendanceRecord();
        final int _tmpTableId;
        // tableId is read as an int and odId as a long, matching what bind writes with bindLong.
        _tmpTableId = _cursor.getInt(_cursorIndexOfTableId);
        _item.setTableId(_tmpTableId);
        final long _tmpOdId;
        _tmpOdId = _cursor.getLong(_cursorIndexOfOdId);
        _item.setOdId(_tmpOdId);
        final boolean _tmpIsAttendance;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAttendance);
        // The stored value counts as true when it is nonzero; the other three flags and
        // isTripTampered are read the same way.
        _tmpIsAttendance = _tmp != 0;
        _item.setAttendance(_tmpIsAttendance);
        final boolean _tmpIsCheckInSynced;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsCheckInSynced);
        _tmpIsCheckInSynced = _tmp_1 != 0;
        _item.setCheckInSynced(_tmpIsCheckInSynced);
        final boolean _tmpIsLocationTrackingSynced;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsLocationTrackingSynced);
        _tmpIsLocationTrackingSynced = _tmp_2 != 0;
        _item.setLocationTrackingSynced(_tmpIsLocationTrackingSynced);
        final boolean _tmpIsCheckOutSynced;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsCheckOutSynced);
        _tmpIsCheckOutSynced = _tmp_3 != 0;
        _item.setCheckOutSynced(_tmpIsCheckOutSynced);
        final String _tmpOdRequestModel;
        // Text columns are copied as they are, so SQL NULL becomes a Java null and a cleared
        // column becomes the string "null".
        _tmpOdRequestModel = _cursor.getString(_cursorIndexOfOdRequestModel);
        _item.setOdRequestModel(_tmpOdRequestModel);
        final String _tmpAttendanceModelForCheckIn;
        _tmpAttendanceModelForCheckIn = _cursor.getString(_cursorIndexOfAttendanceModelForCheckIn);
        _item.setAttendanceModelForCheckIn(_tmpAttendanceModelForCheckIn);
        final String _tmpAttendanceModelForCheckOut;
        _tmpAttendanceModelForCheckOut = _cursor.getString(_cursorIndexOfAttendanceModelForCheckOut);
        _item.setAttendanceModelForCheckOut(_tmpAttendanceModelForCheckOut);
        final String _tmpOdTrackingModelList;
        _tmpOdTrackingModelList = _cursor.getString(_cursorIndexOfOdTrackingModelList);
        _item.setOdTrackingModelList(_tmpOdTrackingModelList);
        final String _tmpTotalDistance;
        _tmpTotalDistance = _cursor.getString(_cursorIndexOfTotalDistance);
        _item.setTotalDistance(_tmpTotalDistance);
        final boolean _tmpIsTripTampered;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsTripTampered);
        _tmpIsTripTampered = _tmp_4 != 0;
        _item.setTripTampered(_tmpIsTripTampered);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Sets odTrackingModelList to the text 'null' for the row with this tableId; an unknown tableId
   * changes nothing and raises no error.
   */
  @Override
  public void clearTrackingList(int tableId) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is bound before the transaction starts and released in finally, so it
    // returns for reuse even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearTrackingList.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, tableId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Without this call, endTransaction rolls the update back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearTrackingList.release(_stmt);
    }
  }

  /**
   * Empties odMainOfflineTable in one transaction, with the same acquire, run and release pattern
   * as the clear methods but nothing to bind.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Replaces attendanceModelForCheckOut with the text 'null' for one row; other columns and rows
   * are left untouched.
   */
  @Override
  public void clearCheckOut(int tableId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearCheckOut.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, tableId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearCheckOut.release(_stmt);
    }
  }

  /**
   * Looks up one row by tableId and maps it onto a new AttendanceRecord, or returns null when no
   * row matches.
   */
  @Override
  public AttendanceRecord getById(int tableId) {
    final String _sql = "SELECT * FROM odMainOfflineTable WHERE tableId=?";
    // The query holds one bind slot, which is filled with tableId before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tableId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTableId = CursorUtil.getColumnIndexOrThrow(_cursor, "tableId");
      final int _cursorIndexOfOdId = CursorUtil.getColumnIndexOrThrow(_cursor, "odId");
      final int _cursorIndexOfIsAttendance = CursorUtil.getColumnIndexOrThrow(_cursor, "isAttendance");
      final int _cursorIndexOfIsCheckInSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isCheckInSynced");
      final int _cursorIndexOfIsLocationTrackingSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocationTrackingSynced");
      final int _cursorIndexOfIsCheckOutSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isCheckOutSynced");
      final int _cursorIndexOfOdRequestModel = CursorUtil.getColumnIndexOrThrow(_cursor, "odRequestModel");
      final int _cursorIndexOfAttendanceModelForCheckIn = CursorUtil.getColumnIndexOrThrow(_cursor, "attendanceModelForCheckIn");
      final int _cursorIndexOfAttendanceModelForCheckOut = CursorUtil.getColumnIndexOrThrow(_cursor, "attendanceModelForCheckOut");
      final int _cursorIndexOfOdTrackingModelList = CursorUtil.getColumnIndexOrThrow(_cursor, "odTrackingModelList");
      final int _cursorIndexOfTotalDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDistance");
      final int _cursorIndexOfIsTripTampered = CursorUtil.getColumnIndexOrThrow(_cursor, "isTripTampered");
      final AttendanceRecord _result;
      // Only the first row is read; moveToFirst returns false on an empty result, and that case
      // gives the null return.
      if(_cursor.moveToFirst()) {
        _result = new AttendanceRecord();
        final int _tmpTableId;
        _tmpTableId = _cursor.getInt(_cursorIndexOfTableId);
        _result.setTableId(_tmpTableId);
        final long _tmpOdId;
        _tmpOdId = _cursor.getLong(_cursorIndexOfOdId);
        _result.setOdId(_tmpOdId);
        final boolean _tmpIsAttendance;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsAttendance);
        _tmpIsAttendance = _tmp != 0;
        _result.setAttendance(_tmpIsAttendance);
        final boolean _tmpIsCheckInSynced;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsCheckInSynced);
        _tmpIsCheckInSynced = _tmp_1 != 0;
        _result.setCheckInSynced(_tmpIsCheckInSynced);
        final boolean _tmpIsLocationTrackingSynced;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsLocationTrackingSynced);
        _tmpIsLocationTrackingSynced = _tmp_2 != 0;
        _result.setLocationTrackingSynced(_tmpIsLocationTrackingSynced);
        final boolean _tmpIsCheckOutSynced;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsCheckOutSynced);
        _tmpIsCheckOutSynced = _tmp_3 != 0;
        _result.setCheckOutSynced(_tmpIsCheckOutSynced);
        final String _tmpOdRequestModel;
        _tmpOdRequestModel = _cursor.getString(_cursorIndexOfOdRequestModel);
        _result.setOdRequestModel(_tmpOdRequestModel);
        final String _tmpAttendanceModelForCheckIn;
        _tmpAttendanceModelForCheckIn = _cursor.getString(_cursorIndexOfAttendanceModelForCheckIn);
        _result.setAttendanceModelForCheckIn(_tmpAttendanceModelForCheckIn);
        final String _tmpAttendanceModelForCheckOut;
        _tmpAttendanceModelForCheckOut = _cursor.getString(_cursorIndexOfAttendanceModelForCheckOut);
        _result.setAttendanceModelForCheckOut(_tmpAttendanceModelForCheckOut);
        final String _tmpOdTrackingModelList;
        _tmpOdTrackingModelList = _cursor.getString(_cursorIndexOfOdTrackingModelList);
        _result.setOdTrackingModelList(_tmpOdTrackingModelList);
        final String _tmpTotalDistance;
        _tmpTotalDistance = _cursor.getString(_cursorIndexOfTotalDistance);
        _result.setTotalDistance(_tmpTotalDistance);
        final boolean _tmpIsTripTampered;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsTripTampered);
        _tmpIsTripTampered = _tmp_4 != 0;
        _result.setTripTampered(_tmpIsTripTampered);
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
   * Returns a LiveData that re-runs the same SELECT whenever the invalidation tracker sees a write
   * to odMainOfflineTable while the LiveData is observed.
   */
  @Override
  public LiveData<List<AttendanceRecord>> getAllLive() {
    final String _sql = "SELECT * FROM odMainOfflineTable";
    // The statement is acquired once here and reused by every re-run of call(), so it is not
    // released after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query is not wrapped in a transaction; the table-name array decides which
    // writes trigger a refresh.
    return __db.getInvalidationTracker().createLiveData(new String[]{"odMainOfflineTable"}, false, new Callable<List<AttendanceRecord>>() {
      @Override
      public List<AttendanceRecord> call() throws Exception {
        // Each refresh opens a new cursor and closes it in finally; the mapping below is the same
        // as in getAll.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTableId = CursorUtil.getColumnIndexOrThrow(_cursor, "tableId");
          final int _cursorIndexOfOdId = CursorUtil.getColumnIndexOrThrow(_cursor, "odId");
          final int _cursorIndexOfIsAttendance = CursorUtil.getColumnIndexOrThrow(_cursor, "isAttendance");
          final int _cursorIndexOfIsCheckInSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isCheckInSynced");
          final int _cursorIndexOfIsLocationTrackingSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocationTrackingSynced");
          final int _cursorIndexOfIsCheckOutSynced = CursorUtil.getColumnIndexOrThrow(_cursor, "isCheckOutSynced");
          final int _cursorIndexOfOdRequestModel = CursorUtil.getColumnIndexOrThrow(_cursor, "odRequestModel");
          final int _cursorIndexOfAttendanceModelForCheckIn = CursorUtil.getColumnIndexOrThrow(_cursor, "attendanceModelForCheckIn");
          final int _cursorIndexOfAttendanceModelForCheckOut = CursorUtil.getColumnIndexOrThrow(_cursor, "attendanceModelForCheckOut");
          final int _cursorIndexOfOdTrackingModelList = CursorUtil.getColumnIndexOrThrow(_cursor, "odTrackingModelList");
          final int _cursorIndexOfTotalDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDistance");
          final int _cursorIndexOfIsTripTampered = CursorUtil.getColumnIndexOrThrow(_cursor, "isTripTampered");
          final List<AttendanceRecord> _result = new ArrayList<AttendanceRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final AttendanceRecord _item;
            _item = new AttendanceRecord();
            final int _tmpTableId;
            _tmpTableId = _cursor.getInt(_cursorIndexOfTableId);
            _item.setTableId(_tmpTableId);
            final long _tmpOdId;
            _tmpOdId = _cursor.getLong(_cursorIndexOfOdId);
            _item.setOdId(_tmpOdId);
            final boolean _tmpIsAttendance;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsAttendance);
            _tmpIsAttendance = _tmp != 0;
            _item.setAttendance(_tmpIsAttendance);
            final boolean _tmpIsCheckInSynced;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsCheckInSynced);
            _tmpIsCheckInSynced = _tmp_1 != 0;
            _item.setCheckInSynced(_tmpIsCheckInSynced);
            final boolean _tmpIsLocationTrackingSynced;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLocationTrackingSynced);
            _tmpIsLocationTrackingSynced = _tmp_2 != 0;
            _item.setLocationTrackingSynced(_tmpIsLocationTrackingSynced);
            final boolean _tmpIsCheckOutSynced;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsCheckOutSynced);
            _tmpIsCheckOutSynced = _tmp_3 != 0;
            _item.setCheckOutSynced(_tmpIsCheckOutSynced);
            final String _tmpOdRequestModel;
            _tmpOdRequestModel = _cursor.getString(_cursorIndexOfOdRequestModel);
            _item.setOdRequestModel(_tmpOdRequestModel);
            final String _tmpAttendanceModelForCheckIn;
            _tmpAttendanceModelForCheckIn = _cursor.getString(_cursorIndexOfAttendanceModelForCheckIn);
            _item.setAttendanceModelForCheckIn(_tmpAttendanceModelForCheckIn);
            final String _tmpAttendanceModelForCheckOut;
            _tmpAttendanceModelForCheckOut = _cursor.getString(_cursorIndexOfAttendanceModelForCheckOut);
            _item.setAttendanceModelForCheckOut(_tmpAttendanceModelForCheckOut);
            final String _tmpOdTrackingModelList;
            _tmpOdTrackingModelList = _cursor.getString(_cursorIndexOfOdTrackingModelList);
            _item.setOdTrackingModelList(_tmpOdTrackingModelList);
            final String _tmpTotalDistance;
            _tmpTotalDistance = _cursor.getString(_cursorIndexOfTotalDistance);
            _item.setTotalDistance(_tmpTotalDistance);
            final boolean _tmpIsTripTampered;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsTripTampered);
            _tmpIsTripTampered = _tmp_4 != 0;
            _item.setTripTampered(_tmpIsTripTampered);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when this callable is finalized, which ties its lifetime
        // to the LiveData rather than to a single query.
        _statement.release();
      }
    });
  }

  /**
   * Writes one record through the insertion adapter inside its own transaction. If the write
   * throws, setTransactionSuccessful is skipped and endTransaction rolls the write back. Unlike
   * LocationTrackingDaoImpl.insert, no row id is returned.
   */
  @Override
  public void insert(final AttendanceRecord attendanceRecord) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAttendanceRecord.insert(attendanceRecord);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Finds the row that holds the largest tableId and returns the int in its first column. On an
   * empty table MAX gives NULL, the outer WHERE matches nothing, and the method returns 0.
   */
  @Override
  public int getMaxTableId() {
    final String _sql = "SELECT * FROM odMainOfflineTable WHERE tableId =(SELECT MAX(tableId) FROM odMainOfflineTable)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Only the first column of the first row is read; the other columns that SELECT * returns
        // are ignored.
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
   * Works like clearCheckOut, applied to attendanceModelForCheckIn of the row with this tableId.
   */
  @Override
  public void clearCheckIn(int tableId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearCheckIn.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, tableId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearCheckIn.release(_stmt);
    }
  }
}
