/*
 * Regex sources for markup tags and edge newlines; OpenTag also matches closing and self-closed
 * tags, so test those first.
 */
package com.cynolor.websitetranslationkit

enum class WebTagPattern(val rawValue: String) {
    OpenTag("<[^>]+>"),
    CloseTag("</[^>]+>"),
    SelfClosed("<[^>]+/>"),
    OpenOrCloseOrSelfClosedTag("(<[^>]+>)|(</[^>]+>)|(<[^>]+/>)"),
    OpenTagAtBeginning("^<[^>]+>"),
    CloseTagAtEnd("</[^>]+>$"),
    NewLinesAtBeginning("^\\n+"),
    NewLinesAtEnd("\\n+$");
}
