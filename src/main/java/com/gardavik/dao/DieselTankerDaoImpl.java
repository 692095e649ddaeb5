/*
 * Stores and reads DieselTanker rows in the dieselTanker table through a Room database,
 * implementing IssueSlipDao. The writes (insert, updateStock, deleteAll) each run one statement
 * inside their own transaction. getAllTankers, getLatestTankerId and getLatestTanker are blocking
 * reads that map cursor columns by name into new DieselTanker objects. observeTankers instead
 * hands its query to Room's invalidation tracker, so its LiveData re-runs whenever the table
 * changes, including after those writes commit. Every call shares the database handle and the
 * statements built in the constructor, and the synchronous methods release what they acquire in
 * finally blocks.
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

import com.gardavik.diesel.DieselTanker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class DieselTankerDaoImpl implements IssueSlipDao {
    /**
     * Database that every query runs against; its beginTransaction/endTransaction pair wraps each
     * write below.
     */
    private final RoomDatabase __db;
    /**
     * Binds one DieselTanker to an INSERT OR REPLACE, so a row that clashes with an existing key
     * replaces the stored row instead of failing.
     */
    private final EntityInsertionAdapter<DieselTanker> __insertionAdapterOfDieselTanker;
    /**
     * Compiled once and reused across calls; each acquire() must be matched by release() so the
     * next caller can take the statement again.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateStock;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public DieselTankerDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDieselTanker = new EntityInsertionAdapter<DieselTanker>(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes the bind positions 1 to 10 used in bind(); adding or
                // reordering a column means changing both together.
                return "INSERT OR REPLACE INTO `dieselTanker` (`tankerId`,`stock`,`updateTimestamp`,`pump`,`assetCode`,`regNo`,`id`,`versionCode`,`forceUpdate`,`maintenanceOngoing`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DieselTanker value) {
                // Primitive fields are bound directly, and the three String fields go through null
                // checks so that a missing value is stored as SQL NULL.
                stmt.bindLong(1, value.getTankerId());
                stmt.bindDouble(2, value.getStock());
                stmt.bindLong(3, value.getUpdateTimestamp());
                // Booleans are stored as integers, for example pump true becomes 1 and false
                // becomes 0; the readers turn any non-zero value back into true.
                stmt.bindLong(4, value.isPump() ? 1 : 0);
                if (value.getAssetCode() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getAssetCode());
                }
                if (value.getRegNo() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getRegNo());
                }
                stmt.bindLong(7, value.getId());
                if (value.getVersionCode() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getVersionCode());
                }
                stmt.bindLong(9, value.isForceUpdate() ? 1 : 0);
                stmt.bindLong(10, value.isMaintenanceOngoing() ? 1 : 0);
            }
        };
        this.__preparedStmtOfUpdateStock = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholder 1 is the new stock and placeholder 2 the tankerId, which is the
                // order updateStock binds them in.
                final String _query = "update dieselTanker set stock = ? where tankerId = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every row but keeps the table, so the insert and the queries below keep
                // working on an empty table.
                final String _query = "delete from dieselTanker";
                return _query;
            }
        };
    }

    @Override
    public List<DieselTanker> getAllTankers() {
        final String _sql = "select * from dieselTanker";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Room check that this blocking read is not issued from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once per call, so the mapping does not depend
            // on the order SELECT * returns; a missing column throws before any row is read.
            final int _cursorIndexOfTankerId = CursorUtil.getColumnIndexOrThrow(_cursor, "tankerId");
            final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
            final int _cursorIndexOfUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTimestamp");
            final int _cursorIndexOfPump = CursorUtil.getColumnIndexOrThrow(_cursor, "pump");
            final int _cursorIndexOfAssetCode = CursorUtil.getColumnIndexOrThrow(_cursor, "assetCode");
            final int _cursorIndexOfRegNo = CursorUtil.getColumnIndexOrThrow(_cursor, "regNo");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
            final int _cursorIndexOfForceUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "forceUpdate");
            final int _cursorIndexOfMaintenanceOngoing = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenanceOngoing");
            // Pre-sizes the list to the row count so adding the rows does not grow it.
            final List<DieselTanker> _result = new ArrayList<DieselTanker>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final DieselTanker _item = new DieselTanker();
                _item.setTankerId(_cursor.getInt(_cursorIndexOfTankerId));
                _item.setStock(_cursor.getDouble(_cursorIndexOfStock));
                _item.setUpdateTimestamp(_cursor.getLong(_cursorIndexOfUpdateTimestamp));
                // Any non-zero stored value reads as true, so 1 becomes true and 0 becomes false.
                _item.setPump(_cursor.getInt(_cursorIndexOfPump) != 0);
                _item.setAssetCode(_cursor.getString(_cursorIndexOfAssetCode));
                _item.setRegNo(_cursor.getString(_cursorIndexOfRegNo));
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _item.setVersionCode(_cursor.getString(_cursorIndexOfVersionCode));
                _item.setForceUpdate(_cursor.getInt(_cursorIndexOfForceUpdate) != 0);
                _item.setMaintenanceOngoing(_cursor.getInt(_cursorIndexOfMaintenanceOngoing) != 0);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int getLatestTankerId() {
        // The subquery finds the largest updateTimestamp and the outer query picks a tankerId with
        // that value. For rows (tankerId 3, time 100) and (tankerId 5, time 200) the result is 5.
        // If several rows share the maximum, limit 1 keeps just one of them, in no fixed order. On
        // an empty table max() yields NULL, nothing compares equal to it, and no row comes back.
        final String _sql = "select tankerId from dieselTanker where updateTimestamp = (select max(updateTimestamp) from dieselTanker) limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _result;
            // With no row the method returns 0, so callers see the same value for an empty table
            // as for a tanker whose id is 0.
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
    public void deleteAll() {
        // deleteAll runs the shared delete statement in its own transaction; observers of
        // dieselTanker such as observeTankers are refreshed once it commits.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // Marks the transaction for commit; if executeUpdateDelete throws, this line is
            // skipped and endTransaction rolls the delete back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released only after endTransaction, in finally, so a failed delete still returns the
            // statement for reuse.
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public LiveData<List<DieselTanker>> observeTankers() {
        // Newest first: rows are sorted by updateTimestamp descending, unlike getAllTankers.
        final String _sql = "select * from dieselTanker order by updateTimestamp desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The tracker watches the dieselTanker table and calls the Callable again after each
        // change while the LiveData has observers; false means each run does not open its own
        // transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"dieselTanker"}, false, new Callable<List<DieselTanker>>() {
            @Override
            public List<DieselTanker> call() {
                // This query runs on each refresh, and the rows are mapped the same way as in
                // getAllTankers, so a column change has to be made in all three readers.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfTankerId = CursorUtil.getColumnIndexOrThrow(_cursor, "tankerId");
                    final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
                    final int _cursorIndexOfUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTimestamp");
                    final int _cursorIndexOfPump = CursorUtil.getColumnIndexOrThrow(_cursor, "pump");
                    final int _cursorIndexOfAssetCode = CursorUtil.getColumnIndexOrThrow(_cursor, "assetCode");
                    final int _cursorIndexOfRegNo = CursorUtil.getColumnIndexOrThrow(_cursor, "regNo");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
                    final int _cursorIndexOfForceUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "forceUpdate");
                    final int _cursorIndexOfMaintenanceOngoing = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenanceOngoing");
                    final List<DieselTanker> _result = new ArrayList<DieselTanker>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final DieselTanker _item = new DieselTanker();
                        _item.setTankerId(_cursor.getInt(_cursorIndexOfTankerId));
                        _item.setStock(_cursor.getDouble(_cursorIndexOfStock));
                        _item.setUpdateTimestamp(_cursor.getLong(_cursorIndexOfUpdateTimestamp));
                        _item.setPump(_cursor.getInt(_cursorIndexOfPump) != 0);
                        _item.setAssetCode(_cursor.getString(_cursorIndexOfAssetCode));
                        _item.setRegNo(_cursor.getString(_cursorIndexOfRegNo));
                        _item.setId(_cursor.getInt(_cursorIndexOfId));
                        _item.setVersionCode(_cursor.getString(_cursorIndexOfVersionCode));
                        _item.setForceUpdate(_cursor.getInt(_cursorIndexOfForceUpdate) != 0);
                        _item.setMaintenanceOngoing(_cursor.getInt(_cursorIndexOfMaintenanceOngoing) != 0);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The query stays acquired as long as the LiveData can re-run it.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public void updateStock(long tankerId, double stock) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStock.acquire();
        _stmt.bindDouble(1, stock);
        _stmt.bindLong(2, tankerId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateStock.release(_stmt);
        }
    }

    @Override
    public void insert(final DieselTanker tanker) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfDieselTanker.insert(tanker);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public DieselTanker getLatestTanker() {
        final String _sql = "select * from dieselTanker order by updateTimestamp desc limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfTankerId = CursorUtil.getColumnIndexOrThrow(_cursor, "tankerId");
            final int _cursorIndexOfStock = CursorUtil.getColumnIndexOrThrow(_cursor, "stock");
            final int _cursorIndexOfUpdateTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTimestamp");
            final int _cursorIndexOfPump = CursorUtil.getColumnIndexOrThrow(_cursor, "pump");
            final int _cursorIndexOfAssetCode = CursorUtil.getColumnIndexOrThrow(_cursor, "assetCode");
            final int _cursorIndexOfRegNo = CursorUtil.getColumnIndexOrThrow(_cursor, "regNo");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "versionCode");
            final int _cursorIndexOfForceUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "forceUpdate");
            final int _cursorIndexOfMaintenanceOngoing = CursorUtil.getColumnIndexOrThrow(_cursor, "maintenanceOngoing");
            // Stays null unless moveToFirst finds a row, which is how callers learn that the table
            // is empty.
            DieselTanker _result = null;
            if (_cursor.moveToFirst()) {
                _result = new DieselTanker();
                _result.setTankerId(_cursor.getInt(_cursorIndexOfTankerId));
                _result.setStock(_cursor.getDouble(_cursorIndexOfStock));
                _result.setUpdateTimestamp(_cursor.getLong(_cursorIndexOfUpdateTimestamp));
                _result.setPump(_cursor.getInt(_cursorIndexOfPump) != 0);
                _result.setAssetCode(_cursor.getString(_cursorIndexOfAssetCode));
                _result.setRegNo(_cursor.getString(_cursorIndexOfRegNo));
                _result.setId(_cursor.getInt(_cursorIndexOfId));
                _result.setVersionCode(_cursor.getString(_cursorIndexOfVersionCode));
                _result.setForceUpdate(_cursor.getInt(_cursorIndexOfForceUpdate) != 0);
                _result.setMaintenanceOngoing(_cursor.getInt(_cursorIndexOfMaintenanceOngoing) != 0);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
