/*
 * Sets the translation API client on a WebsiteTranslationActivity by assigning its field directly,
 * with no checks.
 */
package com.cynolor.websitetranslationkit;

import com.cynolor.translationkit.translation.TranslationApiClient;

public final class WebsiteTranslationActivity_MembersInjector {
    public static void injectTranslationApiClient(WebsiteTranslationActivity instance, TranslationApiClient translationApiClient) {
        instance.translationApiClient = translationApiClient;
    }
}
