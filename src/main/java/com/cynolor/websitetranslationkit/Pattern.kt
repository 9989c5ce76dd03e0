/*
 * Holds regex sources for HTML-like tags and for leading or trailing newlines, kept as raw strings
 * for callers to compile.
 */
package com.cynolor.websitetranslationkit

internal enum class Pattern(val rawValue: String) {
    OpenTag("<[^>]+>"),
    CloseTag("</[^>]+>"),
    SelfClosed("<[^>]+/>"),
    OpenOrCloseOrSelfClosedTag("(<[^>]+>)|(</[^>]+>)|(<[^>]+/>)"),
    OpenTagAtBeginning("^<[^>]+>"),
    CloseTagAtEnd("</[^>]+>$"),
    NewLinesAtBeginning("^\\n+"),
    NewLinesAtEnd("\\n+$")
}
