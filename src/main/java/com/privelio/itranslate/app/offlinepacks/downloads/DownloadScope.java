/*
 * Enumerates three download scopes, each carrying an integer id of 0, 1 or 2. getEntries returns
 * an EnumEntries list that is built once from values() when the enum class is initialised.
 */
package com.privelio.itranslate.app.offlinepacks.downloads;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DownloadScope {
    SINGLE_DIALECT(0),
    CURRENT_DIALECTS(1),
    ALL_UPDATES(2);

    private static final EnumEntries<DownloadScope> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final int id;

    DownloadScope(int id) {
        this.id = id;
    }

    public static EnumEntries<DownloadScope> getEntries() {
        return $ENTRIES;
    }

    public final int getId() {
        return id;
    }

}
