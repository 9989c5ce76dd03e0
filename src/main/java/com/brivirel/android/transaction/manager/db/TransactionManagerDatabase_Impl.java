/*
 * Room's generated database for the purchase_data and next_time_to_check tables. Each DAO is
 * created lazily, once per database instance. createOpenHelper hands Room a delegate that creates
 * the tables on a fresh file and checks the live schema against the expected columns. It also
 * notifies registered callbacks on create, open and destructive migration. clearAllTables empties
 * both tables in one transaction and then compacts the file.
 */
package com.brivirel.android.transaction.manager.db;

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

import com.brivirel.android.transaction.manager.db.model.dao.NextTimeToCheckDao;
import com.brivirel.android.transaction.manager.db.model.dao.NextTimeToCheckDao_Impl;
import com.brivirel.android.transaction.manager.db.model.dao.PurchaseDataDao;
import com.brivirel.android.transaction.manager.db.model.dao.PurchaseDataDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TransactionManagerDatabase_Impl extends TransactionManagerDatabase {
  private volatile PurchaseDataDao _purchaseDataDao;

  private volatile NextTimeToCheckDao _nextTimeToCheckDao;

  @Override
  public PurchaseDataDao getPurchaseDataDao() {
    // The volatile field lets the unsynchronized fast path see a fully built DAO. The second check
    // inside the lock means concurrent first calls still create only one instance.
    if (_purchaseDataDao != null) {
      return _purchaseDataDao;
    }
    synchronized (this) {
      if (_purchaseDataDao == null) {
        _purchaseDataDao = new PurchaseDataDao_Impl(this);
      }
      return _purchaseDataDao;
    }
  }

  @Override
  public NextTimeToCheckDao getNextTimeToCheckDao() {
    if (_nextTimeToCheckDao != null) {
      return _nextTimeToCheckDao;
    }
    synchronized (this) {
      if (_nextTimeToCheckDao == null) {
        _nextTimeToCheckDao = new NextTimeToCheckDao_Impl(this);
      }
      return _nextTimeToCheckDao;
    }
  }

  @Override
  public void clearAllTables() {
    // Room throws here when this is called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `purchase_data`");
      _db.execSQL("DELETE FROM `next_time_to_check`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpoints the write-ahead log after the transaction ends. VACUUM cannot run inside a
      // transaction, so it is skipped when an outer transaction is still open on this connection.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views are present, so invalidation covers only the two tables named
    // below.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "purchase_data", "next_time_to_check");
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are declared, so upgrades rely on the manually supplied migrations.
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
    // Each DAO reports the converters it needs. Room checks that the configuration provides them.
    _typeConvertersMap.put(PurchaseDataDao.class, PurchaseDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(NextTimeToCheckDao.class, NextTimeToCheckDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 4, the version @Database declares; MIGRATION_1_2..3_4 lead up to it.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // These column definitions must match onValidateSchema exactly. Changing a column here
        // means changing the validation, the schema version and the identity hash together.
        db.execSQL("CREATE TABLE IF NOT EXISTS `purchase_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `product_id` TEXT NOT NULL, `type` TEXT NOT NULL, `purchase_token` TEXT, `order_id` TEXT, `bundle_id` TEXT, `developer_payload` TEXT, `exist_on_google` INTEGER NOT NULL, `sdk_version` TEXT, `validation_status` TEXT NOT NULL, `is_active` INTEGER NOT NULL, `billing_type` TEXT NOT NULL, `purposes` TEXT, `subscription_id` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `next_time_to_check` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `next_time_to_check` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash that is also passed twice to RoomOpenHelper below. Room
        // compares the stored hash on open to detect a schema changed without a migration.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7a8991ec1db3a2241764442e64453cd3')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // Runs during destructive migration. The tables are dropped first, and then each callback
        // learns of the loss of data.
        db.execSQL("DROP TABLE IF EXISTS `purchase_data`");
        db.execSQL("DROP TABLE IF EXISTS `next_time_to_check`");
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
        // The database is assigned and the invalidation tracker is started before callbacks run,
        // so callbacks can already query and observe changes.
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
        // Removes Room's full-text-search sync triggers, if any, before migrations alter tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Column arguments are name, type, not-null, primary-key position and default. Here id is
        // not null and the first key column, while purchase_token is nullable with position 0,
        // meaning it is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsPurchaseData = new HashMap<String, TableInfo.Column>(14);
        _columnsPurchaseData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPurchaseData.put("product_id", new TableInfo.Column("product_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPurchaseData.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPurchaseData.put("purchase_token", new TableInfo.Column("purchase_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPurchaseData.put("order_id", new TableInfo.Column("order_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPurchaseData.put("bundle_id", new TableInfo.Column("bundle_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPurchaseData.put("developer_payload", new TableInfo.Column("developer_payload", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPurchaseData.put("exist_on_google", new TableInfo.Column("exist_on_google", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPurchaseData.put("sdk_version", new TableInfo.Column("sdk_version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPurchaseData.put("validation_status", new TableInfo.Column("validation_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPurchaseData.put("is_active", new TableInfo.Column("is_active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPurchaseData.put("billing_type", new TableInfo.Column("billing_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPurchaseData.put("purposes", new TableInfo.Column("purposes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPurchaseData.put("subscription_id", new TableInfo.Column("subscription_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPurchaseData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPurchaseData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPurchaseData = new TableInfo("purchase_data", _columnsPurchaseData, _foreignKeysPurchaseData, _indicesPurchaseData);
        final TableInfo _existingPurchaseData = TableInfo.read(db, "purchase_data");
        // A mismatch returns the expected and found schemas. RoomOpenHelper then throws with this
        // text instead of opening the database.
        if (!_infoPurchaseData.equals(_existingPurchaseData)) {
          return new RoomOpenHelper.ValidationResult(false, "purchase_data(com.brivirel.android.transaction.manager.db.model.dbo.PurchaseDataDbo).\n"
                  + " Expected:\n" + _infoPurchaseData + "\n"
                  + " Found:\n" + _existingPurchaseData);
        }
        // Same check for the second table, which has just the key and one not-null integer column.
        final HashMap<String, TableInfo.Column> _columnsNextTimeToCheck = new HashMap<String, TableInfo.Column>(2);
        _columnsNextTimeToCheck.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNextTimeToCheck.put("next_time_to_check", new TableInfo.Column("next_time_to_check", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNextTimeToCheck = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNextTimeToCheck = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNextTimeToCheck = new TableInfo("next_time_to_check", _columnsNextTimeToCheck, _foreignKeysNextTimeToCheck, _indicesNextTimeToCheck);
        final TableInfo _existingNextTimeToCheck = TableInfo.read(db, "next_time_to_check");
        if (!_infoNextTimeToCheck.equals(_existingNextTimeToCheck)) {
          return new RoomOpenHelper.ValidationResult(false, "next_time_to_check(com.brivirel.android.transaction.manager.db.model.dbo.NextTimeToCheckDbo).\n"
                  + " Expected:\n" + _infoNextTimeToCheck + "\n"
                  + " Found:\n" + _existingNextTimeToCheck);
        }
        // Reached only when both tables match their expected form.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7a8991ec1db3a2241764442e64453cd3", "7a8991ec1db3a2241764442e64453cd3");
    // Passes the database file name and the Room callback to the SQLite helper factory. A null
    // name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }
}
