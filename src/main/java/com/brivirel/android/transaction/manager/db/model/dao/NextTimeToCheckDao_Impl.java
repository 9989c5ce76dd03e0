/*
 * Stores and reads rows of the next_time_to_check table, each an id and a long value, through the
 * given RoomDatabase. The constructor builds two reusable statements, an insert adapter and a
 * shared DELETE. insert and deleteAll each run their statement inside their own transaction. find
 * runs a fresh query on every call and maps at most one row back into a NextTimeToCheckDbo, or
 * returns null when the table is empty.
 */
package com.brivirel.android.transaction.manager.db.model.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brivirel.android.transaction.manager.db.model.dbo.NextTimeToCheckDbo;

import java.util.Collections;
import java.util.List;

/**
 * Room-backed implementation of NextTimeToCheckDao over the next_time_to_check table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NextTimeToCheckDao_Impl extends NextTimeToCheckDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NextTimeToCheckDbo> __insertionAdapterOfNextTimeToCheckDbo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public NextTimeToCheckDao_Impl(@NonNull RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNextTimeToCheckDbo = new EntityInsertionAdapter<NextTimeToCheckDbo>(__db) {
      @Override
      protected String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite picks the key when id is an INTEGER PRIMARY
        // KEY; any other id is inserted as given. OR ABORT makes a constraint clash throw instead
        // of replacing the row.
        return "INSERT OR ABORT INTO `next_time_to_check` (`id`,`next_time_to_check`) VALUES (nullif(?, 0),?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, NextTimeToCheckDbo value) {
        // Indexes start at 1 and follow the placeholder order in the query: id first, then
        // next_time_to_check.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getNextTimeToCheck());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM next_time_to_check";
        return _query;
      }
    };
  }

  @Override
  public void insert(final NextTimeToCheckDbo nextTimeToCheckDbo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If this throws, setTransactionSuccessful is skipped, so endTransaction rolls the insert
      // back and the exception reaches the caller.
      __insertionAdapterOfNextTimeToCheckDbo.insert(nextTimeToCheckDbo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is compiled once and reused across calls. It must be released in the
    // outer finally, even when the transaction fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // Deletes every row in one statement; an empty table is not an error.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public NextTimeToCheckDbo find() {
    // With no ORDER BY, the row returned when several exist is whichever SQLite yields first.
    final String _sql = "SELECT * FROM next_time_to_check LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNextTimeToCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "next_time_to_check");
      final NextTimeToCheckDbo _result;
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpNextTimeToCheck;
        _tmpNextTimeToCheck = _cursor.getLong(_cursorIndexOfNextTimeToCheck);
        _result = new NextTimeToCheckDbo(_tmpId, _tmpNextTimeToCheck);
      } else {
        // An empty table gives null rather than a default object.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the query object to Room's pool, so it must not be used after this line.
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
