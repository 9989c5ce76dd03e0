/*
 * Stores single-text translation results in memory, keyed by the source text alone, while
 * multipart results and batch lookups bypass it. put and get share the results map, and no method
 * here removes entries.
 */
package com.cynolor.translationkit.translation;

import com.cynolor.translationkit.dialects.Dialect;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.c0.d.q;
import kotlin.y.i0;

public final class ResultCache implements Translator.TranslationCache {
    /**
     * Insertion-ordered map from source text to result; dialects are not part of the key, so the
     * same text in two language pairs shares one entry.
     */
    private LinkedHashMap<String, TextTranslationResult> results = new LinkedHashMap<>();

    @Override // com.cynolor.translationkit.translation.Translator.TranslationCache
    public void put(String text, TextTranslationResult translation) {
        q.e(text, "text");
        q.e(translation, "translation");
        // The first result stored for a text wins: a later put with the same text is ignored, even
        // if its translation differs.
        if (!this.results.containsKey(text)) {
            this.results.put(text, translation);
        }
    }

    @Override // com.cynolor.translationkit.translation.Translator.TranslationCache
    public TextTranslationResult get(String text) {
        q.e(text, "text");
        // Returns null when the text was never stored.
        return this.results.get(text);
    }

    // Multipart results are not cached.
    @Override // com.cynolor.translationkit.translation.Translator.TranslationCache
    public void putMultipart(MultipartTranslationResult translation) {
        q.e(translation, "translation");
    }

    // Never matches: every text is reported as still to be translated.
    @Override // com.cynolor.translationkit.translation.Translator.TranslationCache
    public Translator.TranslationCacheMatch match(Map<String, String> texts, Dialect source, Dialect target) {
        q.e(texts, "texts");
        q.e(source, "source");
        q.e(target, "target");
        return new Translator.TranslationCacheMatch(i0.h(), texts);
    }
}
