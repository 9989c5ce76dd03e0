/*
 * Implements RecordedEventStore over the Room table recorded_event with batch insert, batch delete
 * and a full read. Each operation wraps its work in a Callable that goes, with the caller's
 * continuation, to androidx.room.a_2.a; the boolean is true for the two writes and false for the
 * read. Writes run inside one explicit transaction, so a batch that throws partway is not
 * committed. Reads map cursor columns by name into new RecordedEvent objects.
 */
package com.cynolor.appkit.tracking.backendtrackingapi;

import android.database.Cursor;

import androidx.room.d_2;
import androidx.room.e_2;
import androidx.room.l_2;
import androidx.room.o_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import pd.u_2;

import tracking.RecordedEvent;
import tracking.RecordedEventStore;

import v0.c_2;

import w0.f_2;

public final class RecordedEventDao implements RecordedEventStore {
    private final l_2 database;
    /**
     * Binds uid, timeStamp and eventJson to parameters 1 to 3, in the column order of the INSERT.
     */
    private final e_2<RecordedEvent> insertionAdapter;
    private final d_2<RecordedEvent> deletionAdapter;

    public RecordedEventDao(l_2 database) {
        this.database = database;
        insertionAdapter = new e_2<RecordedEvent>(database) {
            @Override
            public void g(f_2 statement, RecordedEvent event) {
                statement.Q(1, event.getUid());
                statement.Q(2, event.getTimeStamp());
                // A null eventJson takes its own binding call rather than the string binding used
                // for non-null JSON.
                if (event.getEventJson() == null) {
                    statement.e0(3);
                } else {
                    statement.x(3, event.getEventJson());
                }
            }

            @Override
            public String d() {
                // nullif turns a uid of 0 into NULL, while any other uid is inserted as given (uid
                // 0 gives NULL, uid 7 gives 7); OR ABORT makes a constraint conflict fail the
                // statement.
                return "INSERT OR ABORT INTO `recorded_event` (`uid`,`timeStamp`,`eventJson`) VALUES (nullif(?, 0),?,?)";
            }
        };
        // Deletes match on uid alone, so the other fields of each passed event are ignored.
        deletionAdapter = new d_2<RecordedEvent>(database) {
            @Override
            public void g(f_2 statement, RecordedEvent event) {
                statement.Q(1, event.getUid());
            }

            @Override
            public String d() {
                return "DELETE FROM `recorded_event` WHERE `uid` = ?";
            }
        };
    }

    @Override
    public Object insertAll(final RecordedEvent[] recordedEvents, td.d_2 continuation) {
        return androidx.room.a_2.a(database, true, new Callable<u_2>() {
            @Override
            public u_2 call() throws Exception {
                // The transaction is marked successful only after every event is inserted; if the
                // adapter throws, endTransaction runs without that mark and the whole batch is
                // discarded.
                database.beginTransaction();
                try {
                    insertionAdapter.j(recordedEvents);
                    database.setTransactionSuccessful();
                    return u_2.a;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAll(final List<RecordedEvent> recordedEvents, td.d_2<? super u_2> continuation) {
        return androidx.room.a_2.a(database, true, new Callable<u_2>() {
            @Override
            public u_2 call() throws Exception {
                // Same transaction pattern as insertAll: either every listed uid is deleted or
                // none is.
                database.beginTransaction();
                try {
                    deletionAdapter.i(recordedEvents);
                    database.setTransactionSuccessful();
                    return u_2.a;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object getAllEvents(td.d_2<? super List<RecordedEvent>> continuation) {
        // Built fresh on each call because the finally block releases it once the read ends.
        final o_2 query = o_2.c("SELECT * FROM recorded_event", 0);
        return androidx.room.a_2.a(database, false, new Callable<List<RecordedEvent>>() {
            @Override
            public List<RecordedEvent> call() throws Exception {
                Cursor cursor = c_2.b(database, query, false, null);
                List<RecordedEvent> events;
                try {
                    // Columns are looked up by name, so the code does not depend on the column
                    // order of SELECT *.
                    int uidIndex = v0.b_2.b(cursor, "uid");
                    int timeStampIndex = v0.b_2.b(cursor, "timeStamp");
                    int eventJsonIndex = v0.b_2.b(cursor, "eventJson");
                    events = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        long uid = cursor.getLong(uidIndex);
                        long timeStamp = cursor.getLong(timeStampIndex);
                        // An SQL NULL in eventJson comes back as a null string.
                        String eventJson = cursor.getString(eventJsonIndex);
                        events.add(new RecordedEvent(uid, timeStamp, eventJson));
                    }
                } finally {
                    // Runs even if reading throws, so the cursor and query never outlive one call;
                    // an empty table yields an empty list.
                    cursor.close();
                    query.release();
                }
                return events;
            }
        }, continuation);
    }
}
