/*
 * Builds and checks the SQLite schema of the event database and hands out its DAO.
 * createOpenHelper wires a RoomOpenHelper delegate that creates, drops, opens and validates the
 * single PicoXEventEntity table. eventDao makes one PicoXEventDao_Impl per database and returns it
 * on every later call, and clearAllTables empties the table.
 */
package com.dormevan.picox.persistence.internal;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.dormevan.picox.persistence.internal.dao.PicoXEventDao;
import com.dormevan.picox.persistence.internal.dao.PicoXEventDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of the PicoX event database, written like the generated ones beside it:
 * one PicoXEventEntity table whose eventData column holds the event as JSON.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PicoXEventDatabase_Impl extends PicoXEventDatabase {
  // volatile, so a DAO assigned inside the synchronized block in eventDao is seen fully built by
  // threads that read it without locking.
  private volatile PicoXEventDao _picoXEventDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 1 given to the Delegate is the schema version. The first string after the delegate is
    // the identity hash that RoomOpenHelper compares with the one stored in room_master_table when
    // the file opens.
    final SupportSQLiteOpenHelper.Callback _openCallback =
        new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
          @Override
          public void createAllTables(@NonNull final SupportSQLiteDatabase _db) {
            // id is the primary key, so the table holds at most one row per event id. eventData
            // holds the JSON text produced by PicoXEventConverters.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `PicoXEventEntity` (`id` TEXT NOT NULL, `eventData` TEXT NOT NULL, PRIMARY KEY(`id`))");
            _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // Stores the identity hash in the fixed row 42. It must equal the hash passed to
            // RoomOpenHelper, or opening the database fails the identity check.
            _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '28bf93e713a36201ce7615711aa6c88d')");
          }

          @Override
          public void dropAllTables(@NonNull final SupportSQLiteDatabase _db) {
            _db.execSQL("DROP TABLE IF EXISTS `PicoXEventEntity`");
            if (PicoXEventDatabase_Impl.this.mCallbacks != null) {
              for (int _i = 0, _size = PicoXEventDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                PicoXEventDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
              }
            }
          }

          @Override
          public void onCreate(@NonNull final SupportSQLiteDatabase _db) {
            if (PicoXEventDatabase_Impl.this.mCallbacks != null) {
              for (int _i = 0, _size = PicoXEventDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                PicoXEventDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
              }
            }
          }

          @Override
          public void onOpen(@NonNull final SupportSQLiteDatabase _db) {
            // The database is stored and the invalidation tracker set up before the callbacks run,
            // so a callback that queries through this database finds both in place.
            PicoXEventDatabase_Impl.this.mDatabase = _db;
            internalInitInvalidationTracker(_db);
            if (PicoXEventDatabase_Impl.this.mCallbacks != null) {
              for (int _i = 0, _size = PicoXEventDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                PicoXEventDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
              }
            }
          }

          @Override
          public void onPreMigrate(@NonNull final SupportSQLiteDatabase _db) {
            DBUtil.dropFtsSyncTriggers(_db);
          }

          @Override
          public void onPostMigrate(@NonNull final SupportSQLiteDatabase _db) {
          }

          // Compares the table Room expects, built from the columns below, with the table SQLite
          // reports. On a mismatch it returns false with both descriptions, and Room turns that
          // into an error when opening.
          @Override
          @NonNull
          public RoomOpenHelper.ValidationResult onValidateSchema(
              @NonNull final SupportSQLiteDatabase _db) {
            final HashMap<String, TableInfo.Column> _columnsPicoXEventEntity = new HashMap<String, TableInfo.Column>(2);
            // The arguments are: name, SQL type, NOT NULL, position in the primary key (1 for the
            // first key column, 0 for none) and no default value.
            _columnsPicoXEventEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
            _columnsPicoXEventEntity.put("eventData", new TableInfo.Column("eventData", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
            final HashSet<TableInfo.ForeignKey> _foreignKeysPicoXEventEntity = new HashSet<TableInfo.ForeignKey>(0);
            final HashSet<TableInfo.Index> _indicesPicoXEventEntity = new HashSet<TableInfo.Index>(0);
            final TableInfo _infoPicoXEventEntity = new TableInfo("PicoXEventEntity", _columnsPicoXEventEntity, _foreignKeysPicoXEventEntity, _indicesPicoXEventEntity);
            final TableInfo _existingPicoXEventEntity = TableInfo.read(_db, "PicoXEventEntity");
            if (!_infoPicoXEventEntity.equals(_existingPicoXEventEntity)) {
              return new RoomOpenHelper.ValidationResult(false, "PicoXEventEntity(com.dormevan.picox.persistence.internal.entity.PicoXEventEntity).\n"
                      + " Expected:\n" + _infoPicoXEventEntity + "\n"
                      + " Found:\n" + _existingPicoXEventEntity);
            }
            return new RoomOpenHelper.ValidationResult(true, null);
          }
        }, "28bf93e713a36201ce7615711aa6c88d", "5b7ec6e4d7d3e0a4c1f6b1f0c2a8e9d1");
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
    // There are no shadow or view tables, so the tracker watches only PicoXEventEntity and
    // notifies observers when it changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "PicoXEventEntity");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the database was built to allow main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `PicoXEventEntity`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This finally block runs even if the delete fails. It ends the transaction, then a full WAL
      // checkpoint writes logged pages back to the file. VACUUM, which SQLite refuses inside a
      // transaction, runs only when no outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PicoXEventDao.class, PicoXEventDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // This schema has no auto-migrations, so both this set and the list below are empty.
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
  public PicoXEventDao eventDao() {
    // Double-checked locking: the unlocked read serves every call after the first. The second null
    // check inside the lock keeps two threads from each creating a DAO.
    if (_picoXEventDao != null) {
      return _picoXEventDao;
    } else {
      synchronized(this) {
        if(_picoXEventDao == null) {
          _picoXEventDao = new PicoXEventDao_Impl(this);
        }
        return _picoXEventDao;
      }
    }
  }
}
