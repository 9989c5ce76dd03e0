/*
 * Keeps text results and multipart translations in two key-value stores. Text results are stored
 * under a key that the caller supplies. Multipart translations are grouped by source and target
 * dialect, and each group is a map from entry key to translated text that storeMultipart extends
 * and lookup reads.
 */
package com.cynolor.translationkit.translation

import com.cynolor.translationkit.dialects.Dialect
import java.util.HashMap

class TranslationCache(
    private val text: KeyValueStore,
    private val multipart: KeyValueStore
) : Translator.TranslationCache {

    override fun putText(key: String, translation: TextTranslationResult) {
        text.put(key, translation)
    }

    override fun getText(key: String): TextTranslationResult? {
        return text.get(key) as TextTranslationResult?
    }

    private fun combineKeys(source: Dialect, target: Dialect): String {
        return source.key.value + target.key.value
    }

    override fun storeMultipart(translation: MultipartTranslationResult) {
        val key = combineKeys(translation.source.dialect, translation.target.dialect)
        val hm = HashMap<String, String>()
        val cached = multipart.get(key) as Map<String, String>? ?: mapOf<String, String>()
        hm.putAll(cached)
        // New values overwrite earlier ones for the same key, and keys already in the group but
        // absent from this result are kept.
        for (entry in translation.target.data.entries) {
            hm.put(entry.key, entry.value)
        }
        multipart.put(key, hm)
    }

    override fun lookup(data: Map<String, String>, source: Dialect, target: Dialect): Translator.TranslationCacheMatch {
        return combineKeys(source, target).let { key ->
            val cached = multipart.get(key) as Map<String, String>? ?: mapOf<String, String>()
            val hits = HashMap<String, String>()
            val missing = HashMap<String, String>()

            // Every requested entry starts out missing. Each one found in the cached group moves
            // to hits, where it carries the cached translation.
            missing.putAll(data)

            for (k in data.keys) {
                val value = cached.get(k)
                if (value != null) {
                    hits.put(k, value)
                    missing.remove(k)
                }
            }
            Translator.TranslationCacheMatch(hits, missing)
        }
    }
}
