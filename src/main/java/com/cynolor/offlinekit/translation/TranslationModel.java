package com.cynolor.offlinekit.translation;

import kotlin.enums.a;
import kotlin.enums.b;

public enum TranslationModel {
    Rnn,
    Transformer;

    /**
     * Built once when the class loads, so getEntries always returns this same field.
     */
    private static final a $ENTRIES = b.a(values());

    public static a getEntries() {
        return $ENTRIES;
    }
}
