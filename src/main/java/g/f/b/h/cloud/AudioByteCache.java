/*
 * Keeps synthesized audio in memory, keyed by string, behind the AudioStore interface. Reads and
 * writes go through one cache object created with a 10485760-byte limit (10 × 1024 × 1024).
 */
package g.f.b.h.cloud;

import app.speech2.AudioStore;

import f.e.e_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AudioByteCache implements AudioStore {
    // Nested Classes
    public static final class Companion {
        private Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    // Fields
    private final e_2<String, byte[]> cache;

    // Companion fields / functions
    private static final int MAX_SIZE_BYTES = 10485760;
    public static final AudioByteCache.Companion Companion = new AudioByteCache.Companion(null);

    // Methods
    @Override
    public void fetchAudio(String key, Function1<? super byte[], Unit> onCompletion, Function1<? super Error, Unit> onError) {
        // An empty key is rejected before any lookup, so only the error path runs and onCompletion
        // does not.
        if (key.length() == 0) {
            onError.invoke(new Error("Key is null or empty"));
            return;
        }
        byte[] byteArray = cache.get(key);
        // onError runs on a miss, and also when onCompletion itself returns null; a hit whose
        // callback returns a value ends here.
        Object result = byteArray == null ? null : onCompletion.invoke(byteArray);
        if (result == null) {
            result = onError.invoke(new Error("No Key found"));
        }
    }

    @Override
    public void saveAudio(String key, byte[] byteArray) {
        // Empty keys and empty arrays are dropped without notice, so a later fetch for that key
        // misses.
        if (key.length() == 0) {
            return;
        }
        if (byteArray.length == 0) {
            return;
        }
         cache.put(key, byteArray);
    }

    public AudioByteCache() {
        super();
        cache = new e_2<>(MAX_SIZE_BYTES);
    }
}
