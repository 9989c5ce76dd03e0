/*
 * Implements Room's database for two tables, recorded_event and counted_actions. trackingDao
 * lazily creates one RoomEventDao that all callers share, and clearAllTables empties both tables
 * in a single transaction. createOpenHelper wires a RoomOpenHelper delegate whose hooks Room
 * calls: createAllTables on a fresh file, onValidateSchema to compare the live tables with the
 * expected columns, and onOpen to keep the connection and start invalidation tracking.
 */
package com.cynolor.appkit;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.cynolor.appkit.tracking.backendtrackingapi.EventDao;
import com.cynolor.appkit.tracking.backendtrackingapi.RoomEventDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // volatile so that the unlocked null check in trackingDao sees a fully built DAO published by
  // another thread.
  private volatile EventDao _eventDao;

  @Override
  public EventDao trackingDao() {
    // This is the fast path without locking. The field is never reset, so every later call returns
    // the same instance.
    if (_eventDao != null) {
      return _eventDao;
    }
    // The second null test inside the lock stops two threads that both passed the first check from
    // creating two DAOs.
    synchronized (this) {
      if (_eventDao == null) {
        _eventDao = new RoomEventDao(this);
      }
      return _eventDao;
    }
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the database builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so a failure in the second leaves neither table
      // cleared.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `recorded_event`");
      _db.execSQL("DELETE FROM `counted_actions`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even if a delete throws. Without setTransactionSuccessful having been reached, it
      // rolls both deletes back.
      super.endTransaction();
      // A FULL checkpoint moves write-ahead-log pages into the main file. The cursor is closed at
      // once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both table names are registered so observers learn when writes touch them. There are no
    // shadow tables or views, hence the empty maps.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "recorded_event", "counted_actions");
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto migrations are declared, so this list and the spec set below are empty.
    return new ArrayList<>();
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<>();
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
    // The DAO needs no type converters, as the empty list records.
    _typeConvertersMap.put(EventDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version is 2. The first hash must equal the identity_hash inserted into
    // room_master_table below. Changing any table definition means updating the hashes, the CREATE
    // statements and the checks in onValidateSchema together.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // AUTOINCREMENT stops SQLite from reusing a uid after deletes. eventJson is the only
        // nullable column, matching its false notNull flag in onValidateSchema.
        db.execSQL("CREATE TABLE IF NOT EXISTS `recorded_event` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timeStamp` INTEGER NOT NULL, `eventJson` TEXT)");
        // All three columns are NOT NULL, mirrored by true notNull flags in the validation map.
        db.execSQL("CREATE TABLE IF NOT EXISTS `counted_actions` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventIdentifier` TEXT NOT NULL, `count` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // On open, Room reads the hash from row 42 to detect a file whose schema differs from this
        // build's.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd2fdc9cd320c68b2ade7412422dd2781')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `recorded_event`");
        db.execSQL("DROP TABLE IF EXISTS `counted_actions`");
        // mCallbacks is the builder's callback list and may be null when none were added. Each
        // callback is told of the destructive migration after both drops.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // mDatabase must be set before internalInitInvalidationTracker installs its tracking on
        // this connection, and before user onOpen callbacks run queries.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        // Clears Room's FTS sync triggers before any migration step runs.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsRecordedEvent = new HashMap<String, TableInfo.Column>(3);
        // The Column arguments are name, SQL type, notNull and primary-key position, where 1 marks
        // the single key column and 0 means the column is not in the key.
        _columnsRecordedEvent.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedEvent.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecordedEvent.put("eventJson", new TableInfo.Column("eventJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecordedEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecordedEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecordedEvent = new TableInfo("recorded_event", _columnsRecordedEvent, _foreignKeysRecordedEvent, _indicesRecordedEvent);
        // TableInfo.read inspects the table on disk. Any difference in columns, foreign keys or
        // indices returns a failed result with both forms in the message.
        final TableInfo _existingRecordedEvent = TableInfo.read(db, "recorded_event");
        if (!_infoRecordedEvent.equals(_existingRecordedEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "recorded_event(com.cynolor.appkit.tracking.backendtrackingapi.RecordedEvent).\n"
                  + " Expected:\n" + _infoRecordedEvent + "\n"
                  + " Found:\n" + _existingRecordedEvent);
        }
        // counted_actions is checked only after recorded_event matched, so a failure message names
        // the first table that differs.
        final HashMap<String, TableInfo.Column> _columnsCountedActions = new HashMap<String, TableInfo.Column>(3);
        _columnsCountedActions.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountedActions.put("eventIdentifier", new TableInfo.Column("eventIdentifier", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountedActions.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCountedActions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCountedActions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCountedActions = new TableInfo("counted_actions", _columnsCountedActions, _foreignKeysCountedActions, _indicesCountedActions);
        final TableInfo _existingCountedActions = TableInfo.read(db, "counted_actions");
        if (!_infoCountedActions.equals(_existingCountedActions)) {
          return new RoomOpenHelper.ValidationResult(false, "counted_actions(com.cynolor.appkit.tracking.actioncounter.CountedAction).\n"
                  + " Expected:\n" + _infoCountedActions + "\n"
                  + " Found:\n" + _existingCountedActions);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d2fdc9cd320c68b2ade7412422dd2781", "23b8cc31e36b5407289fd31dfa70baae");
    // Uses the file name from Room's configuration with the callback above. The configured
    // sqliteOpenHelperFactory builds the actual helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }
}
