package com.privelio.itranslate.app.texttranslation.data;

import android.database.sqlite.SQLiteDatabase;

import dagger.internal.f;

/**
 * Each get() wraps the provider's SQLiteDatabase in a new SqliteCompletionSource. A provider
 * yielding another type fails the cast.
 */
public final class TextTranslationDaoFactory implements f {
    private final f provider;

    public TextTranslationDaoFactory(f provider) {
        this.provider = provider;
    }

    public static TextTranslationDaoFactory create(f provider) {
        return new TextTranslationDaoFactory(provider);
    }

    public static SqliteCompletionSource newInstance(SQLiteDatabase database) {
        return new SqliteCompletionSource(database);
    }

    @Override
    public SqliteCompletionSource get() {
        return newInstance((SQLiteDatabase) this.provider.get());
    }
}
