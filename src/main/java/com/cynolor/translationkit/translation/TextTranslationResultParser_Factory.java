/*
 * Supplies TextTranslationResultParser instances to Dagger, building each one from a
 * DialectProvider fetched through a stored provider. Both create overloads lead to the same
 * constructor; the javax.inject variant is first adapted with Providers.asDaggerProvider.
 */
package com.cynolor.translationkit.translation;

import dagger.internal.Factory;
import dagger.internal.Providers;

import javax.inject.Provider;

public final class TextTranslationResultParser_Factory implements Factory<TextTranslationResultParser> {
  private final dagger.internal.Provider<TextTranslationResultParser.DialectProvider> dialectProvider;

  public TextTranslationResultParser_Factory(
      dagger.internal.Provider<TextTranslationResultParser.DialectProvider> dialectProvider) {
    this.dialectProvider = dialectProvider;
  }

  @Override
  public TextTranslationResultParser get() {
    // The provider is called on every get, so each call builds a new parser; no instance is cached
    // here.
    return newInstance(dialectProvider.get());
  }

  public static TextTranslationResultParser_Factory create(
      dagger.internal.Provider<TextTranslationResultParser.DialectProvider> dialectProvider) {
    return new TextTranslationResultParser_Factory(dialectProvider);
  }

  public static TextTranslationResultParser_Factory create(
      Provider<TextTranslationResultParser.DialectProvider> dialectProvider) {
    // Wraps the javax.inject provider so it matches the constructor's parameter type.
    return new TextTranslationResultParser_Factory(Providers.asDaggerProvider(dialectProvider));
  }

  public static TextTranslationResultParser newInstance(
      TextTranslationResultParser.DialectProvider dialectProvider) {
    return new TextTranslationResultParser(dialectProvider);
  }
}
