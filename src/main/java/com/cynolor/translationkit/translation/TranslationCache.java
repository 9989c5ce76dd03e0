/*
 * Backs translator caching with two key-value stores. Text results are kept under keys the caller
 * builds, and multipart target entries under a key formed from the source and target dialect keys.
 * Multipart writes merge into whatever is already stored for that dialect pair. match splits the
 * requested data into entries found there and entries still missing.
 */
package com.cynolor.translationkit.translation;

import com.cynolor.translationkit.dialects.Dialect;

import java.util.HashMap;
import java.util.Map;

import kotlin.y.i0;

public final class TranslationCache implements Translator.Cache {
    private final KeyValueCache<String, Map<String, String>> multipartCache;
    private final KeyValueCache<String, TextTranslationResult> textCache;

    public TranslationCache(KeyValueCache<? super String, TextTranslationResult> text, KeyValueCache<? super String, Map<String, String>> multipart) {
        kotlin.c0.d.q.e(text, "text");
        kotlin.c0.d.q.e(multipart, "multipart");
        this.textCache = (KeyValueCache<String, TextTranslationResult>) text;
        this.multipartCache = (KeyValueCache<String, Map<String, String>>) multipart;
    }

    /**
     * Concatenates the two dialect key values with no separator in between. For example, keys "en"
     * and "de" give "ende".
     */
    private final String cacheKey(Dialect source, Dialect target) {
        return source.getKey().getValue() + target.getKey().getValue();
    }

    @Override
    public void put(String key, TextTranslationResult translation) {
        kotlin.c0.d.q.e(key, "key");
        kotlin.c0.d.q.e(translation, "translation");
        this.textCache.put(key, translation);
    }

    @Override
    public TextTranslationResult get(String key) {
        kotlin.c0.d.q.e(key, "key");
        return this.textCache.get(key);
    }

    /**
     * Copies the stored map into a new HashMap and lays the target entries over it, so new values
     * win on duplicate keys and older keys stay. Example: stored {a:1,b:2} with target {b:3,c:4}
     * gives {a:1,b:3,c:4}. Source values are never stored.
     */
    @Override
    public void putMultipart(MultipartTranslationResult translation) {
        kotlin.c0.d.q.e(translation, "translation");
        String key = cacheKey(translation.getSource().getDialect(), translation.getTarget().getDialect());
        HashMap<String, String> hashMap = new HashMap<>();
        Map<String, String> map = this.multipartCache.get(key);
        if (map == null) {
            map = i0.h();
        }
        hashMap.putAll(map);
        for (Map.Entry<String, String> entry : translation.getTarget().getData().entrySet()) {
            hashMap.put(entry.getKey(), entry.getValue());
        }
        this.multipartCache.put(key, hashMap);
    }

    @Override
    public Translator.TranslationCacheMatch match(Map<String, String> data, Dialect source, Dialect target) {
        kotlin.c0.d.q.e(data, "data");
        kotlin.c0.d.q.e(source, "source");
        kotlin.c0.d.q.e(target, "target");
        String key = cacheKey(source, target);
        Map<String, String> cached = this.multipartCache.get(key);
        if (cached == null) {
            cached = i0.h();
        }
        Map<String, String> hits = new HashMap<>();
        HashMap<String, String> missing = new HashMap<>();
        missing.putAll(data);
        for (String dataKey : data.keySet()) {
            String value = cached.get(dataKey);
            // A key whose cached value is null stays in missing.
            if (value != null) {
                hits.put(dataKey, value);
                missing.remove(dataKey);
            }
        }
        return new Translator.TranslationCacheMatch(hits, missing);
    }
}
