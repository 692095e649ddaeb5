/*
 * Stores and queries ChatMessage rows in the MessageEntity table through a Room database. Every
 * query and statement except insert filters on taskId, groupId and the receiverId column, and the
 * parameters named senderId are bound to that receiverId column. Writes run inside their own
 * transaction on a shared statement that is compiled once. Reads map each cursor row by column
 * name into a new ChatMessage. markSeen and getMaxSeenMessageId work together through seenStatus:
 * markSeen moves rows from 0 to 1 up to a message id, and getMaxSeenMessageId reports the highest
 * id already at 1.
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

import com.gardavik.diesel.ChatMessage;

import java.util.ArrayList;
import java.util.List;

public final class MessageDaoImpl implements MessageDao {
    /**
     * Database that all statements run against and whose transactions wrap the writes.
     */
    private final RoomDatabase __db;
    /**
     * Binds one ChatMessage's twelve fields to an INSERT OR REPLACE into MessageEntity.
     */
    private final EntityInsertionAdapter<ChatMessage> __insertionAdapterOfChatMessage;
    /**
     * Shared statements are reused across calls; each acquire() is paired with a release() in a
     * finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfMarkSeen;
    private final SharedSQLiteStatement __preparedStmtOfDeleteMessages;

    public MessageDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfChatMessage = new EntityInsertionAdapter<ChatMessage>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns a messageId of 0 into NULL, so an unset id is stored as NULL
                // rather than as 0. With INSERT OR REPLACE, a row that clashes with an existing
                // key replaces the stored row instead of failing.
                return "INSERT OR REPLACE INTO `MessageEntity` (`messageId`,`senderId`,`message`,`receiverId`,`senderName`,`senderCode`,`receiverName`,`taskId`,`time`,`groupId`,`imageUrl`,`seenStatus`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ChatMessage value) {
                // Bind positions 1 to 12 follow the column list in createQuery; nullable String
                // fields are stored as SQL NULL when absent.
                stmt.bindLong(1, value.getMessageId());
                stmt.bindLong(2, value.getSenderId());
                if (value.getMessage() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getMessage());
                }
                stmt.bindLong(4, value.getReceiverId());
                if (value.getSenderName() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getSenderName());
                }
                if (value.getSenderCode() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSenderCode());
                }
                if (value.getReceiverName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getReceiverName());
                }
                if (value.getTaskId() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getTaskId());
                }
                if (value.getTime() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getTime());
                }
                stmt.bindLong(10, value.getGroupId());
                if (value.getImageUrl() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getImageUrl());
                }
                // Stored as given; markSeen and getMaxSeenMessageId treat 0 as unseen and 1 as
                // seen.
                stmt.bindLong(12, value.getSeenStatus());
            }
        };
        this.__preparedStmtOfMarkSeen = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Only rows still at seenStatus 0 with messageId at or below the bound change. For
                // unseen messages 4, 5 and 7 with a bound of 5, messages 4 and 5 become 1 and
                // message 7 stays 0. Rows already at 1 are left as they are.
                String _query = "UPDATE MessageEntity " +
                        "SET seenStatus=1 " +
                        "WHERE taskId =? " +
                        "AND groupId=? " +
                        "AND receiverId=? " +
                        "AND seenStatus=0 " +
                        "AND messageId <= ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteMessages = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Deletes every message for one task, group and receiverId; the method's third
                // argument fills the receiverId placeholder.
                String _query = "delete from MessageEntity " +
                        "WHERE taskId =? " +
                        "AND groupId=? " +
                        "AND receiverId=?";
                return _query;
            }
        };
    }

    @Override
    public void insert(final ChatMessage message) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfChatMessage.insert(message);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<ChatMessage> getMessagesAfter(String taskId, long messageId, long groupId, long receiverId) {
        // The comparison is strict, so for messageId 10 the query returns 11 and 12 but not 10.
        // There is no ORDER BY and no LIMIT, so every later matching message comes back in
        // unspecified order.
        final String _sql = "SELECT * FROM MessageEntity where taskId = ? AND messageId > ? AND groupId =? AND receiverId =?";
        // The argument count 4 matches the four placeholders bound below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        // A null taskId is bound as SQL NULL, and taskId = NULL is never true in SQL, so a null
        // taskId returns an empty list.
        if (taskId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, taskId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, messageId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, groupId);
        _argIndex = 4;
        _statement.bindLong(_argIndex, receiverId);
        // Room check that this blocking read is not made from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indexes are resolved by name once per call, so SELECT * column order does not
            // matter; a missing column throws before mapping starts.
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
            final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiverId");
            final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderName");
            final int _cursorIndexOfSenderCode = CursorUtil.getColumnIndexOrThrow(_cursor, "senderCode");
            final int _cursorIndexOfReceiverName = CursorUtil.getColumnIndexOrThrow(_cursor, "receiverName");
            final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            final int _cursorIndexOfSeenStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "seenStatus");
            // Pre-sized to the row count; no matching rows gives an empty list, never null.
            final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ChatMessage _item;
                _item = new ChatMessage();
                final long _tmpMessageId;
                // Each column is copied into the new ChatMessage; String columns may come back
                // null for rows stored with NULL.
                _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
                _item.setMessageId(_tmpMessageId);
                final long _tmpSenderId;
                _tmpSenderId = _cursor.getLong(_cursorIndexOfSenderId);
                _item.setSenderId(_tmpSenderId);
                final String _tmpMsg;
                _tmpMsg = _cursor.getString(_cursorIndexOfMessage);
                _item.setMessage(_tmpMsg);
                final long _tmpReceiverId;
                _tmpReceiverId = _cursor.getLong(_cursorIndexOfReceiverId);
                _item.setReceiverId(_tmpReceiverId);
                final String _tmpSenderName;
                _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
                _item.setSenderName(_tmpSenderName);
                final String _tmpSenderCode;
                _tmpSenderCode = _cursor.getString(_cursorIndexOfSenderCode);
                _item.setSenderCode(_tmpSenderCode);
                final String _tmpReceiverName;
                _tmpReceiverName = _cursor.getString(_cursorIndexOfReceiverName);
                _item.setReceiverName(_tmpReceiverName);
                final String _tmpTaskId;
                _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
                _item.setTaskId(_tmpTaskId);
                final String _tmpTime;
                _tmpTime = _cursor.getString(_cursorIndexOfTime);
                _item.setTime(_tmpTime);
                final long _tmpGroupId;
                _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
                _item.setGroupId(_tmpGroupId);
                final String _tmpImageUrl;
                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                _item.setImageUrl(_tmpImageUrl);
                final int _tmpSeenStatus;
                _tmpSeenStatus = _cursor.getInt(_cursorIndexOfSeenStatus);
                _item.setSeenStatus(_tmpSeenStatus);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closes the cursor and returns the pooled query whether mapping finished or threw.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ChatMessage> getMessagesBefore(String taskId, long messageId, long groupId, long receiverId) {
        final String _sql = "SELECT * FROM MessageEntity where taskId = ? AND messageId < ? AND groupId =? AND receiverId =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        // Same null rule as getMessagesAfter: a null taskId matches no rows.
        if (taskId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, taskId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, messageId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, groupId);
        _argIndex = 4;
        _statement.bindLong(_argIndex, receiverId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
            final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
            final int _cursorIndexOfReceiverId = CursorUtil.getColumnIndexOrThrow(_cursor, "receiverId");
            final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderName");
            final int _cursorIndexOfSenderCode = CursorUtil.getColumnIndexOrThrow(_cursor, "senderCode");
            final int _cursorIndexOfReceiverName = CursorUtil.getColumnIndexOrThrow(_cursor, "receiverName");
            final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
            final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
            final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
            final int _cursorIndexOfSeenStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "seenStatus");
            final List<ChatMessage> _result = new ArrayList<ChatMessage>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ChatMessage _item;
                _item = new ChatMessage();
                final long _tmpMessageId;
                _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId);
                _item.setMessageId(_tmpMessageId);
                final long _tmpSenderId;
                _tmpSenderId = _cursor.getLong(_cursorIndexOfSenderId);
                _item.setSenderId(_tmpSenderId);
                final String _tmpMsg;
                _tmpMsg = _cursor.getString(_cursorIndexOfMessage);
                _item.setMessage(_tmpMsg);
                final long _tmpReceiverId;
                _tmpReceiverId = _cursor.getLong(_cursorIndexOfReceiverId);
                _item.setReceiverId(_tmpReceiverId);
                final String _tmpSenderName;
                _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
                _item.setSenderName(_tmpSenderName);
                final String _tmpSenderCode;
                _tmpSenderCode = _cursor.getString(_cursorIndexOfSenderCode);
                _item.setSenderCode(_tmpSenderCode);
                final String _tmpReceiverName;
                _tmpReceiverName = _cursor.getString(_cursorIndexOfReceiverName);
                _item.setReceiverName(_tmpReceiverName);
                final String _tmpTaskId;
                _tmpTaskId = _cursor.getString(_cursorIndexOfTaskId);
                _item.setTaskId(_tmpTaskId);
                final String _tmpTime;
                _tmpTime = _cursor.getString(_cursorIndexOfTime);
                _item.setTime(_tmpTime);
                final long _tmpGroupId;
                _tmpGroupId = _cursor.getLong(_cursorIndexOfGroupId);
                _item.setGroupId(_tmpGroupId);
                final String _tmpImageUrl;
                _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
                _item.setImageUrl(_tmpImageUrl);
                final int _tmpSeenStatus;
                _tmpSeenStatus = _cursor.getInt(_cursorIndexOfSeenStatus);
                _item.setSeenStatus(_tmpSeenStatus);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteMessages(String taskId, long groupId, long senderId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessages.acquire();
        int _argIndex = 1;
        if (taskId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, taskId);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, groupId);
        _argIndex = 3;
        // senderId fills the receiverId placeholder of the shared delete statement.
        _stmt.bindLong(_argIndex, senderId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released in finally after the transaction ends, so a failing delete still frees the
            // statement.
            __preparedStmtOfDeleteMessages.release(_stmt);
        }
    }

    @Override
    public long getMaxMessageId(String taskId, long groupId, long senderId) {
        final String _sql = "SELECT MAX(messageId) FROM MessageEntity WHERE taskId =? AND groupId=? AND receiverId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (taskId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, taskId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, groupId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, senderId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final long _result;
            // MAX over no matching rows still yields one row holding NULL, so moveToFirst succeeds
            // and the value comes from getLong on that NULL rather than from the else branch's 0.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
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
    public void markSeen(String taskId, long groupId, long senderId, long messageId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkSeen.acquire();
        int _argIndex = 1;
        if (taskId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, taskId);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, groupId);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, senderId);
        _argIndex = 4;
        // messageId is the inclusive upper bound used by the messageId <= ? condition.
        _stmt.bindLong(_argIndex, messageId);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfMarkSeen.release(_stmt);
        }
    }

    @Override
    public long getMaxSeenMessageId(String taskId, long groupId, long senderId) {
        final String _sql = "SELECT MAX(messageId) FROM MessageEntity WHERE taskId =? AND groupId=? AND receiverId=? AND seenStatus=1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (taskId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, taskId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, groupId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, senderId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final long _result;
            // As in getMaxMessageId, the aggregate always returns a row, so with no seen messages
            // the value is read from a NULL column rather than taken from the else branch.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
