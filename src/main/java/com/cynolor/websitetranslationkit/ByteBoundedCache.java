/*
 * A key-value cache built on Android's LruCache that limits total size by an estimated byte count
 * rather than by entry count. Once the estimate passes the cap, it evicts the least recently used
 * entries.
 */
package com.cynolor.websitetranslationkit;

import android.util.LruCache;

import com.cynolor.translationkit.translation.KeyValueCache;

public final class ByteBoundedCache<T, U> implements KeyValueCache<T, U> {
    public static final Companion Companion = new Companion(null);
    /**
     * A cap of 10485760 estimated bytes, that is 10 MiB, shared by keys and values.
     */
    private static final int MAX_SIZE_BYTES = 10485760;
    private final LruCache<T, U> cache = new LruCache<T, U>(MAX_SIZE_BYTES) {
        @Override
        protected int sizeOf(T key, U value) {
            // Entry weight example: key "hello" counts 10 and a 20-byte array counts 20, giving
            // 30. Entries of other types weigh at least 1, so every entry counts toward the cap.
            return Math.max(1, byteSize(key) + byteSize(value));
        }
    };

    private static int byteSize(Object o) {
        if (o instanceof CharSequence) {
            return ((CharSequence) o).length() * 2;
        }
        if (o instanceof byte[]) {
            return ((byte[]) o).length;
        }
        return 1;
    }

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

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
