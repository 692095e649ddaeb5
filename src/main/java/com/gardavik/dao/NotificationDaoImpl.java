/*
 * Stores, updates, deletes and observes rows of the notifications table on a Room database. Each
 * row maps to and from a Notification2 whose item and action lists are stored as converted
 * strings. The constructor prepares the write statements once against the shared database. Each
 * write method runs off the main thread inside its own transaction, which commits only after the
 * statement succeeds. Each read method acquires a pooled query, binds its arguments and hands a
 * Callable to the invalidation tracker, so the returned LiveData re-runs the query and rebuilds
 * its objects whenever the notifications table changes while it is observed.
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

import com.gardavik.converter.GsonConverter;
import com.gardavik.diesel.Notification2;
import com.gardavik.history.AuditEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Apart from the prepared statements, the only state is the converter. It is shared by both write
 * binders and the three readers that build full Notification2 rows.
 */
@SuppressWarnings("unchecked")
public final class NotificationDaoImpl implements NotificationDao {
    /**
     * Turns the item and action lists into strings for columns 16 and 17 on write, and turns them
     * back on read. A null string produced on write is bound as SQL NULL, and on read a NULL
     * column reaches the from-methods as a null string.
     */
    private final GsonConverter converters = new GsonConverter();

    /**
     * Database that every adapter, statement and LiveData here is bound to; it also supplies the
     * transaction calls and the main-thread check used by each write.
     */
    private final RoomDatabase database;

    /**
     * Prepared INSERT OR REPLACE used by insert(); one compiled statement is reused across calls.
     */
    private final EntityInsertionAdapter<Notification2> insertionAdapter;

    /**
     * Prepared UPDATE used by update(); its handle() call returns how many rows were changed.
     */
    private final EntityDeletionOrUpdateAdapter<Notification2> updateAdapter;

    /**
     * Pooled statement with no arguments; every acquire must be matched by a release.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * Pooled statement taking one cutoff argument; acquire and release are paired in
     * deleteOlderThan.
     */
    private final SharedSQLiteStatement deleteOlderStatement;

    /**
     * The database passed in must hold the notifications table, since every statement below is
     * tied to it for the life of this object.
     */
    public NotificationDaoImpl(RoomDatabase db) {
        database = db;
        insertionAdapter = new EntityInsertionAdapter<Notification2>(db) {
            @Override
            public String createQuery() {
                // The column order here must match the bind indices below one for one. A row that
                // breaks a uniqueness constraint is replaced instead of failing the insert, so
                // inserting a notification whose key already exists overwrites the stored row.
                return "INSERT OR REPLACE INTO `notifications` (`notificationId`,`pushType`,`pushLastStatus`,`pushNumber`,`pushId`,`departmentId`,`departmentName`,`siteId`,`siteName`,`statusUpdatedByName`,`statusUpdatedById`,`statusUpdatedByDesig`,`statusUpdatedOnAt`,`timestampMillis`,`newNotification`,`notificationItems`,`notificationActions`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Notification2 value) {
                // Indices are 1-based and follow the column list, from 1 for notificationId to 17
                // for notificationActions. Primitive getters are bound directly, and each nullable
                // string is checked first so that a missing value becomes SQL NULL.
                stmt.bindLong(1, value.getNotificationId());
                stmt.bindLong(2, value.getPushType());
                if (value.getPushLastStatus() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPushLastStatus());
                }
                stmt.bindLong(4, value.getPushNumber());
                stmt.bindLong(5, value.getPushId());
                stmt.bindLong(6, value.getDepartmentId());
                if (value.getDepartmentName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getDepartmentName());
                }
                stmt.bindLong(8, value.getSiteId());
                if (value.getSiteName() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getSiteName());
                }
                // Columns 10 to 13 hold the status-update fields. Among them only
                // statusUpdatedById is a primitive, so it is the only one bound without a null
                // check.
                if (value.getStatusUpdatedByName() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getStatusUpdatedByName());
                }
                stmt.bindLong(11, value.getStatusUpdatedById());
                if (value.getStatusUpdatedByDesig() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getStatusUpdatedByDesig());
                }
                if (value.getStatusUpdatedOnAt() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getStatusUpdatedOnAt());
                }
                // The timestamp is bound as a full long, and the readers read it back with
                // getLong, so values beyond int range survive.
                stmt.bindLong(14, value.getTimestampMillis());
                // Booleans are stored as 1 or 0. The readers treat any nonzero value as true.
                stmt.bindLong(15, value.isNewNotification() ? 1L : 0L);
                // The list goes through the converter first. If the converter returns null, the
                // column is set to NULL rather than bound as a string.
                String tmp = converters.toItemsJson(value.getNotificationItems());
                if (tmp == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, tmp);
                }
                String tmp_1 = converters.toDetailsJson(value.getNotificationActions());
                if (tmp_1 == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, tmp_1);
                }
            }
        };
        new EntityDeletionOrUpdateAdapter<Notification2>(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `notifications` WHERE `notificationId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Notification2 value) {
                stmt.bindLong(1, value.getNotificationId());
            }
        };
        // Rewrites every column of the row whose notificationId matches. With OR ABORT, a
        // constraint failure aborts this statement and throws instead of replacing anything.
        updateAdapter = new EntityDeletionOrUpdateAdapter<Notification2>(db) {
            @Override
            public String createQuery() {
                // The SET list has 17 placeholders and the WHERE clause adds an 18th, so bind()
                // must fill all 18.
                return "UPDATE OR ABORT `notifications` SET `notificationId` = ?,`pushType` = ?,`pushLastStatus` = ?,`pushNumber` = ?,`pushId` = ?,`departmentId` = ?,`departmentName` = ?,`siteId` = ?,`siteName` = ?,`statusUpdatedByName` = ?,`statusUpdatedById` = ?,`statusUpdatedByDesig` = ?,`statusUpdatedOnAt` = ?,`timestampMillis` = ?,`newNotification` = ?,`notificationItems` = ?,`notificationActions` = ? WHERE `notificationId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Notification2 value) {
                // Indices 1 to 17 mirror the insert binder exactly; a change to one binder must be
                // made in both.
                stmt.bindLong(1, value.getNotificationId());
                stmt.bindLong(2, value.getPushType());
                if (value.getPushLastStatus() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPushLastStatus());
                }
                stmt.bindLong(4, value.getPushNumber());
                stmt.bindLong(5, value.getPushId());
                stmt.bindLong(6, value.getDepartmentId());
                if (value.getDepartmentName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getDepartmentName());
                }
                stmt.bindLong(8, value.getSiteId());
                if (value.getSiteName() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getSiteName());
                }
                if (value.getStatusUpdatedByName() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getStatusUpdatedByName());
                }
                stmt.bindLong(11, value.getStatusUpdatedById());
                if (value.getStatusUpdatedByDesig() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getStatusUpdatedByDesig());
                }
                if (value.getStatusUpdatedOnAt() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getStatusUpdatedOnAt());
                }
                stmt.bindLong(14, value.getTimestampMillis());
                stmt.bindLong(15, value.isNewNotification() ? 1L : 0L);
                String tmp = converters.toItemsJson(value.getNotificationItems());
                if (tmp == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, tmp);
                }
                String tmp_1 = converters.toDetailsJson(value.getNotificationActions());
                if (tmp_1 == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, tmp_1);
                }
                // The 18th value fills the WHERE clause with the same id as index 1, so the key
                // column is rewritten with its current value and the row stays under the same key.
                stmt.bindLong(18, value.getNotificationId());
            }
        };
        deleteAllStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every notification row is removed.
                return "delete from notifications";
            }
        };
        deleteOlderStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // The comparison is strict. With a timestamp of 1000, a row at 999 is deleted and
                // a row at 1000 is kept.
                return "delete from notifications where timestampMillis < ?";
            }
        };
    }

    /**
     * Throws if called on the main thread unless the database allows it. The insert commits only
     * if insertionAdapter.insert returns normally.
     */
    @Override
    public void insert(Notification2 data) {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            insertionAdapter.insert(data);
            // Marking success before endTransaction is what commits the write. If the insert
            // throws, this line is skipped and endTransaction rolls the insert back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the number of rows updated: 0 when no row has this notificationId, in which case
     * nothing is written.
     */
    @Override
    public int update(Notification2 notification) {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            // handle() binds the notification and runs the UPDATE, so the count is known before
            // the transaction is marked successful.
            int _result = updateAdapter.handle(notification);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Empties the table in one transaction. Any LiveData from the readers then re-runs and emits
     * empty results.
     */
    @Override
    public void deleteAll() {
        database.assertNotMainThread();
        // The statement is borrowed before the transaction begins so that the finally block can
        // always hand it back.
        SupportSQLiteStatement stmt = deleteAllStatement.acquire();
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Release follows endTransaction inside finally, so the pooled statement is returned
            // even when the delete throws.
            deleteAllStatement.release(stmt);
        }
    }

    @Override
    public void deleteOlderThan(long timestamp) {
        database.assertNotMainThread();
        SupportSQLiteStatement stmt = deleteOlderStatement.acquire();
        // The cutoff is bound before the transaction starts. The acquired statement belongs to
        // this call alone until it is released below.
        stmt.bindLong(1, timestamp);
        database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteOlderStatement.release(stmt);
        }
    }

    /**
     * Returns one notification per pushNumber, namely the stored row with the highest
     * timestampMillis in that group.
     */
    @Override
    public LiveData<List<Notification2>> getLatestNotifications() {
        // In SQLite, a bare column beside max() in a grouped query takes its value from the row
        // holding the maximum. So latestNotificationId is the id of the newest row for each
        // pushNumber, and the join then fetches all columns of those rows. Example: rows (id 1,
        // push 7, ts 100), (id 2, push 7, ts 200) and (id 3, push 8, ts 150) yield ids 2 and 3.
        // The trailing 0 is the number of placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select allNotifications.* from notifications as allNotifications inner join ((select max(timestampMillis) as latestTimestamp, notificationId as latestNotificationId from notifications group by pushNumber) as latestUniqueRequisitions) on allNotifications.notificationId = latestNotificationId", 0);
        // The LiveData watches only the notifications table, and false means the query is not
        // wrapped in a transaction. The Callable runs again each time that table changes while the
        // LiveData is active.
        return database.getInvalidationTracker().createLiveData(new String[]{"notifications"}, false, new Callable<List<Notification2>>() {
            @Override
            public List<Notification2> call() {
                // Every re-run reuses the same statement acquired above, which is why the
                // statement is released only in finalize and not after each query.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Indices are looked up by column name once per run. If the result lacks a
                    // column, this throws instead of reading the wrong index.
                    final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationId");
                    final int _cursorIndexOfPushType = CursorUtil.getColumnIndexOrThrow(_cursor, "pushType");
                    final int _cursorIndexOfPushLastStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pushLastStatus");
                    final int _cursorIndexOfPushNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "pushNumber");
                    final int _cursorIndexOfPushId = CursorUtil.getColumnIndexOrThrow(_cursor, "pushId");
                    final int _cursorIndexOfDepartmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "departmentId");
                    final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "departmentName");
                    final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "siteId");
                    final int _cursorIndexOfSiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "siteName");
                    final int _cursorIndexOfStatusUpdatedByName = CursorUtil.getColumnIndexOrThrow(_cursor, "statusUpdatedByName");
                    final int _cursorIndexOfStatusUpdatedById = CursorUtil.getColumnIndexOrThrow(_cursor, "statusUpdatedById");
                    final int _cursorIndexOfStatusUpdatedByDesig = CursorUtil.getColumnIndexOrThrow(_cursor, "statusUpdatedByDesig");
                    final int _cursorIndexOfStatusUpdatedOnAt = CursorUtil.getColumnIndexOrThrow(_cursor, "statusUpdatedOnAt");
                    final int _cursorIndexOfTimestampMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampMillis");
                    final int _cursorIndexOfNewNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "newNotification");
                    final int _cursorIndexOfNotificationItems = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationItems");
                    final int _cursorIndexOfNotificationActions = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationActions");
                    // The list is sized to the row count. An empty table yields an empty list,
                    // never null.
                    final List<Notification2> _result = new ArrayList<Notification2>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Notification2 _item;
                        _item = new Notification2();
                        _item.setNotificationId(_cursor.getInt(_cursorIndexOfNotificationId));
                        _item.setPushType(_cursor.getInt(_cursorIndexOfPushType));
                        _item.setPushLastStatus(_cursor.getString(_cursorIndexOfPushLastStatus));
                        _item.setPushNumber(_cursor.getInt(_cursorIndexOfPushNumber));
                        _item.setPushId(_cursor.getInt(_cursorIndexOfPushId));
                        _item.setDepartmentId((_cursor.getInt(_cursorIndexOfDepartmentId)));
                        _item.setDepartmentName(_cursor.getString(_cursorIndexOfDepartmentName));
                        _item.setSiteId(_cursor.getInt(_cursorIndexOfSiteId));
                        _item.setSiteName(_cursor.getString(_cursorIndexOfSiteName));
                        _item.setStatusUpdatedByName(_cursor.getString(_cursorIndexOfStatusUpdatedByName));
                        _item.setStatusUpdatedById(_cursor.getInt(_cursorIndexOfStatusUpdatedById));
                        _item.setStatusUpdatedByDesig(_cursor.getString(_cursorIndexOfStatusUpdatedByDesig));
                        _item.setStatusUpdatedOnAt(_cursor.getString(_cursorIndexOfStatusUpdatedOnAt));
                        _item.setTimestampMillis(_cursor.getLong(_cursorIndexOfTimestampMillis));
                        final boolean _tmpNewNotification;
                        // Any nonzero stored value becomes true, matching the 1 and 0 written by
                        // the binders.
                        _tmpNewNotification = _cursor.getInt(_cursorIndexOfNewNotification) != 0;
                        _item.setNewNotification(_tmpNewNotification);
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfNotificationItems);
                        // The stored string goes back through the converter; a NULL column arrives
                        // here as null.
                        _item.setNotificationItems(converters.fromItemsJson(_tmp));
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfNotificationActions);
                        _item.setNotificationActions(converters.fromDetailsJson(_tmp_1));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed in finally, so a mapping or converter exception still
                    // frees it.
                    _cursor.close();
                }
            }

            // The pooled query is released only when this Callable is no longer reachable, because
            // each re-run needs the bound statement.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Lists audit entries for one pushNumber, one for each stored row with that number. There is
     * no ORDER BY, so the order of the list is not fixed.
     */
    @Override
    public LiveData<List<AuditEntry>> getStatusSummaries(int pushNumber) {
        // Selects only the seven columns AuditEntry is filled from, and binds a single argument,
        // the pushNumber.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select pushLastStatus, pushNumber, statusUpdatedByName, statusUpdatedById, statusUpdatedByDesig, statusUpdatedOnAt, timestampMillis from notifications where pushNumber = ?", 1);
        _statement.bindLong(1, pushNumber);
        return database.getInvalidationTracker().createLiveData(new String[]{"notifications"}, false, new Callable<List<AuditEntry>>() {
            @Override
            public List<AuditEntry> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfPushLastStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pushLastStatus");
                    final int _cursorIndexOfPushNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "pushNumber");
                    final int _cursorIndexOfStatusUpdatedByName = CursorUtil.getColumnIndexOrThrow(_cursor, "statusUpdatedByName");
                    final int _cursorIndexOfStatusUpdatedById = CursorUtil.getColumnIndexOrThrow(_cursor, "statusUpdatedById");
                    final int _cursorIndexOfStatusUpdatedByDesig = CursorUtil.getColumnIndexOrThrow(_cursor, "statusUpdatedByDesig");
                    final int _cursorIndexOfStatusUpdatedOnAt = CursorUtil.getColumnIndexOrThrow(_cursor, "statusUpdatedOnAt");
                    final int _cursorIndexOfTimestampMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampMillis");
                    final List<AuditEntry> _result = new ArrayList<AuditEntry>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final AuditEntry _item;
                        _item = new AuditEntry();
                        // Column names differ from the setter names: pushLastStatus goes to
                        // setStatus, pushNumber to setSequence, statusUpdatedByName to setAuthor,
                        // statusUpdatedById to resetSequence, statusUpdatedByDesig to setReference
                        // and statusUpdatedOnAt to setLabel. Keep these pairs in step with the
                        // select list.
                        _item.setStatus(_cursor.getString(_cursorIndexOfPushLastStatus));
                        _item.setSequence(_cursor.getInt(_cursorIndexOfPushNumber));
                        _item.setAuthor(_cursor.getString(_cursorIndexOfStatusUpdatedByName));
                        _item.resetSequence(_cursor.getInt(_cursorIndexOfStatusUpdatedById));
                        _item.setReference(_cursor.getString(_cursorIndexOfStatusUpdatedByDesig));
                        _item.setLabel(_cursor.getString(_cursorIndexOfStatusUpdatedOnAt));
                        _item.setTimestamp(_cursor.getLong(_cursorIndexOfTimestampMillis));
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

    /**
     * Uses the same newest-per-pushNumber selection as getLatestNotifications, narrowed to groups
     * whose pushNumber contains query.
     */
    @Override
    public LiveData<List<Notification2>> searchByPushNumber(String query) {
        // The join first picks the newest row of each pushNumber, and the WHERE clause filters
        // those rows afterwards. The number is matched as text, so a query of "12" matches
        // pushNumber 3125 and 12 but not 21. Any % or _ inside query acts as a LIKE wildcard.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select allNotifications.* from notifications  as allNotifications inner join ((select max(timestampMillis) as latestTimestamp, notificationId as latestNotificationId from notifications group by pushNumber) as latestUniqueRequisitions) on allNotifications.notificationId = latestNotificationId where allNotifications.pushNumber like '%' || ? || '%'", 1);
        // A null query is bound as NULL. Concatenating NULL in SQLite yields NULL, so LIKE matches
        // nothing and the list is empty.
        if (query == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, query);
        }
        return database.getInvalidationTracker().createLiveData(new String[]{"notifications"}, false, new Callable<List<Notification2>>() {
            @Override
            public List<Notification2> call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationId");
                    final int _cursorIndexOfPushType = CursorUtil.getColumnIndexOrThrow(_cursor, "pushType");
                    final int _cursorIndexOfPushLastStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pushLastStatus");
                    final int _cursorIndexOfPushNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "pushNumber");
                    final int _cursorIndexOfPushId = CursorUtil.getColumnIndexOrThrow(_cursor, "pushId");
                    final int _cursorIndexOfDepartmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "departmentId");
                    final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "departmentName");
                    final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "siteId");
                    final int _cursorIndexOfSiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "siteName");
                    final int _cursorIndexOfStatusUpdatedByName = CursorUtil.getColumnIndexOrThrow(_cursor, "statusUpdatedByName");
                    final int _cursorIndexOfStatusUpdatedById = CursorUtil.getColumnIndexOrThrow(_cursor, "statusUpdatedById");
                    final int _cursorIndexOfStatusUpdatedByDesig = CursorUtil.getColumnIndexOrThrow(_cursor, "statusUpdatedByDesig");
                    final int _cursorIndexOfStatusUpdatedOnAt = CursorUtil.getColumnIndexOrThrow(_cursor, "statusUpdatedOnAt");
                    final int _cursorIndexOfTimestampMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampMillis");
                    final int _cursorIndexOfNewNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "newNotification");
                    final int _cursorIndexOfNotificationItems = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationItems");
                    final int _cursorIndexOfNotificationActions = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationActions");
                    // Builds each item the same way as getLatestNotifications; both mappings must
                    // change together when a column is added.
                    final List<Notification2> _result = new ArrayList<Notification2>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final Notification2 _item;
                        _item = new Notification2();
                        _item.setNotificationId(_cursor.getInt(_cursorIndexOfNotificationId));
                        _item.setPushType(_cursor.getInt(_cursorIndexOfPushType));
                        _item.setPushLastStatus(_cursor.getString(_cursorIndexOfPushLastStatus));
                        _item.setPushNumber(_cursor.getInt(_cursorIndexOfPushNumber));
                        _item.setPushId(_cursor.getInt(_cursorIndexOfPushId));
                        _item.setDepartmentId((_cursor.getInt(_cursorIndexOfDepartmentId)));
                        _item.setDepartmentName(_cursor.getString(_cursorIndexOfDepartmentName));
                        _item.setSiteId(_cursor.getInt(_cursorIndexOfSiteId));
                        _item.setSiteName(_cursor.getString(_cursorIndexOfSiteName));
                        _item.setStatusUpdatedByName(_cursor.getString(_cursorIndexOfStatusUpdatedByName));
                        _item.setStatusUpdatedById(_cursor.getInt(_cursorIndexOfStatusUpdatedById));
                        _item.setStatusUpdatedByDesig(_cursor.getString(_cursorIndexOfStatusUpdatedByDesig));
                        _item.setStatusUpdatedOnAt(_cursor.getString(_cursorIndexOfStatusUpdatedOnAt));
                        _item.setTimestampMillis(_cursor.getLong(_cursorIndexOfTimestampMillis));
                        final boolean _tmpNewNotification;
                        _tmpNewNotification = _cursor.getInt(_cursorIndexOfNewNotification) != 0;
                        _item.setNewNotification(_tmpNewNotification);
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfNotificationItems);
                        _item.setNotificationItems(converters.fromItemsJson(_tmp));
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfNotificationActions);
                        _item.setNotificationActions(converters.fromDetailsJson(_tmp_1));
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed in finally, so it is freed on every path out of this
                    // run.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Emits the notification with this id. Because it re-runs on table changes, it emits null
     * again once that row is deleted.
     */
    @Override
    public LiveData<Notification2> getNotificationById(int notificationId) {
        // Selects every column, so the cursor lookups below cover the full row.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from notifications where notificationId = ?", 1);
        _statement.bindLong(1, notificationId);
        return database.getInvalidationTracker().createLiveData(new String[]{"notifications"}, false, new Callable<Notification2>() {
            @Override
            public Notification2 call() {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationId");
                    final int _cursorIndexOfPushType = CursorUtil.getColumnIndexOrThrow(_cursor, "pushType");
                    final int _cursorIndexOfPushLastStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "pushLastStatus");
                    final int _cursorIndexOfPushNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "pushNumber");
                    final int _cursorIndexOfPushId = CursorUtil.getColumnIndexOrThrow(_cursor, "pushId");
                    final int _cursorIndexOfDepartmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "departmentId");
                    final int _cursorIndexOfDepartmentName = CursorUtil.getColumnIndexOrThrow(_cursor, "departmentName");
                    final int _cursorIndexOfSiteId = CursorUtil.getColumnIndexOrThrow(_cursor, "siteId");
                    final int _cursorIndexOfSiteName = CursorUtil.getColumnIndexOrThrow(_cursor, "siteName");
                    final int _cursorIndexOfStatusUpdatedByName = CursorUtil.getColumnIndexOrThrow(_cursor, "statusUpdatedByName");
                    final int _cursorIndexOfStatusUpdatedById = CursorUtil.getColumnIndexOrThrow(_cursor, "statusUpdatedById");
                    final int _cursorIndexOfStatusUpdatedByDesig = CursorUtil.getColumnIndexOrThrow(_cursor, "statusUpdatedByDesig");
                    final int _cursorIndexOfStatusUpdatedOnAt = CursorUtil.getColumnIndexOrThrow(_cursor, "statusUpdatedOnAt");
                    final int _cursorIndexOfTimestampMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "timestampMillis");
                    final int _cursorIndexOfNewNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "newNotification");
                    final int _cursorIndexOfNotificationItems = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationItems");
                    final int _cursorIndexOfNotificationActions = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationActions");
                    final Notification2 _result;
                    // Only the first row is read; if several rows share this id, the rest are
                    // ignored.
                    if(_cursor.moveToFirst()) {
                        _result = new Notification2();
                        _result.setNotificationId(_cursor.getInt(_cursorIndexOfNotificationId));
                        _result.setPushType(_cursor.getInt(_cursorIndexOfPushType));
                        _result.setPushLastStatus(_cursor.getString(_cursorIndexOfPushLastStatus));
                        _result.setPushNumber(_cursor.getInt(_cursorIndexOfPushNumber));
                        _result.setPushId(_cursor.getInt(_cursorIndexOfPushId));
                        _result.setDepartmentId((_cursor.getInt(_cursorIndexOfDepartmentId)));
                        _result.setDepartmentName(_cursor.getString(_cursorIndexOfDepartmentName));
                        _result.setSiteId(_cursor.getInt(_cursorIndexOfSiteId));
                        _result.setSiteName(_cursor.getString(_cursorIndexOfSiteName));
                        _result.setStatusUpdatedByName(_cursor.getString(_cursorIndexOfStatusUpdatedByName));
                        _result.setStatusUpdatedById(_cursor.getInt(_cursorIndexOfStatusUpdatedById));
                        _result.setStatusUpdatedByDesig(_cursor.getString(_cursorIndexOfStatusUpdatedByDesig));
                        _result.setStatusUpdatedOnAt(_cursor.getString(_cursorIndexOfStatusUpdatedOnAt));
                        _result.setTimestampMillis(_cursor.getLong(_cursorIndexOfTimestampMillis));
                        final boolean _tmpNewNotification;
                        _tmpNewNotification = _cursor.getInt(_cursorIndexOfNewNotification) != 0;
                        _result.setNewNotification(_tmpNewNotification);
                        final String _tmp;
                        _tmp = _cursor.getString(_cursorIndexOfNotificationItems);
                        _result.setNotificationItems(converters.fromItemsJson(_tmp));
                        final String _tmp_1;
                        _tmp_1 = _cursor.getString(_cursorIndexOfNotificationActions);
                        _result.setNotificationActions(converters.fromDetailsJson(_tmp_1));
                    } else {
                        // When nothing matches, observers receive null rather than an empty object
                        // and must handle that case.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The statement bound to this id is returned to the pool only when this Callable is no
            // longer reachable.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}
