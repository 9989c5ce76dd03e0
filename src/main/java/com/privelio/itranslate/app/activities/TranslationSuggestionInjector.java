/*
 * Writes a DialectManager into dialectDataSource and a TranslationApiClient into
 * translationApiClient on a TranslationSuggestionActivity, as two independent direct assignments.
 */
package com.privelio.itranslate.app.activities;

import com.cynolor.translationkit.dialects.DialectManager;
import com.cynolor.translationkit.translation.TranslationApiClient;

public final class TranslationSuggestionInjector {

    public static void injectDialects(
            TranslationSuggestionActivity instance,
            DialectManager dialectDataSource) {
        instance.dialectDataSource = dialectDataSource;
    }

    public static void injectTranslator(
            TranslationSuggestionActivity instance,
            TranslationApiClient translationApiClient) {
        instance.translationApiClient = translationApiClient;
    }
}
