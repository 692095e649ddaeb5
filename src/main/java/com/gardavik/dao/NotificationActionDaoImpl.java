/*
 * Empties the notificationActions table through a Room database. The constructor compiles a shared
 * delete-all statement and keeps it in a field. deleteAll acquires that statement, runs it inside
 * a transaction, and then releases it for the next call.
 */
package com.gardavik.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gardavik.diesel.AttendanceDetail;

public final class NotificationActionDaoImpl implements NotificationActionDao {
    /**
     * Database used to open the transaction around each deleteAll call.
     */
    private final RoomDatabase __db;
    /**
     * Compiled once in the constructor and reused by every deleteAll; acquire() and release() must
     * stay paired.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    public NotificationActionDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        final EntityInsertionAdapter<AttendanceDetail> __insertionAdapterOfNotificationAction = new EntityInsertionAdapter<AttendanceDetail>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `notificationActions` (`id`,`notificationId`,`employeeId`,`name`,`designation`,`contact`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AttendanceDetail value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getNotificationId());
                stmt.bindLong(3, value.getEmployeeId());
                if (value.getName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
                if (value.getDesignation() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getDesignation());
                }
                if (value.getContact() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getContact());
                }
            }
        };
        final EntityDeletionOrUpdateAdapter<AttendanceDetail> __deletionAdapterOfNotificationAction = new EntityDeletionOrUpdateAdapter<AttendanceDetail>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `notificationActions` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AttendanceDetail value) {
                stmt.bindLong(1, value.getId());
            }
        };
        final EntityDeletionOrUpdateAdapter<AttendanceDetail> __updateAdapterOfNotificationAction = new EntityDeletionOrUpdateAdapter<AttendanceDetail>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `notificationActions` SET `id` = ?,`notificationId` = ?,`employeeId` = ?,`name` = ?,`designation` = ?,`contact` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AttendanceDetail value) {
                stmt.bindLong(1, value.getId());
                stmt.bindLong(2, value.getNotificationId());
                stmt.bindLong(3, value.getEmployeeId());
                if (value.getName() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getName());
                }
                if (value.getDesignation() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getDesignation());
                }
                if (value.getContact() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getContact());
                }
                stmt.bindLong(7, value.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every row but keeps the table itself.
                final String _query = "delete from notificationActions";
                return _query;
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "delete from notificationActions where notificationId = ?";
                return _query;
            }
        };
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // Marks the delete for commit; if executeUpdateDelete throws, this is skipped and
            // endTransaction rolls back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released in finally after the transaction ends, so a failed delete still returns the
            // statement for reuse.
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }
}
