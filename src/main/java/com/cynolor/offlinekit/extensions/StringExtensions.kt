package com.cynolor.offlinekit.extensions

import timber.itranslate.TimberLogger
import kotlin.math.roundToInt

/**
 * Attempts to merge two strings at the overlap.
 *
 * @param overlap specify the number of characters to use for the overlapping part.
 * @param minLength specify the minimum length that the overlap must have
 *
 * @return the merged string, or `null` if there was no useful overlap.
 *         Note if other is null or empty, we simply return `this`.
 */
internal fun String.mergeWithOverlap(other: String?, overlap: Int = -1, minLength: Int = 4): String? {
    // An empty receiver returns other, or "" when other is null. Null is returned only when no
    // long enough overlap is found.
    if (isEmpty()) return other ?: ""
    if (other.isNullOrEmpty()) return this
    if (this == other) return this

    // A zero overlap just concatenates, with no search.
    if (overlap == 0) {
        return this + other
    }

    try {
        // attempt to find some overlap so that we can merge at some common substring
        val overlapLength: Int = if (overlap < 0) {
            // try to find a suitable overlap, use factor of 120%
            (other.length * 1.2).roundToInt()
        } else {
            // an explicit overlap was given
            overlap
        }
        // Only the tail of this, about 1.2 times other's length, is searched. For example, this of
        // 50 chars and other of 10 give overlapLength 12, so the tail starts at index 38; a
        // negative start falls back to the whole string.
        val firstPartLength = this.length - overlapLength
        val firstPart = this.substring(if (firstPartLength < 0) 0 else firstPartLength)
        val commonSubstring = firstPart.longestCommonSubstring(other)
        // The match must be strictly longer than minLength, so the default of 4 needs at least 5
        // shared characters.
        val overlapFound = commonSubstring.length > minLength

        // Keeps this up to the last occurrence of the common part, then the common part, then
        // other after its first occurrence. For example, "hello wonderful" and "wonderful world"
        // give "hello wonderful world".
        if (overlapFound) {
            // yes we found the right string, use it!
            val mergedString = (this.removeRange(this.lastIndexOf(commonSubstring), this.length)
                    + commonSubstring
                    + other.removeRange(0, other.indexOf(commonSubstring) + commonSubstring.length))

            return mergedString
        }
    } catch (e: Exception) {
        // Any failure is logged and falls through to null.
        TimberLogger.logError(e)
    }

    return null
}

/**
 * Returns the longest common substring.
 *
 * The search is case-sensitive if [ignoreCase] is true (the default); otherwise both strings are lowercased before comparing.
 */
internal fun String.longestCommonSubstring(other: String, ignoreCase: Boolean = true): String {
    var longestString = ""
    val grrThis = this
    val grrOther = if (ignoreCase) other else other.lowercase()
    // Every substring of this is tested against other, so cost grows steeply with length. The
    // inner range is empty when i equals length.
    for (i in 0..this.length) {
        for (j in (i + 1)..this.length) {
            val ss = when {
                ignoreCase -> grrThis.substring(i, j)
                else -> grrThis.substring(i, j).lowercase()
            }
            // Only strictly longer matches replace the current one, so on ties the earliest start
            // wins. Returns "" when nothing is shared.
            if (ss.length > longestString.length && grrOther.contains(ss)) {
                longestString = ss
            }
        }
    }

    return longestString
}

/**
 * Removes all punctuation characters, e.g. for ['a.','a,','a!','a?'] just returns 'a'.
 */
fun String.removePunctuation(): String {
    // Characters are removed anywhere in the string, not only at word ends, so "e-mail" becomes
    // "email".
    val punctuationChars = listOf('.', ',', '-', ':', ';', '–',
            '—',
            '-', '?', '!', '\'', '¿', '¡', '。', '、', '‧', '，', '！', '？', '；', '：', '…', '～', '؟', '،')

    var result = this
    punctuationChars.forEach { char ->
        result = result.replace(char.toString(), "")
    }

    return result
}

/**
 * Collapses whitespace i.e. multiple whitespace characters to a single whitespace.
 */
internal fun String.collapseWhitespace(): String {
    // Tabs and newlines count as whitespace. Leading and trailing runs become one space and are
    // not trimmed.
    return this.replace("\\s+".toRegex(), " ")
}

/**
 * Splits after each stop and keeps the stop; the last character always closes a sentence. For
 * example, "Hi!! Ok" gives ["Hi!!", "Ok"], and an empty string gives an empty list.
 */
internal fun String.splitSentences(): List<String> {
    val splitCharacters = listOf('.', '?', '!', '؟', '۔', '。', '？', '！')
    val sentences = mutableListOf<String>()
    var lastStop = 0

    this.forEachIndexed { index, c ->
        if (splitCharacters.contains(c) || index == this.length - 1) {
            val sentence = this.substring(lastStop, index + 1)

            // a stop right after the previous one is appended to the previous sentence
            if (lastStop == index && sentences.isNotEmpty() && (splitCharacters.contains(c) || c.isWhitespace())) {
                // The appended stop is not trimmed and joins the previous sentence.
                sentences[sentences.lastIndex] = "${sentences.last()}$sentence"
            } else {
                sentences.add(sentence.trim())
            }

            lastStop = index + 1
        }

        if (index == this.length - 1 && lastStop == 0) {
            val sentence = this.substring(lastStop, index + 1)
            sentences.add(sentence.trim())
        }
    }
    return sentences
}
