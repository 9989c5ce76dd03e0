/*
 * Function object that lazily splits a string at each hyphen, so "en-us" yields "en" and "us".
 */
package com.cynolor.translationkit.dialects

object WordSplitter : (String) -> Sequence<String> {
    override fun invoke(string: String): Sequence<String> = string.splitToSequence(
        '-'
    )
}
