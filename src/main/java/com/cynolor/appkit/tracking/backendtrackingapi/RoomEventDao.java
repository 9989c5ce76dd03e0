/*
 * Room-backed store for RecordedEvent rows in the recorded_event table. Inserts and deletes run
 * through prepared adapters inside a write transaction, while getAll reads the whole table without
 * one; all three hand their work to CoroutinesRoom.execute and complete through the given
 * continuation. Deletion matches rows by uid alone, so an event still holding uid 0 only matches a
 * row whose uid is 0.
 */
package com.cynolor.appkit.tracking.backendtrackingapi;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class RoomEventDao implements EventDao {

    private final RoomDatabase database;
    private final EntityInsertionAdapter<RecordedEvent> __insertionAdapterOfRecordedEvent;
    private final EntityDeletionOrUpdateAdapter<RecordedEvent> __deletionAdapterOfRecordedEvent;

    public RoomEventDao(RoomDatabase __db) {
        this.database = __db;
        // Binds uid, timestamp and JSON in column order; nullif turns a uid of 0 into NULL, and OR
        // ABORT makes a conflicting row fail the statement.
        this.__insertionAdapterOfRecordedEvent = new EntityInsertionAdapter<RecordedEvent>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `recorded_event` (`uid`,`timeStamp`,`eventJson`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RecordedEvent value) {
                statement.bindLong(1, value.getUid());
                statement.bindLong(2, value.getTimeStamp());
                // A null JSON string is stored as SQL NULL.
                if (value.getEventJson() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getEventJson());
                }

            }
        };
        // Rows are looked up by uid only; timestamp and JSON are not compared.
        this.__deletionAdapterOfRecordedEvent = new EntityDeletionOrUpdateAdapter<RecordedEvent>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `recorded_event` WHERE `uid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, RecordedEvent value) {
                statement.bindLong(1, value.getUid());
            }
        };
    }

    @Override
    public Object insert(RecordedEvent[] events, Continuation<? super Unit> completionHandler) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The whole array is inserted in one transaction: if any row throws,
                // setTransactionSuccessful is skipped and endTransaction in the finally block
                // rolls back every row of the batch.
                RoomEventDao.this.database.beginTransaction();

                Unit r;
                try {
                    RoomEventDao.this.__insertionAdapterOfRecordedEvent.insert(events);
                    RoomEventDao.this.database.setTransactionSuccessful();
                    r = Unit.INSTANCE;
                } finally {
                    RoomEventDao.this.database.endTransaction();
                }

                return r;
            }
        }, completionHandler);
    }

    @Override
    public Object delete(List<RecordedEvent> events, Continuation<? super Unit> completionHandler) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                RoomEventDao.this.database.beginTransaction();

                Unit r;
                try {
                    // handleMultiple runs the delete once per event inside this transaction; a uid
                    // with no matching row is passed over without error.
                    RoomEventDao.this.__deletionAdapterOfRecordedEvent.handleMultiple(events);
                    RoomEventDao.this.database.setTransactionSuccessful();
                    r = Unit.INSTANCE;
                } finally {
                    RoomEventDao.this.database.endTransaction();
                }

                return r;
            }
        }, completionHandler);
    }

    @Override
    public Object getAll(Continuation<? super List<RecordedEvent>> completionHandler) {
        // The query is acquired outside the callable and released in its finally block together
        // with the cursor.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM recorded_event", 0);
        return CoroutinesRoom.execute(this.database, false, new Callable<List<RecordedEvent>>() {
            @Override
            public List<RecordedEvent> call() throws Exception {
                Cursor _cursor = DBUtil.query(RoomEventDao.this.database, _statement, false, null);

                List<RecordedEvent> result;
                try {
                    // Column indices are looked up by name once; a missing column throws before
                    // any row is read.
                    int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
                    int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
                    int _cursorIndexOfEventJson = CursorUtil.getColumnIndexOrThrow(_cursor, "eventJson");
                    // Sized from the row count; an empty table yields an empty list, and eventJson
                    // may come back null.
                    List<RecordedEvent> _result = new ArrayList(_cursor.getCount());

                    while(_cursor.moveToNext()) {
                        long _tmpUid = _cursor.getLong(_cursorIndexOfUid);
                        long _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                        String _tmpEventJson = _cursor.getString(_cursorIndexOfEventJson);

                        // Rows are rebuilt with their stored uid, so they can be passed back to
                        // delete.
                        RecordedEvent _item = new RecordedEvent(_tmpUid, _tmpTimeStamp, _tmpEventJson);
                        _result.add(_item);
                    }

                    result = _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }

                return result;
            }
        }, completionHandler);
    }
}
