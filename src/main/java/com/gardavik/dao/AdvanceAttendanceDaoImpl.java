/*
 * Persists DieselSummary objects in the AdvanceAttendance table through Room's low-level API. An
 * insertion adapter and a shared update statement are built once and reused, while each read
 * acquires a RoomSQLiteQuery, walks a Cursor and releases both in finally. Properties map to
 * columns by position, the same way on write and read: timestamp to id, label to employeeName,
 * code to employeeCode, description to employeeId, minValue to latitude, maxValue to longitude,
 * unit to createdOn, category to ipAddress, count to checkInCheckOutType and status to
 * uploadedToServer. Every write runs in its own transaction.
 */
package com.gardavik.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.gardavik.diesel.DieselSummary;

import java.util.ArrayList;
import java.util.List;

public final class AdvanceAttendanceDaoImpl implements AdvanceAttendanceDao {
    /**
     * The database that every query and statement runs against; it also owns the transactions
     * begun by insert and updateStatus.
     */
    private final RoomDatabase database;

    /**
     * Holds the INSERT statement so that it is reused across insert calls instead of being rebuilt
     * for each row.
     */
    private final EntityInsertionAdapter<DieselSummary> insertionAdapter;

    /**
     * Shared UPDATE statement used only by updateStatus; it is acquired for each call and must be
     * released afterwards.
     */
    private final SharedSQLiteStatement updateStatement;

    /**
     * Statement objects are created here, but Room compiles their SQL only when one is first
     * acquired and then reuses it.
     */
    public AdvanceAttendanceDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<DieselSummary>(database) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE overwrites a row that clashes on the id or another unique key
                // instead of failing. nullif(?, 0) turns a bound 0 into NULL, so a DieselSummary
                // whose timestamp is 0 is written with a NULL id rather than id 0.
                return "INSERT OR REPLACE INTO `AdvanceAttendance` (`id`,`employeeName`,`employeeCode`,`employeeId`,`latitude`,`longitude`,`createdOn`,`ipAddress`,`checkInCheckOutType`,`uploadedToServer`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, DieselSummary value) {
                // Bind indices 1 to 10 must follow the column list in createQuery exactly; index 1
                // is the id column, filled from the timestamp.
                statement.bindLong(1, value.getTimestamp());
                // bindString rejects a null value, so each text property that may be absent binds
                // NULL instead.
                if (value.getLabel() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getLabel());
                }
                if (value.getCode() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getCode());
                }
                if (value.getDescription() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getDescription());
                }
                // Primitive doubles can never be null, so latitude and longitude are bound from
                // minValue and maxValue without a null branch.
                statement.bindDouble(5, value.getMinValue());
                statement.bindDouble(6, value.getMaxValue());
                if (value.getUnit() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, value.getUnit());
                }
                if (value.getCategory() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, value.getCategory());
                }
                statement.bindLong(9, value.getCount());
                // status fills uploadedToServer, the column that getLatestPending filters on with
                // the value 0.
                statement.bindLong(10, value.getStatus());
            }
        };
        this.updateStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Bound by position: 1 uploadedToServer, 2 checkInCheckOutType, 3 employeeId, 4
                // the id of the row to change; updateStatus binds in that same order.
                final String _query = "UPDATE AdvanceAttendance SET uploadedToServer=?, checkInCheckOutType=?, employeeId=? WHERE id = ?";
                return _query;
            }
        };
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "delete from AdvanceAttendance";
                return _query;
            }
        };
    }

    /**
     * assertNotSuspendingTransaction throws if this blocking call is made from inside a suspending
     * Room transaction; every method here starts with it. The result is the rowid reported by
     * executeInsert, or -1 if nothing was inserted.
     */
    @Override
    public long insert(final DieselSummary data) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // If insertAndReturnId(data) throws, setTransactionSuccessful() is skipped and only
            // endTransaction() in finally runs. Keep setTransactionSuccessful() after the write and
            // inside the try.
            final long _result = this.insertionAdapter.insertAndReturnId(data);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns every row. Column indices are resolved by name once, before the loop, and a missing
     * column makes getColumnIndexOrThrow throw IllegalArgumentException rather than read the wrong
     * slot.
     */
    @Override
    public List<DieselSummary> getAll() {
        final String _sql = "SELECT * FROM AdvanceAttendance";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        // false asks DBUtil not to copy the cursor, and null passes no cancellation signal.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeName");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeCode");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeId");
            final int _cursorIndexOfMinValue = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfMaxValue = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "createdOn");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "ipAddress");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "checkInCheckOutType");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedToServer");
            // The list is sized from the row count, so an empty table gives an empty list, never
            // null.
            final List<DieselSummary> _result = new ArrayList<DieselSummary>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DieselSummary _item;
                _item = new DieselSummary();
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _item.setTimestamp(_tmpTimestamp);
                final String _tmpLabel;
                // getString returns null for a NULL column, so absent text survives the round
                // trip; getDouble and getInt return 0 for NULL instead.
                _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                _item.setLabel(_tmpLabel);
                final String _tmpCode;
                _tmpCode = _cursor.getString(_cursorIndexOfCode);
                _item.setCode(_tmpCode);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                _item.setDescription(_tmpDescription);
                final double _tmpMinValue;
                _tmpMinValue = _cursor.getDouble(_cursorIndexOfMinValue);
                _item.setMinValue(_tmpMinValue);
                final double _tmpMaxValue;
                _tmpMaxValue = _cursor.getDouble(_cursorIndexOfMaxValue);
                _item.setMaxValue(_tmpMaxValue);
                final String _tmpUnit;
                _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
                _item.setUnit(_tmpUnit);
                final String _tmpCategory;
                _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                _item.setCategory(_tmpCategory);
                final int _tmpCount;
                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                _item.setCount(_tmpCount);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _item.setStatus(_tmpStatus);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query is returned by release() even when mapping
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public DieselSummary getLatestPending() {
        // The subquery takes the highest id among rows with uploadedToServer = 0, so this returns
        // the newest pending row. Example: ids 3 (flag 1), 5 (flag 0) and 8 (flag 0) give row 8.
        // With no pending row, MAX is NULL, id = NULL matches nothing, and the method returns
        // null.
        final String _sql = "SELECT * FROM AdvanceAttendance WHERE   id = (SELECT MAX(id)  FROM AdvanceAttendance WHERE uploadedToServer =0)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeName");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeCode");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeId");
            final int _cursorIndexOfMinValue = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfMaxValue = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "createdOn");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "ipAddress");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "checkInCheckOutType");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedToServer");
            final DieselSummary _result;
            // Only the first row is mapped; moveToFirst is false for an empty result, which leaves
            // the result null.
            if (_cursor.moveToFirst()) {
                _result = new DieselSummary();
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _result.setTimestamp(_tmpTimestamp);
                final String _tmpLabel;
                _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                _result.setLabel(_tmpLabel);
                final String _tmpCode;
                _tmpCode = _cursor.getString(_cursorIndexOfCode);
                _result.setCode(_tmpCode);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                _result.setDescription(_tmpDescription);
                final double _tmpMinValue;
                _tmpMinValue = _cursor.getDouble(_cursorIndexOfMinValue);
                _result.setMinValue(_tmpMinValue);
                final double _tmpMaxValue;
                _tmpMaxValue = _cursor.getDouble(_cursorIndexOfMaxValue);
                _result.setMaxValue(_tmpMaxValue);
                final String _tmpUnit;
                _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
                _result.setUnit(_tmpUnit);
                final String _tmpCategory;
                _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                _result.setCategory(_tmpCategory);
                final int _tmpCount;
                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                _result.setCount(_tmpCount);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _result.setStatus(_tmpStatus);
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
     * The last argument is matched against the id column, the same value insert bound from
     * getTimestamp. If no row has that id, nothing changes and no error is raised.
     */
    @Override
    public void updateStatus(int status, int checkType, String empId, long timestamp) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updateStatement.acquire();
        _stmt.bindLong(1, status);
        _stmt.bindLong(2, checkType);
        // A null empId writes NULL into employeeId rather than failing in bindString.
        if (empId == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, empId);
        }
        _stmt.bindLong(4, timestamp);
        // The statement is fully bound before beginTransaction() is called.
        // setTransactionSuccessful() runs only if executeUpdateDelete() returns normally, while
        // endTransaction() and release(_stmt) always run.
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateStatement.release(_stmt);
        }
    }

    /**
     * Same shape as getLatestPending but filtered by employeeCode, so it returns the highest-id
     * row for that employee. Example: code E1 in rows 2 and 6 gives row 6.
     */
    @Override
    public DieselSummary getLatestByEmployee(String employeeCode) {
        final String _sql = "SELECT * FROM AdvanceAttendance WHERE   id = (SELECT MAX(id)  FROM AdvanceAttendance WHERE employeeCode=?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null code binds NULL, and employeeCode = NULL is never true in SQL, so a null argument
        // always yields no row and a null result.
        if (employeeCode == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, employeeCode);
        }
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeName");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeCode");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "employeeId");
            final int _cursorIndexOfMinValue = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfMaxValue = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "createdOn");
            final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "ipAddress");
            final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "checkInCheckOutType");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "uploadedToServer");
            final DieselSummary _result;
            if (_cursor.moveToFirst()) {
                _result = new DieselSummary();
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _result.setTimestamp(_tmpTimestamp);
                final String _tmpLabel;
                _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
                _result.setLabel(_tmpLabel);
                final String _tmpCode;
                _tmpCode = _cursor.getString(_cursorIndexOfCode);
                _result.setCode(_tmpCode);
                final String _tmpDescription;
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                _result.setDescription(_tmpDescription);
                final double _tmpMinValue;
                _tmpMinValue = _cursor.getDouble(_cursorIndexOfMinValue);
                _result.setMinValue(_tmpMinValue);
                final double _tmpMaxValue;
                _tmpMaxValue = _cursor.getDouble(_cursorIndexOfMaxValue);
                _result.setMaxValue(_tmpMaxValue);
                final String _tmpUnit;
                _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
                _result.setUnit(_tmpUnit);
                final String _tmpCategory;
                _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                _result.setCategory(_tmpCategory);
                final int _tmpCount;
                _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                _result.setCount(_tmpCount);
                final int _tmpStatus;
                _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                _result.setStatus(_tmpStatus);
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
