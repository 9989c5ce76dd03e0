/*
 * Room's event DAO, which reads and writes app_events summary rows and their app_events_data
 * key-value rows through the shared database. Two insertion adapters prepare INSERT OR REPLACE
 * statements for writes. Each query binds its argument, runs through DBUtil, maps cursor columns
 * by name into entity objects, and closes the cursor and releases the pooled statement in finally.
 */
package com.brivirel.android.event.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brivirel.bigfoot.model.events.AppEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppEventDao_Impl extends AppEventDao {
  // This is the shared database; every method here runs its SQL and transactions through it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AppEventInfo> __insertionAdapterOfAppEventInfo;

  private final EntityInsertionAdapter<AppEventData> __insertionAdapterOfAppEventData;

  public AppEventDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppEventInfo = new EntityInsertionAdapter<AppEventInfo>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // REPLACE removes an existing row with the same event_id before inserting; with foreign
        // keys on, that removal cascades to the event's app_events_data rows.
        return "INSERT OR REPLACE INTO `app_events` (`event_id`,`created`,`updated`,`count`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final AppEventInfo entity) {
        // Placeholders are numbered from 1 in the column order of the statement above.
        if (entity.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.id);
        }
        statement.bindLong(2, entity.createdTimestampS);
        statement.bindLong(3, entity.updatedTimestampS);
        statement.bindLong(4, entity.count);
      }
    };
    this.__insertionAdapterOfAppEventData = new EntityInsertionAdapter<AppEventData>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Writing an existing (event_id, key) pair overwrites its value instead of failing on the
        // primary key.
        return "INSERT OR REPLACE INTO `app_events_data` (`event_id`,`key`,`value`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final AppEventData entity) {
        if (entity.eventId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.eventId);
        }
        if (entity.key == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.key);
        }
        if (entity.value == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.value);
        }
      }
    };
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  long queryCount(final SupportSQLiteQuery query) {
    // Fails fast when called on a thread inside a suspending transaction, which this blocking call
    // may not use.
    __db.assertNotSuspendingTransaction();
    // false tells DBUtil not to copy the cursor into memory, and null means no cancellation
    // signal.
    final Cursor _cursor = DBUtil.query(__db, query, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  List getDataByEventId(final String eventId) {
    final String _sql = "SELECT * FROM app_events_data WHERE event_id=?";
    // Takes a pooled statement sized for one argument; it goes back to the pool in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (eventId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so the SELECT * column order does not matter; a missing column
      // throws.
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      // The list is presized with the row count; no matching rows gives an empty list, never null.
      final List<AppEventData> _result = new ArrayList<AppEventData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AppEventData _item;
        final String _tmpEventId;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpEventId = null;
        } else {
          _tmpEventId = _cursor.getString(_cursorIndexOfEventId);
        }
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        final String _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
        }
        _item = new AppEventData(_tmpEventId,_tmpKey,_tmpValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  AppEventInfo getEventInfoById(final String eventId) {
    final String _sql = "SELECT * FROM app_events WHERE event_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (eventId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfCreatedTimestampS = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfUpdatedTimestampS = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final AppEventInfo _result;
      // Only the first row is read. event_id is the primary key, so at most one row matches, and
      // no match returns null.
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfEventId);
        }
        _result = new AppEventInfo(_tmpId);
        _result.createdTimestampS = _cursor.getLong(_cursorIndexOfCreatedTimestampS);
        _result.updatedTimestampS = _cursor.getLong(_cursorIndexOfUpdatedTimestampS);
        _result.count = _cursor.getLong(_cursorIndexOfCount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  List getAllEvents() {
    // Loads every summary row at once, with no limit or ordering.
    final String _sql = "SELECT * FROM app_events";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfCreatedTimestampS = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfUpdatedTimestampS = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final List<AppEventInfo> _result = new ArrayList<AppEventInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AppEventInfo _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfEventId);
        }
        _item = new AppEventInfo(_tmpId);
        _item.createdTimestampS = _cursor.getLong(_cursorIndexOfCreatedTimestampS);
        _item.updatedTimestampS = _cursor.getLong(_cursorIndexOfUpdatedTimestampS);
        _item.count = _cursor.getLong(_cursorIndexOfCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  void insertEventInfo(final AppEventInfo event) {
    // A failure inside insert skips setTransactionSuccessful, so endTransaction rolls the
    // single-row insert back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppEventInfo.insert(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void insertAppEvent(final AppEvent event) {
    // Transactions opened by the inherited logic nest inside this one, so its writes commit
    // together only after setTransactionSuccessful here and roll back together otherwise.
    __db.beginTransaction();
    try {
      super.insertAppEvent(event);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void insertEventData(final List data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppEventData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
