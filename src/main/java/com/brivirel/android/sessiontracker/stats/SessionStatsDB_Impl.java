/*
 * Builds and opens the SQLite database that holds the session_stats and session_trigger_model
 * tables, and hands out their DAOs. createOpenHelper wires a RoomOpenHelper delegate that creates,
 * drops, opens and validates the schema at version 1, then passes it to the configured helper
 * factory. The DAO accessors lazily create one instance each, bound to this database.
 * clearAllTables empties both tables in one transaction and then compacts the file. The
 * invalidation tracker watches the same two tables so observers learn of writes.
 */
package com.brivirel.android.sessiontracker.stats;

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

import com.brivirel.android.sessiontracker.trigger.SessionTriggerDao;
import com.brivirel.android.sessiontracker.trigger.SessionTriggerDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SessionStatsDB_Impl extends SessionStatsDB {
    /**
     * Volatile so that a DAO built under the lock in one thread is seen fully built by other
     * threads that read it without the lock.
     */
    private volatile SessionEventDao _sessionEventDao;
    private volatile SessionTriggerDao _sessionTriggerDao;

    @Override // com.brivirel.android.sessiontracker.stats.SessionStatsDB
    public SessionEventDao sessionEventDao() {
        SessionEventDao sessionEventDao;
        // Fast path without locking once the DAO exists.
        if (this._sessionEventDao != null) {
            return this._sessionEventDao;
        }
        // The second check under the lock stops two threads that both saw null from creating two
        // DAOs, so only one instance per database is kept.
        synchronized (this) {
            if (this._sessionEventDao == null) {
                this._sessionEventDao = new SessionEventDao_Impl(this);
            }
            sessionEventDao = this._sessionEventDao;
        }
        return sessionEventDao;
    }

    @Override // com.brivirel.android.sessiontracker.stats.SessionStatsDB
    public SessionTriggerDao triggerDao() {
        SessionTriggerDao sessionTriggerDao;
        if (this._sessionTriggerDao != null) {
            return this._sessionTriggerDao;
        }
        synchronized (this) {
            if (this._sessionTriggerDao == null) {
                this._sessionTriggerDao = new SessionTriggerDao_Impl(this);
            }
            sessionTriggerDao = this._sessionTriggerDao;
        }
        return sessionTriggerDao;
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Throws when called on the main thread, since deleting and vacuuming block.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Both deletes run in one transaction, so either both tables are emptied or, on
            // failure, neither is.
            writableDatabase.execSQL("DELETE FROM `session_stats`");
            writableDatabase.execSQL("DELETE FROM `session_trigger_model`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Fully checkpoints the write-ahead log after the transaction ends, so the deleted
            // pages reach the main file before vacuuming.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // on this connection is still open.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    protected InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean no shadow tables and no views; only these two table names are
        // tracked for change notifications.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "session_stats", "session_trigger_model");
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // No automatic migrations exist, so an empty list is returned.
        return new ArrayList<>();
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override // androidx.room.RoomDatabase
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // The 1 passed to the delegate is the schema version that is compared with the file's
        // version when it is opened.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(1) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Columns here must match the expectations built in onValidateSchema below; _id
                // uses AUTOINCREMENT, which the insert's nullif(?, 0) relies on when an id of 0 is
                // bound.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `session_stats` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event_date` INTEGER NOT NULL, `session_event` INTEGER NOT NULL)");
                // Every name is quoted with backticks, which lets group, an SQL keyword, serve as
                // a column name.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `session_trigger_model` (`tag` TEXT NOT NULL, `group` TEXT NOT NULL, `start_offset` INTEGER NOT NULL, `interval` INTEGER NOT NULL, `repeat_count` INTEGER NOT NULL, `repeat_mode` INTEGER NOT NULL, `consumed_count` INTEGER NOT NULL, `last_consumed_value` INTEGER NOT NULL, `interval_unit` INTEGER NOT NULL, PRIMARY KEY(`tag`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 stores the identity hash; it must equal the first hash passed to
                // RoomOpenHelper below, or the open helper rejects the file on open.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a37d137931c79cd7b0c3c45429662462')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Runs when the open helper chooses a destructive migration; both user tables are
                // dropped, and callbacks are told afterwards so they can react to the lost data.
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `session_stats`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `session_trigger_model`");
                // mCallbacks is null when no callbacks were registered, so each loop over it is
                // guarded.
                if (SessionStatsDB_Impl.this.mCallbacks != null) {
                    int size = SessionStatsDB_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) SessionStatsDB_Impl.this.mCallbacks.get(i)).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                if (SessionStatsDB_Impl.this.mCallbacks != null) {
                    int size = SessionStatsDB_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) SessionStatsDB_Impl.this.mCallbacks.get(i)).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The opened connection is stored and the invalidation tracker is initialised
                // before callbacks run, so callbacks can already query and observe tables.
                SessionStatsDB_Impl.this.mDatabase = supportSQLiteDatabase;
                SessionStatsDB_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                if (SessionStatsDB_Impl.this.mCallbacks != null) {
                    int size = SessionStatsDB_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) SessionStatsDB_Impl.this.mCallbacks.get(i)).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Removes full-text-search sync triggers before any migration step runs.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            // Nothing needs restoring after a migration, so this step does no work.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Expected shape of session_stats: each Column gives the name, type affinity, NOT
                // NULL flag and primary key position, where 1 marks _id as the single key column.
                HashMap hashMap = new HashMap(3);
                hashMap.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                hashMap.put("event_date", new TableInfo.Column("event_date", "INTEGER", true, 0, null, 1));
                hashMap.put("session_event", new TableInfo.Column("session_event", "INTEGER", true, 0, null, 1));
                // The empty sets mean no foreign keys and no indices are expected.
                TableInfo tableInfo = new TableInfo("session_stats", hashMap, new HashSet(0), new HashSet(0));
                // Reads the live table description from the file; any difference in columns,
                // types, nullability or keys makes equals false.
                TableInfo read = TableInfo.read(supportSQLiteDatabase, "session_stats");
                if (!tableInfo.equals(read)) {
                    // Validation stops at the first mismatching table and reports both the
                    // expected and the found descriptions.
                    return new RoomOpenHelper.ValidationResult(false, "session_stats(com.brivirel.android.sessiontracker.stats.SessionEvent).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                HashMap hashMap2 = new HashMap(9);
                // tag is the only key column of session_trigger_model, so each tag maps to at most
                // one stored trigger.
                hashMap2.put("tag", new TableInfo.Column("tag", "TEXT", true, 1, null, 1));
                hashMap2.put("group", new TableInfo.Column("group", "TEXT", true, 0, null, 1));
                hashMap2.put("start_offset", new TableInfo.Column("start_offset", "INTEGER", true, 0, null, 1));
                hashMap2.put("interval", new TableInfo.Column("interval", "INTEGER", true, 0, null, 1));
                hashMap2.put("repeat_count", new TableInfo.Column("repeat_count", "INTEGER", true, 0, null, 1));
                hashMap2.put("repeat_mode", new TableInfo.Column("repeat_mode", "INTEGER", true, 0, null, 1));
                hashMap2.put("consumed_count", new TableInfo.Column("consumed_count", "INTEGER", true, 0, null, 1));
                hashMap2.put("last_consumed_value", new TableInfo.Column("last_consumed_value", "INTEGER", true, 0, null, 1));
                hashMap2.put("interval_unit", new TableInfo.Column("interval_unit", "INTEGER", true, 0, null, 1));
                TableInfo tableInfo2 = new TableInfo("session_trigger_model", hashMap2, new HashSet(0), new HashSet(0));
                TableInfo read2 = TableInfo.read(supportSQLiteDatabase, "session_trigger_model");
                if (tableInfo2.equals(read2)) {
                    // Both tables matched, so the schema is accepted with no message.
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "session_trigger_model(com.brivirel.android.sessiontracker.trigger.SessionTriggerModel).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
            }
        }, "a37d137931c79cd7b0c3c45429662462", "87010be801a9a19477b2ab6df3dc7829");
        // The helper is built from the configuration's context and name, with the RoomOpenHelper
        // as its callback, so create, upgrade and open events flow through the delegate above.
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context);
        builder.name(databaseConfiguration.name);
        builder.callback(roomOpenHelper);
        // The actual helper comes from the factory supplied in the configuration, so the storage
        // backend is chosen outside this class.
        return databaseConfiguration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override // androidx.room.RoomDatabase
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // Each DAO interface maps to the converter classes it declares; these lists tell the
        // database which provided converters must be present.
        hashMap.put(SessionEventDao.class, SessionEventDao_Impl.getRequiredConverters());
        hashMap.put(SessionTriggerDao.class, SessionTriggerDao_Impl.getRequiredConverters());
        return hashMap;
    }
}
