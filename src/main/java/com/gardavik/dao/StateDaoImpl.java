/*
 * Implements StateDao over a RoomDatabase; deleteAll on the state table is its only public
 * operation. The constructor keeps a reusable DELETE statement in a field. deleteAll acquires that
 * statement, runs it inside a transaction and then releases it.
 */
package com.gardavik.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.gardavik.diesel.StateEntity;

public final class StateDaoImpl implements StateDao {
  /**
   * The database that supplies the transactions and the connection behind the shared statement.
   */
  private final RoomDatabase __db;

  /**
   * Deletes every row of state; it is shared across deleteAll calls, so each use must be released.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public StateDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    new EntityInsertionAdapter<StateEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `state` (`id`,`stateId`,`stateName`,`stateColor`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StateEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getStateId());
        if (value.getStateName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStateName());
        }
        if (value.getStateColor() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStateColor());
        }
      }
    };
    new EntityDeletionOrUpdateAdapter<StateEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `state` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StateEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    new EntityDeletionOrUpdateAdapter<StateEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `state` SET `id` = ?,`stateId` = ?,`stateName` = ?,`stateColor` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StateEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getStateId());
        if (value.getStateName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStateName());
        }
        if (value.getStateColor() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStateColor());
        }
        stmt.bindLong(5, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from state";
        return _query;
      }
    };
  }

  /**
   * Empties the state table in its own transaction; on an already empty table it changes nothing.
   */
  @Override
  public void deleteAll() {
    // Checks that the call is not running inside a suspending transaction before the statement is
    // taken.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Marks the delete to be committed; if executeUpdateDelete throws, this line is skipped and
      // endTransaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after the transaction ends, on success or failure, so the next
      // call can acquire it again.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
