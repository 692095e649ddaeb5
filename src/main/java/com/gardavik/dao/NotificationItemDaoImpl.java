/*
 * Empties the notificationItems table through clear(), which is the operation this class exposes
 * through ClearableDao. The constructor stores the database and prepares a pooled delete statement
 * against it. clear() then borrows that statement, runs it inside its own transaction off the main
 * thread and returns it to the pool.
 */
package com.gardavik.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gardavik.diesel.AssetItem;

/**
 * The only state kept is the database and the clear statement. No read, insert or update method is
 * exposed here.
 */
@SuppressWarnings("unchecked")
public final class NotificationItemDaoImpl implements ClearableDao {
  /**
   * Database that the clear statement belongs to. Its transaction calls and main-thread check
   * guard clear().
   */
  private final RoomDatabase __db;

  /**
   * Pooled DELETE with no arguments; each acquire in clear() is paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * The database passed in must hold the notificationItems table. Nothing is run against it until
   * clear() is called.
   */
  public NotificationItemDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    new EntityInsertionAdapter<AssetItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `notificationItems` (`id`,`notificationId`,`itemId`,`requisitionId`,`materialId`,`indentId`,`isHrMaterial`,`materialName`,`assetCode`,`category`,`quantity`,`issuedQuantity`,`unit`,`purpose`,`remarks`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssetItem value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getNotificationId());
        stmt.bindLong(3, value.getItemId());
        stmt.bindLong(4, value.getRequisitionId());
        stmt.bindLong(5, value.getMaterialId());
        stmt.bindLong(6, value.getIndentId());
        stmt.bindLong(7, value.isHrMaterial());
        if (value.getMaterialName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMaterialName());
        }
        if (value.getAssetCode() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAssetCode());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCategory());
        }
        if (value.getQuantity() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getQuantity());
        }
        if (value.getIssuedQuantity() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getIssuedQuantity());
        }
        if (value.getUnit() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUnit());
        }
        if (value.getPurpose() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPurpose());
        }
        if (value.getRemarks() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getRemarks());
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<AssetItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `notificationItems` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssetItem value) {
        stmt.bindLong(1, value.getId());
      }
    };
    new EntityDeletionOrUpdateAdapter<AssetItem>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `notificationItems` SET `id` = ?,`notificationId` = ?,`itemId` = ?,`requisitionId` = ?,`materialId` = ?,`indentId` = ?,`isHrMaterial` = ?,`materialName` = ?,`assetCode` = ?,`category` = ?,`quantity` = ?,`issuedQuantity` = ?,`unit` = ?,`purpose` = ?,`remarks` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AssetItem value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getNotificationId());
        stmt.bindLong(3, value.getItemId());
        stmt.bindLong(4, value.getRequisitionId());
        stmt.bindLong(5, value.getMaterialId());
        stmt.bindLong(6, value.getIndentId());
        stmt.bindLong(7, value.isHrMaterial());
        if (value.getMaterialName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMaterialName());
        }
        if (value.getAssetCode() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAssetCode());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCategory());
        }
        if (value.getQuantity() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindDouble(11, value.getQuantity());
        }
        if (value.getIssuedQuantity() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getIssuedQuantity());
        }
        if (value.getUnit() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getUnit());
        }
        if (value.getPurpose() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPurpose());
        }
        if (value.getRemarks() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getRemarks());
        }
        stmt.bindLong(16, value.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every item row for every notification is removed.
        return "delete from notificationItems";
      }
    };
    new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from notificationItems where notificationId = ?";
      }
    };
  }

  @Override
  public void clear() {
    // Rejects calls made on the main thread unless the database is set up to allow them.
    __db.assertNotMainThread();
    // The statement is borrowed before the transaction begins so that the finally block can always
    // hand it back.
    SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is not used, so an already empty table is not treated as an
      // error.
      _stmt.executeUpdateDelete();
      // The delete commits only if it returned normally. If it throws, this line is skipped and
      // endTransaction rolls the delete back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release follows endTransaction, so the pooled statement is returned even when the delete
      // throws.
      __preparedStmtOfClear.release(_stmt);
    }
  }
}
