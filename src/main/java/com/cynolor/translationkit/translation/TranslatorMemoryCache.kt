/*
 * Caches single-text results in an in-memory map by key; multipart storing does nothing, and
 * lookup returns an empty map beside the unchanged input.
 */
package com.cynolor.translationkit.translation

import com.cynolor.translationkit.dialects.Dialect

class TranslatorMemoryCache : Translator.TranslationCache {
    private var cache = LinkedHashMap<String, TextTranslationResult>()

    override fun putText(key: String, translation: TextTranslationResult) {
        // The first result stored under a key stays, and later puts for that key are dropped.
        if (!cache.containsKey(key)) {
            cache[key] = translation
        }
    }

    override fun getText(key: String): TextTranslationResult? {
        return cache[key]
    }

    override fun storeMultipart(translation: MultipartTranslationResult) {
        // not implemented
    }

    override fun lookup(
            data: Map<String, String>,
            source: Dialect,
            target: Dialect): Translator.TranslationCacheMatch {
        // not implemented
        return Translator.TranslationCacheMatch(emptyMap(), data)
    }
}
