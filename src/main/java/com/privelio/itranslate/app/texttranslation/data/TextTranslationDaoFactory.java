/*
 * Supplies SqliteCompletionSource objects for Dagger. get reads the SQLiteDatabase provider and
 * passes the database to newInstance, which wraps it in a new SqliteCompletionSource.
 */
package com.privelio.itranslate.app.texttranslation.data;

import android.database.sqlite.SQLiteDatabase;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TextTranslationDaoFactory implements Factory<SqliteCompletionSource> {
    private final Provider<SQLiteDatabase> provider;

    public TextTranslationDaoFactory(Provider<SQLiteDatabase> provider) {
        this.provider = provider;
    }

    public static TextTranslationDaoFactory create(Provider<SQLiteDatabase> provider) {
        return new TextTranslationDaoFactory(provider);
    }

    public static SqliteCompletionSource newInstance(SQLiteDatabase database) {
        return new SqliteCompletionSource(database);
    }

    @Override
    public SqliteCompletionSource get() {
        // A new source is built on every get call. Only the provider decides whether those sources
        // share one database object.
        return newInstance(this.provider.get());
    }
}
