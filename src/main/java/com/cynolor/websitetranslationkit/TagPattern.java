/*
 * Regular-expression sources for finding markup tags and newlines at either end of text, read
 * through getRawValue.
 */
package com.cynolor.websitetranslationkit;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TagPattern {
    OpenTag("<[^>]+>"),
    CloseTag("</[^>]+>"),
    SelfClosed("<[^>]+/>"),
    /**
     * Alternation of the three tag forms; because the first branch also matches closing and
     * self-closing tags such as "</p>" or "<br/>", it wins for every tag.
     */
    OpenOrCloseOrSelfClosedTag("(<[^>]+>)|(</[^>]+>)|(<[^>]+/>)"),
    OpenTagAtBeginning("^<[^>]+>"),
    CloseTagAtEnd("</[^>]+>$"),
    NewLinesAtBeginning("^\\n+"),
    NewLinesAtEnd("\\n+$");

    private static final EnumEntries<TagPattern> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String rawValue;

    TagPattern(String rawValue) {
        this.rawValue = rawValue;
    }

    public static EnumEntries<TagPattern> getEntries() {
        return $ENTRIES;
    }

    public final String getRawValue() {
        return rawValue;
    }
}
