/*
 * Wraps LanguageKey.fromValue as a function object, giving null when no key matches.
 */
package com.cynolor.translationkit.dialects

object LanguageKeyParser : (String) -> LanguageKey? {
    override fun invoke(string: String): LanguageKey? = LanguageKey.fromValue(string)
}
