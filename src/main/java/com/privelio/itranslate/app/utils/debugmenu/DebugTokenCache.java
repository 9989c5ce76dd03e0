/*
 * A process-wide cache for one string value that expires four hours after it is stored.
 */
package com.privelio.itranslate.app.utils.debugmenu;

import java.util.concurrent.TimeUnit;

public final class DebugTokenCache {
    public static final DebugTokenCache INSTANCE = new DebugTokenCache();
    private static final long CACHE_DURATION_MS = TimeUnit.HOURS.toMillis(4);
    private static long cachedAt;
    private static String cachedValue;

    private DebugTokenCache() {
    }

    public final String getCachedValue() {
        // Before any putValue, cachedAt is 0, so this returns null. For a value stored at T, a
        // read at T+3h returns it, a read at exactly T+4h still returns it, and a read at T+5h
        // returns null.
        if (cachedAt + CACHE_DURATION_MS >= System.currentTimeMillis()) {
            return cachedValue;
        }
        return null;
    }

    public final void putValue(String str) {
        cachedValue = str;
        cachedAt = System.currentTimeMillis();
    }
}
