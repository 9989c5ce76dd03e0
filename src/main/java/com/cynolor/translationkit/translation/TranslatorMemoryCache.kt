package com.cynolor.translationkit.translation

import com.cynolor.translationkit.dialects.Dialect

class TranslatorMemoryCache : Translator.Cache {
    private var cache = LinkedHashMap<String, TextTranslationResult>()

    override fun put(key: String, translation: TextTranslationResult) {
        // The first entry stored under a key wins, and later puts with that key are ignored.
        // Nothing is ever evicted.
        if (!cache.containsKey(key)) {
            cache[key] = translation
        }
    }

    override fun get(key: String): TextTranslationResult? {
        return cache[key]
    }

    override fun putMultipart(translation: MultipartTranslationResult) {
        // not implemented
    }

    /**
     * Always returns an empty map plus the input data unchanged.
     */
    override fun match(
            data: Map<String, String>,
            source: Dialect,
            target: Dialect): Translator.TranslationCacheMatch {
        // not implemented
        return Translator.TranslationCacheMatch(emptyMap(), data)
    }
}
