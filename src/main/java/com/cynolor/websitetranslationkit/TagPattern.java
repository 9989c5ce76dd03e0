package com.cynolor.websitetranslationkit;

import kotlin.enums.a;

public enum TagPattern {
    /**
     * This pattern also matches closing and self-closed tags, because "</p>" and "<br/>" both fit
     * "<[^>]+>".
     */
    OpenTag("<[^>]+>"),
    CloseTag("</[^>]+>"),
    SelfClosed("<[^>]+/>"),
    OpenOrCloseOrSelfClosedTag("(<[^>]+>)|(</[^>]+>)|(<[^>]+/>)"),
    OpenTagAtBeginning("^<[^>]+>"),
    CloseTagAtEnd("</[^>]+>$"),
    NewLinesAtBeginning("^\\n+"),
    NewLinesAtEnd("\\n+$");

    private static final a $ENTRIES = kotlin.enums.b.a(values());
    private final String rawValue;

    TagPattern(String rawValue) {
        this.rawValue = rawValue;
    }

    public static a getEntries() {
        return $ENTRIES;
    }

    public final String getRawValue() {
        return rawValue;
    }
}
