/*
 * All inserts go through the insertion adapter built in the constructor, inside a transaction.
 * Every query goes through read, which maps rows to SessionTriggerModel by column name and then
 * frees the cursor and the pooled query. Both deletes share deleteByTags, which builds an IN list
 * with one placeholder per tag.
 */
package com.brivirel.android.sessiontracker.trigger;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the session_trigger_model table. Every method blocks and runs on the calling thread.
 */
public final class SessionTriggerDao_Impl implements SessionTriggerDao {
    /**
     * The RoomDatabase given to the constructor. It is used for transactions, statement
     * compilation and queries.
     */
    private final RoomDatabase a;
    /**
     * The insertion adapter created in the constructor, which binds a model to the INSERT
     * statement below.
     */
    private final EntityInsertionAdapter<SessionTriggerModel> b;

    public SessionTriggerDao_Impl(@NonNull RoomDatabase roomDatabase) {
        this.a = roomDatabase;
        this.b = new EntityInsertionAdapter<SessionTriggerModel>(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            protected String createQuery() {
                // OR ABORT makes a row that breaks a table constraint throw. The enclosing insert
                // then rolls back.
                return "INSERT OR ABORT INTO `session_trigger_model` (`tag`,`group`,`start_offset`,`interval`,`repeat_count`,`repeat_mode`,`consumed_count`,`last_consumed_value`,`interval_unit`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            protected void bind(SupportSQLiteStatement statement, SessionTriggerModel model) {
                // Bind positions 1 to 9 follow the column order of the INSERT above, so the two
                // must change together.
                statement.bindString(1, model.getTag());
                statement.bindString(2, model.getGroup());
                statement.bindLong(3, model.getStartOffset());
                statement.bindLong(4, model.getInterval());
                statement.bindLong(5, model.getRepeatCount());
                statement.bindLong(6, model.getRepeatMode());
                statement.bindLong(7, model.getConsumedCount());
                statement.bindLong(8, model.getLastConsumedValue());
                statement.bindLong(9, model.getIntervalUnit());
            }
        };
    }

    @Override // com.brivirel.android.sessiontracker.trigger.SessionTriggerDao
    public void insert(SessionTriggerModel trigger) {
        // Room's check that no suspending transaction is active on this thread before this
        // blocking call.
        this.a.assertNotSuspendingTransaction();
        this.a.beginTransaction();
        try {
            this.b.insert(trigger);
            // This line is reached only if the insert did not throw. Otherwise endTransaction
            // rolls the insert back.
            this.a.setTransactionSuccessful();
        } finally {
            this.a.endTransaction();
        }
    }

    @Override // com.brivirel.android.sessiontracker.trigger.SessionTriggerDao
    public void insert(List<SessionTriggerModel> triggers) {
        this.a.assertNotSuspendingTransaction();
        this.a.beginTransaction();
        try {
            // The whole list goes in one transaction. If the second of three models fails, the
            // first is rolled back too, so nothing is stored.
            this.b.insert(triggers);
            this.a.setTransactionSuccessful();
        } finally {
            this.a.endTransaction();
        }
    }

    @Override // com.brivirel.android.sessiontracker.trigger.SessionTriggerDao
    public List<SessionTriggerModel> readAll() {
        return read(RoomSQLiteQuery.acquire("SELECT * FROM session_trigger_model", 0));
    }

    @Override // com.brivirel.android.sessiontracker.trigger.SessionTriggerDao
    public List<SessionTriggerModel> readNonConsumedTriggers(long intervalValue, long intervalUnit) {
        // A trigger is selected when its next due value is strictly below intervalValue. Before
        // its first use that value is start_offset; afterwards it is last_consumed_value plus
        // interval. With start_offset 3, a trigger is selected at intervalValue 4. After it is
        // consumed at 4 with interval 2, it is next selected when intervalValue is above 6. It
        // also needs repeats left (repeat_count 2 passes for consumed_count 0, 1 and 2, but not 3)
        // or an INFINITY repeat_mode, plus a matching interval_unit.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM session_trigger_model WHERE (CASE WHEN consumed_count = 0 THEN start_offset ELSE last_consumed_value + `interval` END) < ? AND (repeat_mode = ? OR repeat_count >= consumed_count) AND interval_unit = ?", 3);
        acquire.bindLong(1, intervalValue);
        acquire.bindLong(2, RepeatMode.INFINITY);
        acquire.bindLong(3, intervalUnit);
        return read(acquire);
    }

    @Override // com.brivirel.android.sessiontracker.trigger.SessionTriggerDao
    public List<SessionTriggerModel> readTriggersByTag(List<String> tags) {
        StringBuilder sql = StringUtil.newStringBuilder();
        sql.append("SELECT * FROM session_trigger_model WHERE tag IN (");
        // Writes one "?" per tag, comma separated. Three tags give "?,?,?", bound below from index
        // 1 in list order.
        StringUtil.appendPlaceholders(sql, tags.size());
        sql.append(")");
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(sql.toString(), tags.size());
        int index = 1;
        for (String tag : tags) {
            acquire.bindString(index++, tag);
        }
        return read(acquire);
    }

    @Override // com.brivirel.android.sessiontracker.trigger.SessionTriggerDao
    public SessionTriggerModel readTriggerByTag(String tag) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM session_trigger_model WHERE tag = ?", 1);
        acquire.bindString(1, tag);
        List<SessionTriggerModel> found = read(acquire);
        // Returns the first row the cursor yields, or null when no row has this tag.
        return found.isEmpty() ? null : found.get(0);
    }

    @Override // com.brivirel.android.sessiontracker.trigger.SessionTriggerDao
    public void delete(List<String> triggerIds) {
        // Removes only the rows whose tag is in the list.
        deleteByTags("DELETE FROM session_trigger_model WHERE tag IN (", triggerIds);
    }

    @Override // com.brivirel.android.sessiontracker.trigger.SessionTriggerDao
    public void deleteNotIn(List<String> savedTriggerIds) {
        // Keeps only the listed tags. SQLite treats an empty IN list as matching nothing, so an
        // empty list here deletes every row.
        deleteByTags("DELETE FROM session_trigger_model WHERE tag NOT IN (", savedTriggerIds);
    }

    private void deleteByTags(String prefix, List<String> tags) {
        this.a.assertNotSuspendingTransaction();
        StringBuilder sql = StringUtil.newStringBuilder();
        sql.append(prefix);
        StringUtil.appendPlaceholders(sql, tags.size());
        sql.append(")");
        // The statement is compiled and bound before the transaction starts. Only its execution
        // runs inside the transaction.
        SupportSQLiteStatement statement = this.a.compileStatement(sql.toString());
        int index = 1;
        for (String tag : tags) {
            statement.bindString(index++, tag);
        }
        this.a.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.a.setTransactionSuccessful();
        } finally {
            this.a.endTransaction();
        }
    }

    private List<SessionTriggerModel> read(RoomSQLiteQuery acquire) {
        this.a.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.a, acquire, false, null);
        try {
            // Columns are looked up by name once, so the column order of SELECT * does not matter.
            // A missing column throws.
            int tag = CursorUtil.getColumnIndexOrThrow(query, "tag");
            int group = CursorUtil.getColumnIndexOrThrow(query, "group");
            int startOffset = CursorUtil.getColumnIndexOrThrow(query, "start_offset");
            int interval = CursorUtil.getColumnIndexOrThrow(query, "interval");
            int repeatCount = CursorUtil.getColumnIndexOrThrow(query, "repeat_count");
            int repeatMode = CursorUtil.getColumnIndexOrThrow(query, "repeat_mode");
            int consumedCount = CursorUtil.getColumnIndexOrThrow(query, "consumed_count");
            int lastConsumedValue = CursorUtil.getColumnIndexOrThrow(query, "last_consumed_value");
            int intervalUnit = CursorUtil.getColumnIndexOrThrow(query, "interval_unit");
            // Pre-sized to the cursor's row count.
            List<SessionTriggerModel> list = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                list.add(new SessionTriggerModel(query.getString(tag), query.getString(group),
                        query.getLong(startOffset), query.getLong(interval), query.getLong(repeatCount),
                        query.getLong(repeatMode), query.getLong(consumedCount),
                        query.getLong(lastConsumedValue), query.getLong(intervalUnit)));
            }
            return list;
        } finally {
            // The cursor is closed and the query is released back to Room's pool even when mapping
            // throws. The acquired query must not be used once read returns.
            query.close();
            acquire.release();
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // No type converters are needed, since every column binds as a string or a long.
        return Collections.emptyList();
    }
}
