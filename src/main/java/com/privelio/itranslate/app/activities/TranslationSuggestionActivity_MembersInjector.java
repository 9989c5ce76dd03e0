/*
 * Two independent static setters place a DialectDataSource and an HttpTranslator into
 * TranslationSuggestionActivity's fields. Neither reads the other, so their call order does not
 * matter.
 */
package com.privelio.itranslate.app.activities;

import com.cynolor.translationkit.dialects.DialectDataSource;
import com.cynolor.translationkit.translation.HttpTranslator;

import dagger.MembersInjector;

public abstract class TranslationSuggestionActivity_MembersInjector implements MembersInjector {
  public static void injectDialects(TranslationSuggestionActivity instance,
      DialectDataSource dialectDataSource) {
    instance.dialectDataSource = dialectDataSource;
  }

  public static void injectTranslationService(TranslationSuggestionActivity instance,
      HttpTranslator translationApiClient) {
    instance.translationApiClient = translationApiClient;
  }
}
