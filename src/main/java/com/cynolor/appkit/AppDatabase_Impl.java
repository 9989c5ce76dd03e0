package com.cynolor.appkit;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.cynolor.appkit.tracking.actioncounter.ActionCounter;
import com.cynolor.appkit.tracking.actioncounter.ActionCounter_Impl;
import com.cynolor.appkit.tracking.backendtrackingapi.BackendTracker;
import com.cynolor.appkit.tracking.backendtrackingapi.BackendTracker_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // These table names must match the tables created below and the ones registered with the
  // invalidation tracker.
  @Override
  public void clearAllTables() {
    super.q(false, "recorded_event", "counted_actions");
  }

  @Override
  protected InvalidationTracker f() {
    // There are no shadow tables or views, so only the two entity tables are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "recorded_event", "counted_actions");
  }

  @Override
  public List getAutoMigrations(final Map autoMigrationSpecs) {
    return new ArrayList();
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    return new HashSet();
  }

  @Override
  protected Map k() {
    final Map _typeConvertersMap = new HashMap();
    _typeConvertersMap.put(BackendTracker.class, BackendTracker_Impl.getRequiredConverters());
    _typeConvertersMap.put(ActionCounter.class, ActionCounter_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  protected RoomOpenDelegate g() {
    // Schema version is 2. The first hash must equal the identity_hash inserted into
    // room_master_table below. Changing any table definition means updating the hashes, the CREATE
    // statements and the checks in j together.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(2, "d2fdc9cd320c68b2ade7412422dd2781", "23b8cc31e36b5407289fd31dfa70baae") {
      @Override
      public void a(final SQLiteConnection connection) {
        // IF NOT EXISTS keeps these statements harmless when they run against an existing file.
        SQLite.a(connection, "CREATE TABLE IF NOT EXISTS `recorded_event` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timeStamp` INTEGER NOT NULL, `eventJson` TEXT)");
        SQLite.a(connection, "CREATE TABLE IF NOT EXISTS `counted_actions` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `eventIdentifier` TEXT NOT NULL, `count` INTEGER NOT NULL)");
        // Row 42 holds the schema identity. INSERT OR REPLACE overwrites that row instead of
        // failing when it is run a second time.
        SQLite.a(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SQLite.a(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd2fdc9cd320c68b2ade7412422dd2781')");
      }

      @Override
      public void b(final SQLiteConnection connection) {
        // Drops only the entity tables; room_master_table is left in place.
        SQLite.a(connection, "DROP TABLE IF EXISTS `recorded_event`");
        SQLite.a(connection, "DROP TABLE IF EXISTS `counted_actions`");
      }

      @Override
      public void f(final SQLiteConnection connection) {
      }

      @Override
      public void g(final SQLiteConnection connection) {
        AppDatabase_Impl.this.n(connection);
      }

      @Override
      public void h(final SQLiteConnection connection) {
      }

      @Override
      public void i(final SQLiteConnection connection) {
        DBUtil.b(connection);
      }

      @Override
      public ValidationResult j(final SQLiteConnection connection) {
        // Column arguments are name, type, not-null flag, primary-key position (1 for uid, 0
        // otherwise), default value and created-from. They must mirror the CREATE statements
        // exactly, or equals() fails.
        final HashMap<String, TableInfo.Column> _columnsRecordedEvent = new HashMap<String, TableInfo.Column>(3);
        _columnsRecordedEvent.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsRecordedEvent.put("timeStamp", new TableInfo.Column("timeStamp", "INTEGER", true, 0, null, 1));
        // Not-null is false to match eventJson, the one column declared without NOT NULL.
        _columnsRecordedEvent.put("eventJson", new TableInfo.Column("eventJson", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysRecordedEvent = new HashSet(0);
        final HashSet _indicesRecordedEvent = new HashSet(0);
        final TableInfo _infoRecordedEvent = new TableInfo("recorded_event", _columnsRecordedEvent, _foreignKeysRecordedEvent, _indicesRecordedEvent);
        final TableInfo _existingRecordedEvent = TableInfo.a(connection, "recorded_event");
        // Returns on the first mismatch, so counted_actions is not checked when recorded_event
        // fails.
        if (!_infoRecordedEvent.equals(_existingRecordedEvent)) {
          return new ValidationResult(false, "recorded_event(com.cynolor.appkit.tracking.backendtrackingapi.RecordedEvent).\n"
                  + " Expected:\n" + _infoRecordedEvent + "\n"
                  + " Found:\n" + _existingRecordedEvent);
        }
        final HashMap<String, TableInfo.Column> _columnsCountedActions = new HashMap<String, TableInfo.Column>(3);
        _columnsCountedActions.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsCountedActions.put("eventIdentifier", new TableInfo.Column("eventIdentifier", "TEXT", true, 0, null, 1));
        _columnsCountedActions.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysCountedActions = new HashSet(0);
        final HashSet _indicesCountedActions = new HashSet(0);
        final TableInfo _infoCountedActions = new TableInfo("counted_actions", _columnsCountedActions, _foreignKeysCountedActions, _indicesCountedActions);
        final TableInfo _existingCountedActions = TableInfo.a(connection, "counted_actions");
        if (!_infoCountedActions.equals(_existingCountedActions)) {
          return new ValidationResult(false, "counted_actions(com.cynolor.appkit.tracking.actioncounter.CountedAction).\n"
                  + " Expected:\n" + _infoCountedActions + "\n"
                  + " Found:\n" + _existingCountedActions);
        }
        return new ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }
}
