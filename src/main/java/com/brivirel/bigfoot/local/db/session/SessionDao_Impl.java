package com.brivirel.bigfoot.local.db.session;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.brivirel.bigfoot.local.db.DateConverter;
import java.lang.Class;
import java.lang.Long;
import java.lang.Override;
import java.lang.String;
import java.lang.StringBuilder;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import javax.annotation.processing.Generated;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class SessionDao_Impl extends SessionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserSessionEntity> __insertionAdapterOfUserSessionEntity;

  private final DateConverter __dateConverter = new DateConverter();

  private final EntityDeletionOrUpdateAdapter<UserSessionEntity> __deletionAdapterOfUserSessionEntity;

  private final EntityDeletionOrUpdateAdapter<UserSessionEntity> __updateAdapterOfUserSessionEntity;

  private final EntityDeletionOrUpdateAdapter<EventEntity> __updateAdapterOfEventEntity;

  private final EventTypeConverter __eventTypeConverter = new EventTypeConverter();

  private final EntityDeletionOrUpdateAdapter<SeriesEntity> __updateAdapterOfSeriesEntity;

  private final SeriesTypeConverter __seriesTypeConverter = new SeriesTypeConverter();

  public SessionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserSessionEntity = new EntityInsertionAdapter<UserSessionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `session` (`id`,`start_date`,`end_date`,`number`,`is_reported`,`context`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UserSessionEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        final Long _tmp = __dateConverter.dateToTimestamp(entity.getStartDate());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        final Long _tmp_1 = __dateConverter.dateToTimestamp(entity.getEndDate());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp_1);
        }
        statement.bindLong(4, entity.getNumber());
        final int _tmp_2 = entity.isReported() ? 1 : 0;
        statement.bindLong(5, _tmp_2);
        if (entity.getContext() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getContext());
        }
      }
    };
    this.__deletionAdapterOfUserSessionEntity = new EntityDeletionOrUpdateAdapter<UserSessionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `session` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UserSessionEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
      }
    };
    this.__updateAdapterOfUserSessionEntity = new EntityDeletionOrUpdateAdapter<UserSessionEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `session` SET `id` = ?,`start_date` = ?,`end_date` = ?,`number` = ?,`is_reported` = ?,`context` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final UserSessionEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        final Long _tmp = __dateConverter.dateToTimestamp(entity.getStartDate());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        final Long _tmp_1 = __dateConverter.dateToTimestamp(entity.getEndDate());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp_1);
        }
        statement.bindLong(4, entity.getNumber());
        final int _tmp_2 = entity.isReported() ? 1 : 0;
        statement.bindLong(5, _tmp_2);
        if (entity.getContext() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getContext());
        }
        if (entity.getId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getId());
        }
      }
    };
    this.__updateAdapterOfEventEntity = new EntityDeletionOrUpdateAdapter<EventEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `event` SET `id` = ?,`type` = ?,`date` = ?,`name` = ?,`source` = ?,`is_reported` = ?,`session_id` = ?,`params` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final EventEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        final String _tmp = __eventTypeConverter.toString(entity.getType());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final Long _tmp_1 = __dateConverter.dateToTimestamp(entity.getDate());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp_1);
        }
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        if (entity.getSource() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSource());
        }
        final int _tmp_2 = entity.isReported() ? 1 : 0;
        statement.bindLong(6, _tmp_2);
        if (entity.getSessionId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getSessionId());
        }
        if (entity.getParams() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getParams());
        }
        if (entity.getId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getId());
        }
      }
    };
    this.__updateAdapterOfSeriesEntity = new EntityDeletionOrUpdateAdapter<SeriesEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `series` SET `id` = ?,`type` = ?,`start_date` = ?,`is_reported` = ?,`params` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SeriesEntity entity) {
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getId());
        }
        final String _tmp = __seriesTypeConverter.toString(entity.getType());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        final Long _tmp_1 = __dateConverter.dateToTimestamp(entity.getStartDate());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp_1);
        }
        final int _tmp_2 = entity.isReported() ? 1 : 0;
        statement.bindLong(4, _tmp_2);
        if (entity.getParams() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getParams());
        }
        if (entity.getId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getId());
        }
      }
    };
  }

  @Override
  public void insertAll(final List<? extends UserSessionEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserSessionEntity.insert(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final UserSessionEntity... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserSessionEntity.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<? extends UserSessionEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfUserSessionEntity.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final UserSessionEntity... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfUserSessionEntity.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAll(final List<? extends UserSessionEntity> objects) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUserSessionEntity.handleMultiple(objects);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final UserSessionEntity... obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfUserSessionEntity.handleMultiple(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateEvents(final List<EventEntity> events) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfEventEntity.handleMultiple(events);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSeries(final List<SeriesEntity> series) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSeriesEntity.handleMultiple(series);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<UserSessionEntity> sessions, final List<EventEntity> events,
      final List<SeriesEntity> series) {
    __db.beginTransaction();
    try {
      SessionDao_Impl.super.update(sessions, events, series);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<UserSessionEntity> getAllSessions() {
    final String _sql = "SELECT * FROM session";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfIsReported = CursorUtil.getColumnIndexOrThrow(_cursor, "is_reported");
      final int _cursorIndexOfContext = CursorUtil.getColumnIndexOrThrow(_cursor, "context");
      final List<UserSessionEntity> _result = new ArrayList<UserSessionEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserSessionEntity _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final Date _tmpStartDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStartDate);
        }
        _tmpStartDate = __dateConverter.fromTimestamp(_tmp);
        final Date _tmpEndDate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        _tmpEndDate = __dateConverter.fromTimestamp(_tmp_1);
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        final boolean _tmpIsReported;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsReported);
        _tmpIsReported = _tmp_2 != 0;
        final String _tmpContext;
        if (_cursor.isNull(_cursorIndexOfContext)) {
          _tmpContext = null;
        } else {
          _tmpContext = _cursor.getString(_cursorIndexOfContext);
        }
        _item = new UserSessionEntity(_tmpId,_tmpStartDate,_tmpEndDate,_tmpNumber,_tmpIsReported,_tmpContext);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int sessionsCount() {
    final String _sql = "SELECT COUNT(id) FROM session";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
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
  public List<UserSessionEntity> getAllNotReportedSessions() {
    final String _sql = "SELECT * FROM session WHERE is_reported=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
        final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
        final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
        final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
        final int _cursorIndexOfIsReported = CursorUtil.getColumnIndexOrThrow(_cursor, "is_reported");
        final int _cursorIndexOfContext = CursorUtil.getColumnIndexOrThrow(_cursor, "context");
        final List<UserSessionEntity> _result = new ArrayList<UserSessionEntity>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final UserSessionEntity _item;
          final String _tmpId;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpId = null;
          } else {
            _tmpId = _cursor.getString(_cursorIndexOfId);
          }
          final Date _tmpStartDate;
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfStartDate)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfStartDate);
          }
          _tmpStartDate = __dateConverter.fromTimestamp(_tmp);
          final Date _tmpEndDate;
          final Long _tmp_1;
          if (_cursor.isNull(_cursorIndexOfEndDate)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
          }
          _tmpEndDate = __dateConverter.fromTimestamp(_tmp_1);
          final int _tmpNumber;
          _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
          final boolean _tmpIsReported;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsReported);
          _tmpIsReported = _tmp_2 != 0;
          final String _tmpContext;
          if (_cursor.isNull(_cursorIndexOfContext)) {
            _tmpContext = null;
          } else {
            _tmpContext = _cursor.getString(_cursorIndexOfContext);
          }
          _item = new UserSessionEntity(_tmpId,_tmpStartDate,_tmpEndDate,_tmpNumber,_tmpIsReported,_tmpContext);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<UserSessionEntity> getSessions(final List<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM session WHERE id in (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfIsReported = CursorUtil.getColumnIndexOrThrow(_cursor, "is_reported");
      final int _cursorIndexOfContext = CursorUtil.getColumnIndexOrThrow(_cursor, "context");
      final List<UserSessionEntity> _result = new ArrayList<UserSessionEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UserSessionEntity _item_1;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final Date _tmpStartDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStartDate);
        }
        _tmpStartDate = __dateConverter.fromTimestamp(_tmp);
        final Date _tmpEndDate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        _tmpEndDate = __dateConverter.fromTimestamp(_tmp_1);
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        final boolean _tmpIsReported;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsReported);
        _tmpIsReported = _tmp_2 != 0;
        final String _tmpContext;
        if (_cursor.isNull(_cursorIndexOfContext)) {
          _tmpContext = null;
        } else {
          _tmpContext = _cursor.getString(_cursorIndexOfContext);
        }
        _item_1 = new UserSessionEntity(_tmpId,_tmpStartDate,_tmpEndDate,_tmpNumber,_tmpIsReported,_tmpContext);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UserSessionEntity getSession(final int number) {
    final String _sql = "SELECT * FROM session WHERE number=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, number);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfIsReported = CursorUtil.getColumnIndexOrThrow(_cursor, "is_reported");
      final int _cursorIndexOfContext = CursorUtil.getColumnIndexOrThrow(_cursor, "context");
      final UserSessionEntity _result;
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final Date _tmpStartDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStartDate);
        }
        _tmpStartDate = __dateConverter.fromTimestamp(_tmp);
        final Date _tmpEndDate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        _tmpEndDate = __dateConverter.fromTimestamp(_tmp_1);
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        final boolean _tmpIsReported;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsReported);
        _tmpIsReported = _tmp_2 != 0;
        final String _tmpContext;
        if (_cursor.isNull(_cursorIndexOfContext)) {
          _tmpContext = null;
        } else {
          _tmpContext = _cursor.getString(_cursorIndexOfContext);
        }
        _result = new UserSessionEntity(_tmpId,_tmpStartDate,_tmpEndDate,_tmpNumber,_tmpIsReported,_tmpContext);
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
  public UserSessionEntity getSession(final String id) {
    final String _sql = "SELECT * FROM session WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
      final int _cursorIndexOfIsReported = CursorUtil.getColumnIndexOrThrow(_cursor, "is_reported");
      final int _cursorIndexOfContext = CursorUtil.getColumnIndexOrThrow(_cursor, "context");
      final UserSessionEntity _result;
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final Date _tmpStartDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfStartDate);
        }
        _tmpStartDate = __dateConverter.fromTimestamp(_tmp);
        final Date _tmpEndDate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfEndDate);
        }
        _tmpEndDate = __dateConverter.fromTimestamp(_tmp_1);
        final int _tmpNumber;
        _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
        final boolean _tmpIsReported;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsReported);
        _tmpIsReported = _tmp_2 != 0;
        final String _tmpContext;
        if (_cursor.isNull(_cursorIndexOfContext)) {
          _tmpContext = null;
        } else {
          _tmpContext = _cursor.getString(_cursorIndexOfContext);
        }
        _result = new UserSessionEntity(_tmpId,_tmpStartDate,_tmpEndDate,_tmpNumber,_tmpIsReported,_tmpContext);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
