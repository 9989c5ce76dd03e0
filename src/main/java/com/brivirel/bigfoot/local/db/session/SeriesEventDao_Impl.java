/*
 * Persists SeriesEvent rows, each an eventId and seriesId string pair, in the seriesEvent table
 * through Room. The constructor builds three statement adapters, one each for insert, delete and
 * update, and each binds the pair as strings or SQL NULL. The public methods run the matching
 * adapter over a varargs array or a list inside one transaction, so a batch commits as a whole or
 * rolls back. Each write asserts first, then begins, marks success only after every row is
 * handled, and ends in finally.
 */
package com.brivirel.bigfoot.local.db.session;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

public final class SeriesEventDao_Impl extends SeriesEventDao {
    private final RoomDatabase db;
    private final EntityInsertionAdapter<SeriesEvent> insertionAdapter;
    private final EntityDeletionOrUpdateAdapter<SeriesEvent> deletionAdapter;
    private final EntityDeletionOrUpdateAdapter<SeriesEvent> updateAdapter;

    public SeriesEventDao_Impl(@NonNull final RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter<SeriesEvent>(database) {
            @Override
            protected String createQuery() {
                // INSERT OR REPLACE means a row that breaks a uniqueness constraint replaces the
                // existing row instead of failing the batch.
                return "INSERT OR REPLACE INTO `seriesEvent` (`eventId`,`seriesId`) VALUES (?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, SeriesEvent value) {
                // Parameter indices start at 1. A null getter binds SQL NULL rather than passing
                // null to bindString.
                if (value.getEventId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getEventId());
                }
                if (value.getSeriesId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSeriesId());
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<SeriesEvent>(database) {
            @Override
            protected String createQuery() {
                // Rows are matched on both columns, so deleting ("e1","s1") leaves ("e1","s2") in
                // place. A null field binds NULL, and "= NULL" matches no row in SQL.
                return "DELETE FROM `seriesEvent` WHERE `eventId` = ? AND `seriesId` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, SeriesEvent value) {
                if (value.getEventId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getEventId());
                }
                if (value.getSeriesId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSeriesId());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<SeriesEvent>(database) {
            @Override
            protected String createQuery() {
                // OR ABORT makes a constraint conflict throw, which skips setTransactionSuccessful
                // so the whole batch rolls back.
                return "UPDATE OR ABORT `seriesEvent` SET `eventId` = ?,`seriesId` = ? WHERE `eventId` = ? AND `seriesId` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, SeriesEvent value) {
                if (value.getEventId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getEventId());
                }
                if (value.getSeriesId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSeriesId());
                }
                // Parameters 3 and 4 reuse the same getters as the SET values, so ("e1","s1") sets
                // eventId 'e1' and seriesId 's1' on the row whose columns already hold those
                // values.
                if (value.getEventId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getEventId());
                }
                if (value.getSeriesId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSeriesId());
                }
            }
        };
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // Both columns are plain strings, so no type converters are required.
        return Collections.emptyList();
    }

    @Override
    public void insert(final SeriesEvent... values) {
        // This throws if a coroutine-based transaction is active, because this blocking
        // transaction cannot join it.
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertionAdapter.insert(values);
            // Without this call, endTransaction rolls back. It is reached only if every insert
            // returned without throwing.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void insertAll(final List<? extends SeriesEvent> values) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            insertionAdapter.insert(values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void update(final SeriesEvent... values) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // handleMultiple runs the update statement once per entity, all within this
            // transaction.
            updateAdapter.handleMultiple(values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void updateAll(final List<? extends SeriesEvent> values) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            updateAdapter.handleMultiple(values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void delete(final SeriesEvent... values) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            deletionAdapter.handleMultiple(values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void deleteAll(final List<? extends SeriesEvent> values) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // An empty list runs no deletes and commits an empty transaction.
            deletionAdapter.handleMultiple(values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
