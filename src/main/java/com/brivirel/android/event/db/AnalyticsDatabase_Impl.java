/*
 * Room's concrete analytics database. It builds the SQLite open helper whose callback creates,
 * validates and drops the two event tables, sets up invalidation tracking for both tables, and
 * lazily hands out one DAO instance. Each open switches foreign keys on, so deleting an app_events
 * row cascades to its app_events_data rows. clearAllTables empties both tables in one transaction
 * and then compacts the file.
 */
package com.brivirel.android.event.db;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AnalyticsDatabase_Impl extends AnalyticsDatabase {
  // The field is volatile so that a thread skipping the lock in appEventDao still sees a fully
  // built DAO.
  private volatile AppEventDao _appEventDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback =
        new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
          @Override
          public void createAllTables(@NonNull final SupportSQLiteDatabase _db) {
            // Holds one summary row per event id, with created and updated timestamps and a count.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `app_events` (`event_id` TEXT NOT NULL, `created` INTEGER NOT NULL, `updated` INTEGER NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`event_id`))");
            // Holds key-value rows for an event, one per (event_id, key); deleting the parent
            // event row deletes them once foreign keys are on.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `app_events_data` (`event_id` TEXT NOT NULL, `key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`event_id`, `key`), FOREIGN KEY(`event_id`) REFERENCES `app_events`(`event_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
            // The schema check below expects this unique index, so removing it would fail
            // validation even though the primary key covers the same columns.
            _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_app_events_data_event_id_key` ON `app_events_data` (`event_id`, `key`)");
            _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // Stores the identity hash that is passed again to RoomOpenHelper below; the two must
            // stay equal or opening fails the identity check.
            _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '07deed54ffbcf3ff608f768c5003580a')");
          }

          @Override
          public void dropAllTables(@NonNull final SupportSQLiteDatabase _db) {
            // Runs when the file is rebuilt destructively; after both tables are dropped, each
            // registered callback is told about it.
            _db.execSQL("DROP TABLE IF EXISTS `app_events`");
            _db.execSQL("DROP TABLE IF EXISTS `app_events_data`");
            if (AnalyticsDatabase_Impl.this.mCallbacks != null) {
              for (int _i = 0, _size = AnalyticsDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                AnalyticsDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
              }
            }
          }

          @Override
          public void onCreate(@NonNull final SupportSQLiteDatabase _db) {
            if (AnalyticsDatabase_Impl.this.mCallbacks != null) {
              for (int _i = 0, _size = AnalyticsDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                AnalyticsDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
              }
            }
          }

          @Override
          public void onOpen(@NonNull final SupportSQLiteDatabase _db) {
            AnalyticsDatabase_Impl.this.mDatabase = _db;
            // SQLite leaves foreign key enforcement off on each connection, so without this the ON
            // DELETE CASCADE on app_events_data would not fire.
            _db.execSQL("PRAGMA foreign_keys = ON");
            internalInitInvalidationTracker(_db);
            if (AnalyticsDatabase_Impl.this.mCallbacks != null) {
              for (int _i = 0, _size = AnalyticsDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                AnalyticsDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
              }
            }
          }

          @Override
          public void onPreMigrate(@NonNull final SupportSQLiteDatabase _db) {
            // Clears full-text sync triggers before a migration; this schema declares no full-text
            // tables.
            DBUtil.dropFtsSyncTriggers(_db);
          }

          @Override
          public void onPostMigrate(@NonNull final SupportSQLiteDatabase _db) {
          }

          @Override
          @NonNull
          public RoomOpenHelper.ValidationResult onValidateSchema(
              @NonNull final SupportSQLiteDatabase _db) {
            // Each column descriptor gives name, type, not-null flag, primary key position and
            // default. event_id is position 1 here and in app_events_data, where key is position 2
            // of the composite key.
            final HashMap<String, TableInfo.Column> _columnsAppEvents = new HashMap<String, TableInfo.Column>(4);
            _columnsAppEvents.put("event_id", new TableInfo.Column("event_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsAppEvents.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsAppEvents.put("updated", new TableInfo.Column("updated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsAppEvents.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            final HashSet<TableInfo.ForeignKey> _foreignKeysAppEvents = new HashSet<TableInfo.ForeignKey>(0);
            final HashSet<TableInfo.Index> _indicesAppEvents = new HashSet<TableInfo.Index>(0);
            final TableInfo _infoAppEvents = new TableInfo("app_events", _columnsAppEvents, _foreignKeysAppEvents, _indicesAppEvents);
            final TableInfo _existingAppEvents = TableInfo.read(_db, "app_events");
            // A mismatch returns a failed result carrying the expected and found descriptions, and
            // app_events_data is then never checked.
            if (!_infoAppEvents.equals(_existingAppEvents)) {
              return new RoomOpenHelper.ValidationResult(false, "app_events(com.brivirel.android.event.db.AppEventInfo).\n"
                      + " Expected:\n" + _infoAppEvents + "\n"
                      + " Found:\n" + _existingAppEvents);
            }
            final HashMap<String, TableInfo.Column> _columnsAppEventsData = new HashMap<String, TableInfo.Column>(3);
            _columnsAppEventsData.put("event_id", new TableInfo.Column("event_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsAppEventsData.put("key", new TableInfo.Column("key", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsAppEventsData.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
            final HashSet<TableInfo.ForeignKey> _foreignKeysAppEventsData = new HashSet<TableInfo.ForeignKey>(1);
            // The arguments are the referenced table, the on-delete action, the on-update action,
            // the child columns and the parent columns, matching the CREATE TABLE text above.
            _foreignKeysAppEventsData.add(new TableInfo.ForeignKey("app_events", "CASCADE", "NO ACTION", Arrays.asList("event_id"), Arrays.asList("event_id")));
            final HashSet<TableInfo.Index> _indicesAppEventsData = new HashSet<TableInfo.Index>(1);
            _indicesAppEventsData.add(new TableInfo.Index("index_app_events_data_event_id_key", true, Arrays.asList("event_id", "key"), Arrays.asList("ASC", "ASC")));
            final TableInfo _infoAppEventsData = new TableInfo("app_events_data", _columnsAppEventsData, _foreignKeysAppEventsData, _indicesAppEventsData);
            final TableInfo _existingAppEventsData = TableInfo.read(_db, "app_events_data");
            if (!_infoAppEventsData.equals(_existingAppEventsData)) {
              return new RoomOpenHelper.ValidationResult(false, "app_events_data(com.brivirel.android.event.db.AppEventData).\n"
                      + " Expected:\n" + _infoAppEventsData + "\n"
                      + " Found:\n" + _existingAppEventsData);
            }
            return new RoomOpenHelper.ValidationResult(true, null);
          }
        }, "07deed54ffbcf3ff608f768c5003580a", "1c0cf813aaddec509d5c354f56ba0249");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // No full-text shadow tables or views exist, so the tracker watches only the two real tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "app_events","app_events_data");
  }

  @Override
  public void clearAllTables() {
    // Deleting and vacuuming touch the disk, so a call on the main thread is rejected.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Foreign key checks wait until commit, when both tables are empty, so the order of the two
      // deletes cannot trip the constraint.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `app_events`");
      _db.execSQL("DELETE FROM `app_events_data`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally whether or not the transaction succeeded; the checkpoint flushes the
      // write-ahead log so VACUUM can shrink the file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(AppEventDao.class, AppEventDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs or auto-migrations are declared, so both collections are returned
    // empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public AppEventDao appEventDao() {
    // Double-checked locking: the first read avoids the lock once the DAO exists, and the second
    // read inside the lock ensures only one instance is built.
    if (_appEventDao != null) {
      return _appEventDao;
    } else {
      synchronized(this) {
        if(_appEventDao == null) {
          _appEventDao = new AppEventDao_Impl(this);
        }
        return _appEventDao;
      }
    }
  }
}
