/*
 * Holds one saved translation as an immutable value: its row id, the original and translated text,
 * a display result string, the creation time, the source and target dialect keys, and how the text
 * was entered. The companion builds an unsaved record from a translation result with id -1. copy
 * and copy$default derive a new record that differs only in chosen fields, which is how the store
 * replaces -1 with the inserted row id. Equality ignores the id, so a stored record and an unsaved
 * one with the same content and time compare equal.
 */
package com.privelio.itranslate.app.history;

import com.cynolor.translationkit.dialects.DialectManager;
import com.cynolor.translationkit.translation.TextTranslationResult;
import com.cynolor.translationkit.translation.Translation;

import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FavoriteRecord {
    public static final Companion Companion = new Companion(null);

    /**
     * Database row id, or -1 for a record not yet stored, as set by Companion.create.
     */
    private final long id;
    private final String text;
    private final String translated;
    private final String result;
    private final Date createdAt;
    private final String source;
    private final Translation.InputType inputType;
    private final String target;

    public FavoriteRecord(long id, String text, String translated, String result, Date createdAt, String source, Translation.InputType inputType, String target) {
        this.id = id;
        this.text = text;
        this.translated = translated;
        this.result = result;
        this.createdAt = createdAt;
        this.source = source;
        this.inputType = inputType;
        this.target = target;
    }

    // Each set bit in mask keeps the record's own value for that field instead of the given one.
    public static FavoriteRecord copy$default(FavoriteRecord record, long id, String text, String translated, String result, Date createdAt, String source, Translation.InputType inputType, String target, int mask, Object marker) {
        // For example, mask 254 is binary 11111110: only bit 1 is clear, so the id comes from the
        // argument and the other seven fields come from record. marker is not read.
        return record.copy((mask & 1) != 0 ? record.id : id, (mask & 2) != 0 ? record.text : text, (mask & 4) != 0 ? record.translated : translated, (mask & 8) != 0 ? record.result : result, (mask & 16) != 0 ? record.createdAt : createdAt, (mask & 32) != 0 ? record.source : source, (mask & 64) != 0 ? record.inputType : inputType, (mask & 128) != 0 ? record.target : target);
    }

    public final FavoriteRecord copy(long id, String text, String translated, String result, Date createdAt, String source, Translation.InputType inputType, String target) {
        return new FavoriteRecord(id, text, translated, result, createdAt, source, inputType, target);
    }

    /**
     * Compares the dialects, the input type and the three texts, but neither id nor createdAt, so
     * the same translation saved at two different times still matches.
     */
    public final boolean hasSameContent(FavoriteRecord record) {
        return Intrinsics.areEqual(this.source, record.source) && Intrinsics.areEqual(this.target, record.target) && this.inputType == record.inputType && Intrinsics.areEqual(this.text, record.text) && Intrinsics.areEqual(this.translated, record.translated) && Intrinsics.areEqual(this.result, record.result);
    }

    public final Date getCreatedAt() {
        return this.createdAt;
    }

    public final long getId() {
        return this.id;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof FavoriteRecord)) {
            return false;
        }
        FavoriteRecord favoriteRecord = (FavoriteRecord) other;
        // Times are compared as epoch milliseconds, and the id is not compared, so equal records
        // may come from different rows.
        return hasSameContent(favoriteRecord) && this.createdAt.getTime() == favoriteRecord.createdAt.getTime();
    }

    public final Translation.InputType getInputType() {
        return this.inputType;
    }

    public final String getResult() {
        return this.result;
    }

    public final String getSource() {
        return this.source;
    }

    @Override
    public int hashCode() {
        // Dereferences text, translated, createdAt, source, inputType and target, so a record with
        // any of them null throws here.
        int hash = (this.text.hashCode() * 31) + this.translated.hashCode();
        // The result text does not contribute to the hash.
        return (((((((((hash * 31) + hash) * 31) + this.createdAt.hashCode()) * 31) + this.source.hashCode()) * 31) + this.inputType.hashCode()) * 31) + this.target.hashCode();
    }

    public final String getTarget() {
        return this.target;
    }

    public final String getText() {
        return this.text;
    }

    public final String getTranslated() {
        return this.translated;
    }

    @Override
    public String toString() {
        return "FavoriteRecord(id=" + this.id + ", text=" + this.text + ", translated=" + this.translated + ", result=" + this.result + ", createdAt=" + this.createdAt + ", source=" + this.source + ", inputType=" + this.inputType + ", target=" + this.target + ')';
    }


    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Source and target are filled with the dialect key values rather than the dialect
         * objects. A null result string becomes empty, so a record built here never has a null
         * result.
         */
        public final FavoriteRecord create(TextTranslationResult result, Date date, Translation.InputType inputType, DialectManager dialectDataSource) {
            String resultText = TextTranslationResult.Companion.resultString(result, dialectDataSource);
            return new FavoriteRecord(-1L, result.getSource().getText(), result.getTarget().getText(), resultText == null ? "" : resultText, date, result.getSource().getDialect().getKey().getValue(), inputType, result.getTarget().getDialect().getKey().getValue());
        }
    }
}
