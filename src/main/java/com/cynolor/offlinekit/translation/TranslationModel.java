/*
 * Lists the two translation model kinds, Rnn and Transformer, in that order.
 */
package com.cynolor.offlinekit.translation;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TranslationModel {
    Rnn,
    Transformer;

    /**
     * Built once from values() when the enum loads, so getEntries returns the same list each time.
     */
    private static final EnumEntries<TranslationModel> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<TranslationModel> getEntries() {
        return $ENTRIES;
    }
}
