/*
 * Persists events through Room in the PicoXEventEntity table and reads them back. insert writes
 * the id and the event data, turned into a string by PicoXEventConverters, inside a transaction.
 * getEvents rebuilds each row through the same converter in rowid order. count works on the whole
 * table and delete on a list of ids.
 */
package com.dormevan.picox.persistence.internal.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dormevan.picox.models.PicoXEventData;
import com.dormevan.picox.persistence.internal.PicoXEventConverters;
import com.dormevan.picox.persistence.internal.entity.PicoXEventEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of PicoXEventDao, written like the generated ones beside it. Every query
 * releases its pooled statement and closes its cursor in finally.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PicoXEventDao_Impl implements PicoXEventDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PicoXEventEntity> __insertionAdapterOfPicoXEventEntity;

  // One converter serves both directions: bind stores the string from fromEventData and getEvents
  // parses it with toEventData, so stored rows read back only while the two stay inverse.
  private final PicoXEventConverters __picoXEventConverters = new PicoXEventConverters();

  public PicoXEventDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // With REPLACE, SQLite deletes a conflicting row before inserting, so the new row gets a fresh
    // rowid and sorts after events stored earlier in getEvents.
    this.__insertionAdapterOfPicoXEventEntity = new EntityInsertionAdapter<PicoXEventEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `PicoXEventEntity` (`id`,`eventData`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PicoXEventEntity entity) {
        // Bind indexes are 1-based and follow the column list in createQuery: 1 is id, 2 is
        // eventData.
        statement.bindString(1, entity.getId());
        statement.bindString(2, __picoXEventConverters.fromEventData(entity.getEventData()));
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because the converter is built in this class, so the database has nothing to supply.
    return Collections.emptyList();
  }

  @Override
  public void insert(final PicoXEventEntity event) {
    __db.assertNotSuspendingTransaction();
    // endTransaction in finally rolls back unless setTransactionSuccessful ran, so an insert that
    // throws leaves the table unchanged.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPicoXEventEntity.insert(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PicoXEventEntity> getEvents(final int limit) {
    final String _sql = "SELECT * FROM PicoXEventEntity ORDER BY rowid LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite reads a negative LIMIT as no limit, and a limit of 0 yields an empty list.
    _statement.bindLong(1, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the column order of SELECT * does not matter; a missing
      // column throws IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEventData = CursorUtil.getColumnIndexOrThrow(_cursor, "eventData");
      final List<PicoXEventEntity> _result = new ArrayList<PicoXEventEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _tmpId = _cursor.getString(_cursorIndexOfId);
        final PicoXEventData _tmpEventData = __picoXEventConverters.toEventData(_cursor.getString(_cursorIndexOfEventData));
        _result.add(new PicoXEventEntity(_tmpId, _tmpEventData));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) FROM PicoXEventEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // COUNT(*) yields exactly one row; the 0 covers a cursor that has none.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(final List<String> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM PicoXEventEntity WHERE id IN (");
    final int _inputSize = ids.size();
    // The statement text depends on the list size, so it is built on each call: three ids give IN
    // (?,?,?) and are bound at 1, 2 and 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
    int _argIndex = 1;
    for (String _item : ids) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
