/*
 * Keeps text translation results in an in-process map keyed by string, so a repeated request can
 * be answered from memory; entries are never removed.
 */
package com.cynolor.translationkit.translation

import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.translation.Translator.TranslationCache
import com.cynolor.translationkit.translation.Translator.TranslationCacheMatch

class MemoryTranslationCache : TranslationCache {
    private var cache: LinkedHashMap<String, TextTranslationResult> =
        LinkedHashMap()

    override fun putText(key: String, translation: TextTranslationResult) {
        // The first result stored under a key wins, and a later putText with the same key is
        // ignored.
        if (!cache.containsKey(key)) {
            cache[key] = translation
        }
    }

    override fun getText(key: String): TextTranslationResult? = this.cache[key]

    override fun storeMultipart(translation: MultipartTranslationResult) {}

    override fun lookup(data: Map<String, String>, source: Dialect, target: Dialect): TranslationCacheMatch {
        return TranslationCacheMatch(mapOf(), data)
    }
}
