/*
 * Stores and reads session event rows in the session_stats table through a RoomDatabase. One
 * insert adapter, built in the constructor, binds each SessionEvent's id, date and event code into
 * a prepared INSERT. Each read acquires a pooled query and runs it through DBUtil. It then maps
 * the cursor back to SessionEvent objects, a single count or a date, and closes the cursor and
 * releases the query in a finally block. Dates cross the database boundary only through the shared
 * DateConverter, as a nullable Long in each direction.
 */
package com.brivirel.android.sessiontracker.stats;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.brivirel.android.sessiontracker.converter.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class SessionEventDao_Impl implements SessionEventDao {
    /**
     * The database every call runs against; it also owns the transaction that insert opens and
     * closes.
     */
    private final RoomDatabase a;
    /**
     * Insert adapter, created once per DAO so its compiled statement can be reused across insert
     * calls.
     */
    private final EntityInsertionAdapter<SessionEvent> b;
    /**
     * Converts Date to and from the Long stored in event_date, both for the insert binding and for
     * every read below.
     */
    private final DateConverter c = new DateConverter();

    public SessionEventDao_Impl(@NonNull RoomDatabase roomDatabase) {
        this.a = roomDatabase;
        this.b = new EntityInsertionAdapter<SessionEvent>(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            protected String createQuery() {
                // nullif turns a bound id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT
                // key. For example, an event with id 0 gets a fresh key, while id 7 is written as
                // 7, and if 7 already exists OR ABORT makes the insert fail rather than overwrite
                // the row.
                return "INSERT OR ABORT INTO `session_stats` (`_id`,`event_date`,`session_event`) VALUES (nullif(?, 0),?,?)";
            }

            @Override // androidx.room.EntityInsertionAdapter
            protected void bind(SupportSQLiteStatement supportSQLiteStatement, SessionEvent sessionEvent) {
                supportSQLiteStatement.bindLong(1, sessionEvent.getId());
                // A null Date from the converter becomes SQL NULL; the session_stats schema
                // declares event_date NOT NULL, so such a row is rejected when the statement runs.
                Long dateToTimestamp = SessionEventDao_Impl.this.c.dateToTimestamp(sessionEvent.getDate());
                if (dateToTimestamp == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindLong(2, dateToTimestamp.longValue());
                }
                // Parameter indices follow the column order in the INSERT text: 1 is _id, 2 is
                // event_date and 3 is session_event.
                supportSQLiteStatement.bindLong(3, (long) sessionEvent.getSessionEvent());
            }
        };
    }

    @Override // com.brivirel.android.sessiontracker.stats.SessionEventDao
    public void insert(SessionEvent sessionEvent) {
        // Fails fast when called from inside a suspending transaction, before a blocking one is
        // opened here.
        this.a.assertNotSuspendingTransaction();
        this.a.beginTransaction();
        try {
            this.b.insert(sessionEvent);
            // Marked successful only after the insert returns; if it throws, endTransaction in the
            // finally block rolls the row back.
            this.a.setTransactionSuccessful();
        } finally {
            this.a.endTransaction();
        }
    }

    @Override // com.brivirel.android.sessiontracker.stats.SessionEventDao
    public List<SessionEvent> getAll() {
        // Pooled query with no bind arguments; it must be released exactly once, which the finally
        // block does.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM session_stats", 0);
        this.a.assertNotSuspendingTransaction();
        // false skips copying the cursor into memory, and null means the query cannot be
        // cancelled.
        Cursor query = DBUtil.query(this.a, acquire, false, null);
        try {
            // Column positions are looked up by name once, so SELECT * works whatever the column
            // order; a missing column throws here and the finally block still closes the cursor.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "event_date");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "session_event");
            int count = query.getCount();
            // Presized to the row count; an empty table yields an empty list, never null.
            ArrayList arrayList = new ArrayList(count);
            while (query.moveToNext()) {
                // A NULL event_date is passed to the converter as null rather than read as 0.
                arrayList.add(new SessionEvent(query.getLong(columnIndexOrThrow), this.c.fromTimestamp(query.isNull(columnIndexOrThrow2) ? null : Long.valueOf(query.getLong(columnIndexOrThrow2))), query.getInt(columnIndexOrThrow3)));
            }
            return arrayList;
        } finally {
            // The cursor is closed before the query goes back to the pool, on success and on
            // exceptions alike.
            query.close();
            acquire.release();
        }
    }

    @Override // com.brivirel.android.sessiontracker.stats.SessionEventDao
    public SessionEvent getLatestStartSessionEvent() {
        SessionEvent sessionEvent;
        // Picks the single row with code 101 and the largest event_date; if several rows share
        // that date, SQLite decides which one comes back.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM session_stats WHERE session_event=101 ORDER BY event_date DESC LIMIT 1", 0);
        this.a.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.a, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "event_date");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "session_event");
            if (query.moveToFirst()) {
                sessionEvent = new SessionEvent(query.getLong(columnIndexOrThrow), this.c.fromTimestamp(query.isNull(columnIndexOrThrow2) ? null : Long.valueOf(query.getLong(columnIndexOrThrow2))), query.getInt(columnIndexOrThrow3));
            } else {
                // No matching row gives null, so callers must handle a missing event.
                sessionEvent = null;
            }
            return sessionEvent;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override // com.brivirel.android.sessiontracker.stats.SessionEventDao
    public int getSessionNumberFromDate(long j) {
        // The bound date is inclusive, so a row whose event_date equals the argument is counted;
        // the argument must be in the same Long form the converter stores.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM session_stats WHERE session_event=101 AND event_date>=?", 1);
        acquire.bindLong(1, j);
        this.a.assertNotSuspendingTransaction();
        // COUNT(*) yields one row, so this 0 stands only if the cursor has no first row.
        int i = 0;
        Cursor query = DBUtil.query(this.a, acquire, false, null);
        try {
            if (query.moveToFirst()) {
                i = query.getInt(0);
            }
            return i;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override // com.brivirel.android.sessiontracker.stats.SessionEventDao
    public int getCurrentSessionNumber() {
        // Counts every row with code 101 regardless of date; three such rows give 3 and an empty
        // table gives 0.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM session_stats WHERE session_event=101", 0);
        this.a.assertNotSuspendingTransaction();
        int i = 0;
        Cursor query = DBUtil.query(this.a, acquire, false, null);
        try {
            if (query.moveToFirst()) {
                i = query.getInt(0);
            }
            return i;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override // com.brivirel.android.sessiontracker.stats.SessionEventDao
    public Date getFirstSessionDate() {
        Date date;
        // Earliest event_date among rows with code 101; only that column is selected, hence index
        // 0 below.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT event_date FROM session_stats WHERE session_event=101 ORDER BY event_date ASC LIMIT 1", 0);
        this.a.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.a, acquire, false, null);
        try {
            if (query.moveToFirst()) {
                date = this.c.fromTimestamp(query.isNull(0) ? null : Long.valueOf(query.getLong(0)));
            } else {
                // An empty table, or one with no code 101 rows, gives null rather than a default
                // date.
                date = null;
            }
            return date;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // Declares no converter classes to the database; the DateConverter above is created
        // directly by this DAO.
        return Collections.emptyList();
    }
}
