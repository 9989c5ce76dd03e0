/*
 * Stores favorite translations in a SQLite table through the FavoriteDatabase helper and the Anko
 * query helpers, turning rows into FavoriteRecord values with a row parser built from
 * RecordMapper. Each public operation opens its own readable or writable database and closes it
 * before returning, so no connection is kept between calls. save and delete tell registered
 * listeners about the stored or removed record after the write; clearHistory reports only through
 * its callbacks. Failures are handled differently per method: callbacks for save and clearHistory,
 * a log entry and null for findRecord, and a thrown exception for delete and getAllRecords.
 */
package com.privelio.itranslate.app.history;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.cynolor.translationkit.dialects.DialectManager;
import com.cynolor.translationkit.translation.TextTranslationResult;
import com.cynolor.translationkit.translation.Translation.InputType;
import com.privelio.itranslate.app.history.FavoriteDatabase.Entry.Column;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function8;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import org.jetbrains.anko.db.DatabaseKt;
import org.jetbrains.anko.db.RowParser;
import org.jetbrains.anko.db.SelectQueryBuilder;
import org.jetbrains.anko.db.SqlOrderDirection;
import org.jetbrains.anko.db.e_2;
import org.jetbrains.anko.db.i_2;

import timber.log.Timber;

public final class TranslationHistoryStore {
    private final DialectManager dialectDataSource;
    private final FavoriteDatabase dbHelper;
    /**
     * Built once in the constructor and shared by findRecord and getAllRecords through getParser.
     */
    private final RowParser<FavoriteRecord> rowParser;
    /**
     * Notified in list order after each save or delete; clearHistory does not notify them.
     */
    private ArrayList<Listener> listeners;

    public interface Listener {
        void onDeleted(FavoriteRecord record);

        void onInserted(FavoriteRecord record);
    }

    public final void clearHistory(Function0<Unit> onSuccess, Function1<? super Exception, Unit> onFailure) {
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        try {
            // An empty where clause deletes every row of the table.
            DatabaseKt.delete(writableDatabase, FavoriteDatabase.Companion.getTableName(), "", new Pair[0]);
            // onSuccess runs inside the try, so an exception it throws is also passed to
            // onFailure; the database is closed in either case.
            onSuccess.invoke();
        } catch (Exception e) {
            onFailure.invoke(e);
        } finally {
            writableDatabase.close();
        }
    }

    public final void delete(FavoriteRecord record) {
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        try {
            Column column = Column.ID;
            // Listeners are told after the statement even when no row had this id, for example for
            // a record still holding id -1.
            DatabaseKt.delete(writableDatabase, FavoriteDatabase.Companion.getTableName(), column.getColumnName() + " = {id}", TuplesKt.to("id", Long.valueOf(record.getId())));
            Iterator<Listener> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onDeleted(record);
            }
        } catch (Throwable e) {
            // Closes the database, attaching any close failure to e, then rethrows so the caller
            // sees the original error.
            CloseableKt.closeFinally(writableDatabase, e);
            throw e;
        }
        CloseableKt.closeFinally(writableDatabase, null);
    }

    public final FavoriteRecord findRecord(TextTranslationResult translation, InputType input) {
        // A record is built only to get the same text, translated and dialect-key strings that
        // save writes; its date is not used in the query.
        FavoriteRecord create = FavoriteRecord.Companion.create(translation, new Date(), input, this.dialectDataSource);
        Ref.ObjectRef<FavoriteRecord> found = new Ref.ObjectRef<>();
        found.element = null;
        try {
            SQLiteDatabase readableDatabase = this.dbHelper.getReadableDatabase();
            try {
                SelectQueryBuilder query = DatabaseKt.select(readableDatabase, FavoriteDatabase.Companion.getTableName());
                // Values are compared exactly, including case, % and _.
                query.whereArgs("(" + Column.TEXT.getColumnName() + " = {text}) and (" + Column.TRANSLATED.getColumnName() + " = {translated})and (" + Column.TARGET.getColumnName() + " = {target})and (" + Column.SOURCE.getColumnName() + " = {source})", TuplesKt.to("text", create.getText()), TuplesKt.to("translated", create.getTranslated()), TuplesKt.to("target", create.getTarget()), TuplesKt.to("source", create.getSource()));
                // Input type is not part of the filter, so a match may differ from input in that
                // field. With no matching rows the cursor count is 0 and null is returned without
                // parsing.
                found.element = query.exec((Cursor cursor) -> cursor.getCount() > 0 ? i_2.c(cursor, getParser()) : null);
            } catch (Throwable e) {
                CloseableKt.closeFinally(readableDatabase, e);
                throw e;
            }
            CloseableKt.closeFinally(readableDatabase, null);
        } catch (Exception e) {
            // Any failure, including opening the database, is logged, and findRecord then returns
            // null as if nothing matched.
            Timber.e(e);
        }
        return found.element;
    }

    public final List<FavoriteRecord> getAllRecords() {
        Ref.ObjectRef<List<FavoriteRecord>> records = new Ref.ObjectRef<>();
        records.element = CollectionsKt.emptyList();
        SQLiteDatabase readableDatabase = this.dbHelper.getReadableDatabase();
        try {
            SelectQueryBuilder query = DatabaseKt.select(readableDatabase, FavoriteDatabase.Companion.getTableName());
            Column column = Column.ID;
            // Rows come back by id, highest first. Unlike findRecord, errors propagate to the
            // caller after the database is closed.
            query.orderBy(column.getColumnName(), SqlOrderDirection.DESC);
            records.element = query.exec((Cursor cursor) -> i_2.b(cursor, getParser()));
        } catch (Throwable e) {
            CloseableKt.closeFinally(readableDatabase, e);
            throw e;
        }
        CloseableKt.closeFinally(readableDatabase, null);
        return records.element;
    }

    public final RowParser<FavoriteRecord> getParser() {
        return this.rowParser;
    }

    public final void save(TextTranslationResult translation, InputType input, Date date, Function0<Unit> onSuccess, Function1<? super String, Unit> onFailure) {
        FavoriteRecord record = FavoriteRecord.Companion.create(translation, date, input, this.dialectDataSource);
        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
        try {
            // Every field except the id is taken from the record; the id is the inserted row's.
            FavoriteRecord saved = FavoriteRecord.copy$default(record, DatabaseKt.insert(writableDatabase, FavoriteDatabase.Companion.getTableName(), TuplesKt.to(Column.CREATED_AT.getColumnName(), Long.valueOf(record.getCreatedAt().getTime())), TuplesKt.to(Column.TEXT.getColumnName(), record.getText()), TuplesKt.to(Column.TRANSLATED.getColumnName(), record.getTranslated()), TuplesKt.to(Column.RESULT.getColumnName(), record.getResult()), TuplesKt.to(Column.SOURCE.getColumnName(), record.getSource()), TuplesKt.to(Column.TARGET.getColumnName(), record.getTarget()), TuplesKt.to(Column.INPUT_TYPE.getColumnName(), Integer.valueOf(record.getInputType().getValue()))), null, null, null, null, null, null, null, 254, null);
            // saved carries the new row id, so listeners can later pass it to delete, which
            // matches on id.
            Iterator<Listener> it = this.listeners.iterator();
            while (it.hasNext()) {
                it.next().onInserted(saved);
            }
            onSuccess.invoke();
        } catch (Exception e) {
            // Catches failures from create, insert, the listeners or onSuccess alike, so onFailure
            // may run after listeners were already notified.
            String message = e.getMessage();
            if (message == null) {
                // Used when the exception has no message, so onFailure always gets a non-null
                // string.
                message = "Unkown saving error";
            }
            onFailure.invoke(message);
        } finally {
            writableDatabase.close();
        }
    }

    @Inject
    public TranslationHistoryStore(Context context, DialectManager dialectDataSource) {
        this.dialectDataSource = dialectDataSource;
        this.dbHelper = new FavoriteDatabase(context);
        this.listeners = new ArrayList<>();

        // The parser is fed the eight column values of a row, which RecordMapper reads in a fixed
        // order.
        RowParser<FavoriteRecord> parser = e_2.a(new RecordMapper());
        this.rowParser = parser;

    }

    /**
     * Maps one row's eight raw values to a FavoriteRecord. The argument order is id, text,
     * translated, result, createdAt, source, inputType, target, and the row must supply them in
     * that order for the casts to succeed.
     */
    public final class RecordMapper extends Lambda implements Function8 {
        RecordMapper() {
            super(8);
        }

        @Override
        public Object invoke(Object id, Object text, Object translated, Object result, Object createdAt, Object source, Object inputType, Object target) {
            // Numeric columns arrive as Number and are narrowed here; createdAt is epoch
            // milliseconds, as written by save.
            return createRecord(((Number) id).longValue(), (String) text, (String) translated, (String) result, ((Number) createdAt).longValue(), (String) source, ((Number) inputType).intValue(), (String) target);
        }

        public final FavoriteRecord createRecord(long id, String text, String translated, String result, long createdAt, String source, int inputType, String target) {
            // If fromValue finds no InputType for the stored integer, the row is still returned,
            // tagged WIDGET, and a warning is logged.
            InputType type = InputType.Companion.fromValue(inputType);
            if (type == null) {
                Log.w("TranslationHistoryStore", "Translation.InputType " + inputType + " missing in Enum. .WIDGET as fallback");
                type = InputType.WIDGET;
            }
            // A null result column becomes the empty string, matching what Companion.create does
            // for a null result string.
            if (result != null) {
                return new FavoriteRecord(id, text, translated, result, new Date(createdAt), source, type, target);
            }

            return new FavoriteRecord(id, text, translated, "", new Date(createdAt), source, type, target);
        }
    }

}
