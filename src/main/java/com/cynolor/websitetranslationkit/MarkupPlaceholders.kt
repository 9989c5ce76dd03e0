package com.cynolor.websitetranslationkit

import kotlin.math.max

/**
 * Provides functionality for indexing markup tags
 */
class MarkupPlaceholders(
    internal val translatableStrings: Map<String, String>
) {

    /// Map containing index tags as keys and original tags as values
    private val tagMap = mutableMapOf<String, String>()

    /// Current map of translatable strings with added indexes for tags.
    var translatedStrings: MutableMap<String, String> = mutableMapOf()

    /// Replaces all occurrences of tags in translatable strings with indexed markup tags.
    ///
    /// For example an input of `Some <b>bold Text</b> content!` would result in a map value of
    /// `Some <0>bold Text</0> content!`
    ///
    fun indexTranslatableStrings() {
        // Entries are overwritten per hash, while tagMap keeps growing across calls.
        for ((hash, string) in translatableStrings) {
            translatedStrings[hash] = indexTags(hash = hash, input = string)
        }
    }

    /// Replaces recognized markup tags in a string with an indexed markup counting from 0.
    ///
    /// - Parameters:
    ///     - hash: The hash of the string for identification.
    ///     - input: The string to process.
    /// - Returns: The input string with indexes instead of markup tags.
    ///
    /// Adds the hash of the original string as a prefix to the key in the tagMap dictionary.
    /// Therefore, when adding mappings, the tag value stays the same with a different prefix.
    /// A subsequent call of restoreTags will replace the indexes with the original tag value.
    private fun indexTags(hash: String?, input: String): String {
        var currentInput = input
        var index = 0
        val regex = WebTagPattern.OpenOrCloseOrSelfClosedTag
        val openTagIndexInsertionPoints = mutableListOf<Int>()
        var searchFrom = 0

        // The matches come from the input as it was before any replacement.
        for (matchResult in regex.rawValue.toRegex().findAll(currentInput)) {
            val matchString = matchResult.value
            // Searches the rewritten string, because earlier replacements shift offsets and make
            // the match's own range stale.
            val start = currentInput.indexOf(matchString, startIndex = searchFrom, ignoreCase = true)
            // The range is inclusive: "<b>" found at 5 gives 5..7.
            val end = start + max(0, matchString.length - 1)

            if (start != -1 && end < currentInput.length) {
                val range = start..end
                val lengthBefore = currentInput.length

                when {
                    // Close tags are checked first and self-closed tags second, because the
                    // OpenTag pattern also fully matches "</b>" and "<br/>".
                    matchString.matches(WebTagPattern.CloseTag.rawValue.toRegex()) -> {
                        // Reuses the index of the latest unclosed open tag, so "<b>x</b>" becomes
                        // "<0>x</0>". A close tag with no open tag stays unchanged.
                        openTagIndexInsertionPoints.lastOrNull()?.let { openIndex ->
                            val closeTagReplacement = "</$openIndex>"
                            // The hash prefix keeps equal placeholders in different strings apart,
                            // e.g. key "h1_</0>" maps to "</b>".
                            tagMap["${hash}_$closeTagReplacement"] = matchString
                            currentInput = currentInput.replaceRange(range, closeTagReplacement)
                            openTagIndexInsertionPoints.removeAt(openTagIndexInsertionPoints.lastIndex)
                        }
                    }
                    matchString.matches(WebTagPattern.SelfClosed.rawValue.toRegex()) -> {
                        // Self-closed tags use up an index but never wait for a close tag, e.g.
                        // "a<br/>b<i>c</i>" gives "a<0/>b<1>c</1>".
                        val tagReplacement = "<$index/>"
                        tagMap["${hash}_$tagReplacement"] = matchString
                        currentInput = currentInput.replaceRange(range, tagReplacement)
                        index++
                    }
                    matchString.matches(WebTagPattern.OpenTag.rawValue.toRegex()) -> {
                        val openTagReplacement = "<$index>"
                        tagMap["${hash}_$openTagReplacement"] = matchString
                        currentInput = currentInput.replaceRange(range, openTagReplacement)
                        openTagIndexInsertionPoints.add(index)
                        index++
                    }
                    else -> Unit
                }
                searchFrom = end + 1 + currentInput.length - lengthBefore
            }
        }

        return currentInput
    }

    /// Restores original strings from response while restoring original markup.
    ///
    /// Uses the map of pairs to restore the original markup from the returned translatable strings.
    /// Each key in tagMap is prefixed with the hash of its string.
    /// Replaces all indexed markup tags with the original tag and adds the result to the strings map.
    ///
    /// - Returns: A map of all translatable strings keyed by their hash
    fun restoreTags(indexedStrings: Map<String, String>): Map<String, String> {
        val strings = mutableMapOf<String, String>()
        for ((hash, string) in indexedStrings) {
            var currentString = string
            val regex = WebTagPattern.OpenOrCloseOrSelfClosedTag.rawValue.toRegex()
            // Placeholders with no entry for this hash are left as they are in the result.
            for (matchResult in regex.findAll(string)) {
                val matchString = matchResult.value
                val originalTag = tagMap["${hash}_$matchString"]
                originalTag?.let {
                    // Replaces every occurrence, so a placeholder repeated by the translation is
                    // restored each time.
                    currentString = currentString.replace(matchString, it)
                }
            }
            strings[hash] = currentString
        }

        return strings
    }
}
