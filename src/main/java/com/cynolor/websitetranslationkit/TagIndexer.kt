package com.cynolor.websitetranslationkit

import kotlin.math.max

internal class TagIndexer(private val translatableStrings: Map<String, String>) {
    private val placeholders: MutableMap<String, String> = LinkedHashMap()
    private val indexedValuesMutable: MutableMap<String, String> = LinkedHashMap()
    val indexedValues: Map<String, String>
        get() = indexedValuesMutable

    /**
     * Replaces every tag in [input] with an indexed placeholder (`<0>`, `</0>`, `<1/>`, ...)
     * and remembers the original tag under "key_placeholder" so it can be restored later.
     */
    private fun indexTags(key: String, input: String): String {
        var output = input

        // Indices of the open tags that have not been closed yet.
        val openTags: MutableList<Int> = ArrayList()
        var index = 0
        val tagRegex = Regex(TagPattern.OpenOrCloseOrSelfClosedTag.rawValue)
        for (matchResult in tagRegex.findAll(output)) {
            // Match ranges refer to the original input, but output changes length after each
            // replacement. So the tag is looked up again, case-insensitively, in the current text,
            // starting from its original position shifted by the change in length so far.
            val start = output.indexOf(matchResult.value, matchResult.range.first + output.length - input.length, true)
            // Skip the tag if it can't be found or its end would fall outside output.
            if (start == -1 || start + max(0, matchResult.value.length - 1) >= output.length) {
                continue
            }
            val end = start + max(0, matchResult.value.length - 1)
            val range = IntRange(start, end)

            if (Regex(TagPattern.CloseTag.rawValue).matches(matchResult.value)) {
                // A close tag takes the index of the most recently opened tag. For example,
                // "<b>a<i>b</i></b>" becomes "<0>a<1>b</1></0>". A close tag with nothing open
                // stays unchanged.
                openTags.lastOrNull()?.let {
                    val replacement = "</$it>"
                    // Prefixing with the key keeps equal placeholders from different strings
                    // apart, since every string restarts at index 0.
                    placeholders[key + "_" + replacement] = matchResult.value
                    output = output.replaceRange(range, replacement)
                }
                if (openTags.isNotEmpty()) {
                    openTags.removeAt(openTags.size - 1)
                }
            } else if (Regex(TagPattern.SelfClosed.rawValue).matches(matchResult.value)) {
                val replacement = "<$index/>"
                placeholders[key + "_" + replacement] = matchResult.value
                output = output.replaceRange(range, replacement)
                index++
            } else if (Regex(TagPattern.OpenTag.rawValue).matches(matchResult.value)) {
                val replacement = "<$index>"
                placeholders[key + "_" + replacement] = matchResult.value
                openTags.add(index)
                output = output.replaceRange(range, replacement)
                index++
            }
        }
        return output
    }

    /**
     * Index all translatable strings.
     */
    fun indexAll() {
        // Entries from earlier calls stay in placeholders. Keys already present are overwritten.
        translatableStrings.forEach { (key, value) ->
            val indexedValue: String = indexTags(key, value)
            indexedValuesMutable[key] = indexedValue
        }
    }

    fun restoreTags(indexedStrings: Map<String, String>): Map<String, String> {
        val ret: MutableMap<String, String> = LinkedHashMap()
        for (keyIndexedStringsPair in indexedStrings) {
            var indexedString: String = keyIndexedStringsPair.value
            val tagRegex = Regex(TagPattern.OpenOrCloseOrSelfClosedTag.rawValue)
            for (match in tagRegex.findAll(indexedString)) {
                val tag = match.value
                // Tags that were not produced by indexing for this key stay as they are.
                val replacement = placeholders[keyIndexedStringsPair.key + "_" + tag] ?: continue
                // Replaces every occurrence, so a placeholder the translation repeats is restored
                // each time.
                indexedString = indexedString.replace(tag, replacement)
            }
            ret[keyIndexedStringsPair.key] = indexedString
        }
        return ret
    }
}
