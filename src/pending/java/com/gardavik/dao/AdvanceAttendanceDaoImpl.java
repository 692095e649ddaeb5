package com.gardavik.dao;

import android.database.Cursor;

import androidx.room.j;
import androidx.room.m;
import androidx.room.q;
import androidx.room.t.b_2;
import androidx.room.t.c_2;

import b.o.a.f_2;

import com.gardavik.diesel.DieselSummary;

import java.util.ArrayList;
import java.util.List;

/**
 * DieselSummary fields are stored under differently named columns: timestamp to id, label to
 * employeeName, code to employeeCode, description to employeeId, min and max value to latitude and
 * longitude, unit to createdOn, category to ipAddress, count to checkInCheckOutType, status to
 * uploadedToServer. The insert binder and all three readers must keep this same pairing.
 */
public final class AdvanceAttendanceDaoImpl implements AdvanceAttendanceDao {
    private final j database;

    private final androidx.room.c_2<DieselSummary> insertionAdapter;

    private final q updateStatement;

    public AdvanceAttendanceDaoImpl(final j database) {
        this.database = database;
        this.insertionAdapter = new androidx.room.c_2<DieselSummary>(database) {
            @Override
            public String d() {
                // An id of 0 is written as NULL rather than 0, so unsaved objects do not all
                // collide on key 0. With INSERT OR REPLACE, any nonzero id overwrites the row that
                // already holds it.
                return "INSERT OR REPLACE INTO `AdvanceAttendance` (`id`,`employeeName`,`employeeCode`,`employeeId`,`latitude`,`longitude`,`createdOn`,`ipAddress`,`checkInCheckOutType`,`uploadedToServer`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void g(f_2 statement, DieselSummary value) {
                // Bind indexes follow the column list in the SQL, and index 1 is id. A timestamp
                // of 0 therefore adds a row, while timestamp 42 replaces row 42.
                statement.m0(1, value.getTimestamp());
                // Only the five String fields have a null branch. The numeric fields are bound
                // directly.
                if (value.getLabel() == null) {
                    statement.M(2);
                } else {
                    statement.z(2, value.getLabel());
                }
                if (value.getCode() == null) {
                    statement.M(3);
                } else {
                    statement.z(3, value.getCode());
                }
                if (value.getDescription() == null) {
                    statement.M(4);
                } else {
                    statement.z(4, value.getDescription());
                }
                statement.O(5, value.getMinValue());
                statement.O(6, value.getMaxValue());
                if (value.getUnit() == null) {
                    statement.M(7);
                } else {
                    statement.z(7, value.getUnit());
                }
                if (value.getCategory() == null) {
                    statement.M(8);
                } else {
                    statement.z(8, value.getCategory());
                }
                statement.m0(9, value.getCount());
                statement.m0(10, value.getStatus());
            }
        };
        // Bind order is uploadedToServer, checkInCheckOutType, employeeId, and the row id last,
        // matching the four placeholders.
        this.updateStatement = new q(database) {
            @Override
            public String d() {
                final String _query = "UPDATE AdvanceAttendance SET uploadedToServer=?, checkInCheckOutType=?, employeeId=? WHERE id = ?";
                return _query;
            }
        };
        new q(database) {
            @Override
            public String d() {
                final String _query = "delete from AdvanceAttendance";
                return _query;
            }
        };
    }

    @Override
    public long insert(final DieselSummary data) {
        this.database.b();
        this.database.c();
        try {
            // If i(data) throws, u() is skipped and only h() in finally runs. Keep u() after the
            // write and inside the try.
            final long _result = this.insertionAdapter.i(data);
            this.database.u();
            return _result;
        } finally {
            this.database.h();
        }
    }

    @Override
    public List<DieselSummary> getAll() {
        // There is no ORDER BY, so row order is not fixed by the query. An empty table gives an
        // empty list, never null.
        final String _sql = "SELECT * FROM AdvanceAttendance";
        final m _statement = m.c(_sql, 0);
        this.database.b();
        final Cursor _cursor = c_2.b(this.database, _statement, false, null);
        try {
            // Columns are located by name, so the table's column order does not matter, but a
            // renamed column breaks these lookups.
            final int _cursorIndexOfTimestamp = b_2.b(_cursor, "id");
            final int _cursorIndexOfLabel = b_2.b(_cursor, "employeeName");
            final int _cursorIndexOfCode = b_2.b(_cursor, "employeeCode");
            final int _cursorIndexOfDescription = b_2.b(_cursor, "employeeId");
            final int _cursorIndexOfMinValue = b_2.b(_cursor, "latitude");
            final int _cursorIndexOfMaxValue = b_2.b(_cursor, "longitude");
            final int _cursorIndexOfUnit = b_2.b(_cursor, "createdOn");
            final int _cursorIndexOfCategory = b_2.b(_cursor, "ipAddress");
            final int _cursorIndexOfCount = b_2.b(_cursor, "checkInCheckOutType");
            final int _cursorIndexOfStatus = b_2.b(_cursor, "uploadedToServer");
            // The list is sized from the row count before iteration.
            final List<DieselSummary> _result = new ArrayList<DieselSummary>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DieselSummary _item;
                _item = new DieselSummary();
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _item.setTimestamp(_tmpTimestamp);
                final String _tmpLabel;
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
            // The cursor is closed even when a getter above throws.
            _cursor.close();
            _statement.g();
        }
    }

    @Override
    public DieselSummary getLatestPending() {
        // For example, ids 4, 7 and 9 with uploadedToServer 0, 0 and 1 give MAX(id) = 7, so row 7
        // is returned. With no pending row the subquery yields NULL, id = NULL matches nothing,
        // and the method returns null.
        final String _sql = "SELECT * FROM AdvanceAttendance WHERE   id = (SELECT MAX(id)  FROM AdvanceAttendance WHERE uploadedToServer =0)";
        final m _statement = m.c(_sql, 0);
        this.database.b();
        final Cursor _cursor = c_2.b(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfTimestamp = b_2.b(_cursor, "id");
            final int _cursorIndexOfLabel = b_2.b(_cursor, "employeeName");
            final int _cursorIndexOfCode = b_2.b(_cursor, "employeeCode");
            final int _cursorIndexOfDescription = b_2.b(_cursor, "employeeId");
            final int _cursorIndexOfMinValue = b_2.b(_cursor, "latitude");
            final int _cursorIndexOfMaxValue = b_2.b(_cursor, "longitude");
            final int _cursorIndexOfUnit = b_2.b(_cursor, "createdOn");
            final int _cursorIndexOfCategory = b_2.b(_cursor, "ipAddress");
            final int _cursorIndexOfCount = b_2.b(_cursor, "checkInCheckOutType");
            final int _cursorIndexOfStatus = b_2.b(_cursor, "uploadedToServer");
            final DieselSummary _result;
            // At most one row can match, because the id comes from a single MAX.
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
            _statement.g();
        }
    }

    @Override
    public void updateStatus(int status, int checkType, String empId, long timestamp) {
        this.database.b();
        final f_2 _stmt = this.updateStatement.a();
        _stmt.m0(1, status);
        _stmt.m0(2, checkType);
        if (empId == null) {
            _stmt.M(3);
        } else {
            _stmt.z(3, empId);
        }
        _stmt.m0(4, timestamp);
        // The statement is fully bound before c() is called. u() runs only if E() returns
        // normally, while h() and f(_stmt) always run.
        this.database.c();
        try {
            _stmt.E();
            this.database.u();
        } finally {
            this.database.h();
            this.updateStatement.f(_stmt);
        }
    }

    @Override
    public DieselSummary getLatestByEmployee(String employeeCode) {
        // This returns the row with the highest id for that employeeCode. Earlier rows for the
        // same code are ignored, and no match gives null.
        final String _sql = "SELECT * FROM AdvanceAttendance WHERE   id = (SELECT MAX(id)  FROM AdvanceAttendance WHERE employeeCode=?)";
        final m _statement = m.c(_sql, 1);
        if (employeeCode == null) {
            _statement.M(1);
        } else {
            _statement.z(1, employeeCode);
        }
        this.database.b();
        final Cursor _cursor = c_2.b(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfTimestamp = b_2.b(_cursor, "id");
            final int _cursorIndexOfLabel = b_2.b(_cursor, "employeeName");
            final int _cursorIndexOfCode = b_2.b(_cursor, "employeeCode");
            final int _cursorIndexOfDescription = b_2.b(_cursor, "employeeId");
            final int _cursorIndexOfMinValue = b_2.b(_cursor, "latitude");
            final int _cursorIndexOfMaxValue = b_2.b(_cursor, "longitude");
            final int _cursorIndexOfUnit = b_2.b(_cursor, "createdOn");
            final int _cursorIndexOfCategory = b_2.b(_cursor, "ipAddress");
            final int _cursorIndexOfCount = b_2.b(_cursor, "checkInCheckOutType");
            final int _cursorIndexOfStatus = b_2.b(_cursor, "uploadedToServer");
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
            _statement.g();
        }
    }
}
