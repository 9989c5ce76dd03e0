package com.cynolor.websitetranslationkit;

import com.cynolor.translationkit.translation.TranslationApiClient;

public final class JalvaTroActivity_MembersInjector {
    /**
     * Writes the activity's field directly, so that field cannot be private.
     */
    public static void injectTranslationApiClient(JalvaTroActivity instance, TranslationApiClient translationApiClient) {
        instance.translationApiClient = translationApiClient;
    }
}
