package com.gardavik.dao;

import android.database.Cursor;

import androidx.room.j;
import androidx.room.m;
import androidx.room.q;
import androidx.room.t.b_2;
import androidx.room.t.c_2;

import b.o.a.f_2;

import com.gardavik.model.AttendanceImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Booleans are stored as 1 or 0 and read back with any nonzero value meaning true.
 */
public final class AttendanceImageDaoImpl implements AttendanceImageDao {
    private final j database;

    private final androidx.room.c_2<AttendanceImage> insertionAdapter;

    private final q deleteAllStatement;

    private final q updateFilePathStatement;

    public AttendanceImageDaoImpl(final j database) {
        this.database = database;
        this.insertionAdapter = new androidx.room.c_2<AttendanceImage>(database) {
            @Override
            public String d() {
                // An id of 0 becomes NULL, so new images do not overwrite one another at key 0. A
                // nonzero id replaces the existing row.
                return "INSERT OR REPLACE INTO `attendanceImageTable` (`id`,`isCheckIn`,`recordId`,`empIdForAttendance`,`filePath`,`isSupervisor`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void g(f_2 statement, AttendanceImage value) {
                statement.m0(1, value.getId());
                final int _tmp;
                // isCheckIn and isSupervisor are written as 1 for true and 0 for false.
                _tmp = value.isCheckIn() ? 1 : 0;
                statement.m0(2, _tmp);
                statement.m0(3, value.getRecordId());
                statement.m0(4, value.getEmpIdForAttendance());
                if (value.getFilePath() == null) {
                    statement.M(5);
                } else {
                    statement.z(5, value.getFilePath());
                }
                final int _tmp_1;
                _tmp_1 = value.isSupervisor() ? 1 : 0;
                statement.m0(6, _tmp_1);
            }
        };
        // This has no WHERE clause, so it removes every row in the table.
        this.deleteAllStatement = new q(database) {
            @Override
            public String d() {
                final String _query = "delete from attendanceImageTable";
                return _query;
            }
        };
        this.updateFilePathStatement = new q(database) {
            @Override
            public String d() {
                // This writes the four-character text 'null', so getAll later returns the String
                // "null" for such rows, not a null reference.
                final String _query = "UPDATE attendanceImageTable SET filePath = 'null' WHERE id=?";
                return _query;
            }
        };
    }

    @Override
    public List<AttendanceImage> getAll() {
        final String _sql = "SELECT * FROM attendanceImageTable";
        final m _statement = m.c(_sql, 0);
        this.database.b();
        final Cursor _cursor = c_2.b(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfId = b_2.b(_cursor, "id");
            final int _cursorIndexOfChecked = b_2.b(_cursor, "isCheckIn");
            final int _cursorIndexOfEmpId = b_2.b(_cursor, "recordId");
            final int _cursorIndexOfEmpIdForAttendance = b_2.b(_cursor, "empIdForAttendance");
            final int _cursorIndexOfDes = b_2.b(_cursor, "filePath");
            final int _cursorIndexOfIsSupervisor = b_2.b(_cursor, "isSupervisor");
            final List<AttendanceImage> _result = new ArrayList<AttendanceImage>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final AttendanceImage _item;
                _item = new AttendanceImage();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final boolean _tmpChecked;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfChecked);
                // Any nonzero stored value, not only 1, reads back as true.
                _tmpChecked = _tmp != 0;
                _item.setCheckIn(_tmpChecked);
                final int _tmpEmpId;
                _tmpEmpId = _cursor.getInt(_cursorIndexOfEmpId);
                _item.setRecordId(_tmpEmpId);
                final int _tmpEmpIdForAttendance;
                _tmpEmpIdForAttendance = _cursor.getInt(_cursorIndexOfEmpIdForAttendance);
                _item.setEmpIdForAttendance(_tmpEmpIdForAttendance);
                final String _tmpDes;
                _tmpDes = _cursor.getString(_cursorIndexOfDes);
                _item.setFilePath(_tmpDes);
                final boolean _tmpIsSupervisor;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsSupervisor);
                _tmpIsSupervisor = _tmp_1 != 0;
                _item.setSupervisor(_tmpIsSupervisor);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.g();
        }
    }

    @Override
    public void deleteAll() {
        this.database.b();
        final f_2 _stmt = this.deleteAllStatement.a();
        this.database.c();
        try {
            _stmt.E();
            this.database.u();
        } finally {
            this.database.h();
            this.deleteAllStatement.f(_stmt);
        }
    }

    @Override
    public void insert(final AttendanceImage data) {
        this.database.b();
        this.database.c();
        try {
            // Nothing is returned, unlike the other insert. The generated or replaced id is not
            // reported to the caller.
            this.insertionAdapter.h(data);
            this.database.u();
        } finally {
            this.database.h();
        }
    }

    @Override
    public void updateFilePath(int id) {
        this.database.b();
        final f_2 _stmt = this.updateFilePathStatement.a();
        _stmt.m0(1, id);
        this.database.c();
        try {
            _stmt.E();
            this.database.u();
        } finally {
            this.database.h();
            this.updateFilePathStatement.f(_stmt);
        }
    }
}
