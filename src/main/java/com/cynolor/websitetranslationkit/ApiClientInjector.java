/*
 * Sets a WebsiteTranslationFragment's translationApiClient field directly, replacing any client it
 * already held.
 */
package com.cynolor.websitetranslationkit;

import com.cynolor.translationkit.translation.TranslationApiClient;

public final class ApiClientInjector {
    public static void injectApiClient(WebsiteTranslationFragment receiver, TranslationApiClient translationApiClient) {
        receiver.translationApiClient = translationApiClient;
    }
}
