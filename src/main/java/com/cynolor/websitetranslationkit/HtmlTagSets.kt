/*
 * Holds the tag-name lists that HtmlTextExtractor checks with contains: block tags mark the
 * element whose text forms one segment, and inline tags mark markup kept inside a segment.
 */
package com.cynolor.websitetranslationkit

abstract class HtmlTagSets {
    companion object {
        val blockTags = arrayOf("title", "p", "div", "h1", "h2", "h3", "h4", "h5", "h6", "li", "th", "td", "dt", "dd", "blockquote", "pre", "header", "nav", "section", "form", "select")

        val inlineTags = arrayOf("a", "strong", "span", "b", "sup", "br", "img", "em",  "input", "label", "i", "abbr", "cite", "code", "dfn", "kbd", "samp", "time", "var", "bdo", "map", "object", "q", "sub", "button", "input", "option", "textarea", "big", "small", "tt", "acronym")

        private val ignoredTags = arrayOf("script", "noscript", "style", "table", "tbody", "thead", "tfoot", "tr", "ul", "ol", "dl")

        /**
         * Elements with this tag name are treated as text and judged by their parent's tag.
         */
        val textKey = "text"
    }
}
