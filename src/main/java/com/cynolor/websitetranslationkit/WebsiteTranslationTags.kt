/*
 * Tag-name lists the parser checks nodes against: block tags decide which ancestor groups a text
 * node, inline tags mark content emitted together with its container.
 */
package com.cynolor.websitetranslationkit

class WebsiteTranslationTags {

    companion object {

        val blockTags = arrayOf("title","p","div","h1","h2","h3","h4","h5","h6","li","th","td","dt","dd","blockquote","pre","header","nav","section","form","select")
        val inlineTags = arrayOf("a","strong","span","b","sup","br","img","em","input","label","i", "abbr", "cite", "code", "dfn", "kbd", "samp", "time", "var", "bdo", "map", "object", "q", "sub", "button", "input","option","textarea","big","small","tt","acronym")
        private val ignoredTags = arrayOf("script", "noscript", "style", "table","tbody","thead","tfoot","tr","ul","ol","dl")
        /**
         * Mutable and read by the parser at each comparison, so changing it changes which elements
         * count as plain text.
         */
        var defaultName = "text"
    }
}
