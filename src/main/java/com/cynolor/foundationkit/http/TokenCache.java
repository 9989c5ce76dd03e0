/*
 * Process-wide holder of one token that expires four hours after it was last set; the state is
 * static, so every caller shares it.
 */
package com.cynolor.foundationkit.http;

import java.util.concurrent.TimeUnit;

/**
 * Manages the one and only token.
 */
public final class TokenCache {
    public static final TokenCache INSTANCE = new TokenCache();
    private static final long VALIDITY_MILLIS = TimeUnit.HOURS.toMillis(4);
    private static String token;
    private static long savedAtMillis;

    private TokenCache() {
    }

    public final String getToken() {
        long timeout =  savedAtMillis + VALIDITY_MILLIS;
        // Before any setToken, savedAtMillis is 0, so timeout is four hours past the epoch and
        // null comes back.
        if (timeout >= System.currentTimeMillis()) {
            return token;
        } else {
            return null;
        }
    }

    public final void setToken(String token) {
        TokenCache.token = token;
        savedAtMillis = System.currentTimeMillis();
    }
}
