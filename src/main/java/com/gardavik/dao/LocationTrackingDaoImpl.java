/*
 * Stores and reads location-tracking points as AttachmentItem rows in the ODLocationTrackingEntity
 * table through a Room database. The constructor builds an insertion adapter and a reusable delete
 * statement once. insert and deleteAll reuse those objects, each inside its own transaction. count
 * and getAll run one-off read queries and release their cursor and statement in finally blocks.
 * getAll maps each column back onto a new AttachmentItem, so the column names in the insert SQL,
 * the bind order and getAll have to stay in step with the table.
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

import com.gardavik.diesel.AttachmentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements NotificationActionDao2 over one RoomDatabase; every method first checks that it is
 * not running inside a suspending transaction before it touches the database.
 */
public final class LocationTrackingDaoImpl implements NotificationActionDao2 {
  private final RoomDatabase __db;

  /**
   * Writes one AttachmentItem per call with INSERT OR REPLACE, so a row that clashes with an
   * existing one on a unique key replaces it instead of failing.
   */
  private final EntityInsertionAdapter<AttachmentItem> __insertionAdapterOfAttachmentEntity;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public LocationTrackingDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAttachmentEntity = new EntityInsertionAdapter<AttachmentItem>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as SQL NULL instead of the number 0, so an item whose id
        // is still 0 is not written under key 0.
        return "INSERT OR REPLACE INTO `ODLocationTrackingEntity` (`id`,`odId`,`createdOn`,`latitude`,`longitude`,`distance`,`accuracy`,`isOnline`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AttachmentItem value) {
        // Parameter positions follow the column list above: 1 id, 2 odId, 3 createdOn, 4 latitude,
        // 5 longitude, 6 distance, 7 accuracy, 8 isOnline; the distance column is fed from
        // getAppDistance.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getOdId());
        // Nullable text fields are bound with bindNull when absent, so the column holds SQL NULL
        // and getAll reads back a Java null.
        if (value.getCreatedOn() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCreatedOn());
        }
        if (value.getLatitude() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLatitude());
        }
        if (value.getLongitude() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLongitude());
        }
        if (value.getAppDistance() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getAppDistance());
        }
        if (value.getAccuracy() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAccuracy());
        }
        final int _tmp;
        // The boolean is stored as 1 or 0; getAll turns any nonzero value back into true.
        _tmp = value.isOnline() ? 1 : 0;
        stmt.bindLong(8, _tmp);
      }
    };
    // One reusable DELETE for every row; deleteAll acquires it and must hand it back with release
    // after use.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from ODLocationTrackingEntity";
        return _query;
      }
    };
  }

  @Override
  public int count() {
    // COUNT(id) counts only rows whose id is not NULL.
    final String _sql = "SELECT COUNT(id) FROM ODLocationTrackingEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate without GROUP BY yields one row even on an empty table (value 0), so the else
      // branch is only a fallback.
      if(_cursor.moveToFirst()) {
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
  public long insert(final AttachmentItem attachmentItem) {
    __db.assertNotSuspendingTransaction();
    // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the write back.
    __db.beginTransaction();
    try {
      // The returned value is the rowid of the row just written.
      long _result = __insertionAdapterOfAttachmentEntity.insertAndReturnId(attachmentItem);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<AttachmentItem> getAll() {
    final String _sql = "SELECT * FROM ODLocationTrackingEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws here
      // rather than reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOdId = CursorUtil.getColumnIndexOrThrow(_cursor, "odId");
      final int _cursorIndexOfCreatedOn = CursorUtil.getColumnIndexOrThrow(_cursor, "createdOn");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnline");
      // The list is sized to the row count up front; an empty table gives an empty list, never
      // null.
      final List<AttachmentItem> _result = new ArrayList<AttachmentItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final AttachmentItem _item;
        _item = new AttachmentItem();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpOdId;
        _tmpOdId = _cursor.getLong(_cursorIndexOfOdId);
        _item.setOdId(_tmpOdId);
        final String _tmpCreatedOn;
        _tmpCreatedOn = _cursor.getString(_cursorIndexOfCreatedOn);
        _item.setCreatedOn(_tmpCreatedOn);
        final String _tmpLatitude;
        _tmpLatitude = _cursor.getString(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final String _tmpLongitude;
        _tmpLongitude = _cursor.getString(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final String _tmpDistance;
        _tmpDistance = _cursor.getString(_cursorIndexOfDistance);
        // The distance column goes into the appDistance property, mirroring the bind step.
        _item.setAppDistance(_tmpDistance);
        final String _tmpAccuracy;
        _tmpAccuracy = _cursor.getString(_cursorIndexOfAccuracy);
        _item.setAccuracy(_tmpAccuracy);
        final boolean _tmpIsOnline;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsOnline);
        // Any nonzero stored value counts as online.
        _tmpIsOnline = _tmp != 0;
        _item.setOnline(_tmpIsOnline);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is released in finally even when the delete throws, so later deleteAll
    // calls can acquire it again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }
}
