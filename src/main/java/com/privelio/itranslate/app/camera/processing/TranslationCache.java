/*
 * Adapts an androidx LruCache to the KeyValueCache interface, passing get and put straight
 * through; when the cache is full, the least recently used entries are dropped first.
 */
package com.privelio.itranslate.app.camera.processing;

import androidx.collection.LruCache;

import com.cynolor.translationkit.translation.KeyValueCache;

public final class TranslationCache<T, U> implements KeyValueCache<T, U> {
    private static final int MAX_CACHE_SIZE;
    /**
     * With no sizeOf override, LruCache counts each entry as 1, so the limit is 10,485,760 entries
     * rather than bytes.
     */
    private final LruCache<T, U> cache = new LruCache<>(TranslationCache.MAX_CACHE_SIZE);

    static {
        MAX_CACHE_SIZE = 10 * 1024 * 1024;
    }

    @Override
    public U get(T key) {
        // Returns null for a key that is absent or has been evicted.
        return cache.get(key);
    }

    @Override
    public void put(T key, U value) {
        cache.put(key, value);
    }
}
