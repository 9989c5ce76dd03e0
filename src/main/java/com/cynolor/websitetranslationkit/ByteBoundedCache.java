package com.cynolor.websitetranslationkit;

import com.cynolor.translationkit.translation.KeyValueCache;

public final class ByteBoundedCache<T, U> implements KeyValueCache<T, U> {
    public static final Companion Companion = new Companion(null);
    /**
     * 10485760 is 10 × 1024 × 1024, passed as the bound to the backing cache.
     */
    private static final int MAX_SIZE_BYTES = 10485760;
    /**
     * Each instance builds its own backing cache, so the bound applies per instance and is not
     * shared.
     */
    private final f.e.e_2<T, U> cache = new f.e.e_2<>(MAX_SIZE_BYTES);

    @Override // com.cynolor.translationkit.translation.KeyValueCache
    public U get(T key) {
        return this.cache.get(key);
    }

    @Override // com.cynolor.translationkit.translation.KeyValueCache
    public void put(T key, U value) {
        this.cache.put(key, value);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.c0.d.j_2 marker) {
            this();
        }
    }
}
