/*
 * Stores AttendanceImage records in attendanceImageTable through Room. An insertion adapter and
 * two shared statements are built once in the constructor, and each call acquires, binds, runs and
 * releases one of them. Boolean fields are written as 1 or 0 and read back as true for any nonzero
 * value. Each write runs in its own transaction, which is committed only if the statement returns
 * normally; getAll reads the whole table without a filter.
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

import com.gardavik.model.AttendanceImage;

import java.util.ArrayList;
import java.util.List;

public final class AttendanceImageDaoImpl implements AttendanceImageDao {
    private final RoomDatabase database;

    /**
     * Reused for every insert call; it binds six values in the column order of its INSERT.
     */
    private final EntityInsertionAdapter<AttendanceImage> insertionAdapter;

    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Takes the row id as its only bound argument.
     */
    private final SharedSQLiteStatement updateFilePathStatement;

    public AttendanceImageDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<AttendanceImage>(database) {
            @Override
            public String createQuery() {
                // A record whose id is 0 is written with a NULL id through nullif, and OR REPLACE
                // overwrites any row that already holds the same id.
                return "INSERT OR REPLACE INTO `attendanceImageTable` (`id`,`isCheckIn`,`recordId`,`empIdForAttendance`,`filePath`,`isSupervisor`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, AttendanceImage value) {
                statement.bindLong(1, value.getId());
                final int _tmp;
                // SQLite has no boolean type, so flags are stored as 1 or 0; getAll reverses this.
                _tmp = value.isCheckIn() ? 1 : 0;
                statement.bindLong(2, _tmp);
                statement.bindLong(3, value.getRecordId());
                statement.bindLong(4, value.getEmpIdForAttendance());
                // bindString rejects null, so a missing path is bound as NULL.
                if (value.getFilePath() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getFilePath());
                }
                final int _tmp_1;
                _tmp_1 = value.isSupervisor() ? 1 : 0;
                statement.bindLong(6, _tmp_1);
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "delete from attendanceImageTable";
                return _query;
            }
        };
        this.updateFilePathStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // 'null' in quotes is four-letter text, not SQL NULL. After this update getAll
                // returns the string "null" for filePath, while a path that was never set reads
                // back as a Java null, so code that looks for a cleared path has to check for that
                // text.
                final String _query = "UPDATE attendanceImageTable SET filePath = 'null' WHERE id=?";
                return _query;
            }
        };
    }

    @Override
    public List<AttendanceImage> getAll() {
        final String _sql = "SELECT * FROM attendanceImageTable";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        this.database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Indices are looked up once by name before the loop; a renamed or missing column
            // throws at this point.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "isCheckIn");
            final int _cursorIndexOfEmpId = CursorUtil.getColumnIndexOrThrow(_cursor, "recordId");
            final int _cursorIndexOfEmpIdForAttendance = CursorUtil.getColumnIndexOrThrow(_cursor, "empIdForAttendance");
            final int _cursorIndexOfDes = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
            final int _cursorIndexOfIsSupervisor = CursorUtil.getColumnIndexOrThrow(_cursor, "isSupervisor");
            // An empty table gives an empty list.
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
                // Any nonzero value reads as true, not only 1.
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
            _statement.release();
        }
    }

    /**
     * Removes every row in one transaction; on an empty table it simply changes nothing.
     */
    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public void insert(final AttendanceImage data) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Uses insert rather than insertAndReturnId, so the new row id is not passed back to
            // callers.
            this.insertionAdapter.insert(data);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateFilePath(int id) {
        this.database.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.updateFilePathStatement.acquire();
        // An id with no matching row updates nothing and raises no error.
        _stmt.bindLong(1, id);
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.updateFilePathStatement.release(_stmt);
        }
    }
}
