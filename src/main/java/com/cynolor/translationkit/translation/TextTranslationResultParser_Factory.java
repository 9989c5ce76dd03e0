package com.cynolor.translationkit.translation;

import dagger.internal.f;
import dagger.internal.g;

import javax.inject.Provider;

/**
 * Builds a new TextTranslationResultParser on every get(), reading the dialect source each time.
 */
public final class TextTranslationResultParser_Factory implements f<TextTranslationResultParser> {
  private final f<TextTranslationResultParser.DialectProvider> dialectProvider;

  public TextTranslationResultParser_Factory(
      f<TextTranslationResultParser.DialectProvider> dialectProvider) {
    this.dialectProvider = dialectProvider;
  }

  @Override
  public TextTranslationResultParser get() {
    return newInstance(dialectProvider.get());
  }

  public static TextTranslationResultParser_Factory create(
      f<TextTranslationResultParser.DialectProvider> dialectProvider) {
    return new TextTranslationResultParser_Factory(dialectProvider);
  }

  /**
   * This overload accepts a javax.inject.Provider and passes it through g.a, so both create paths
   * yield the same factory type.
   */
  public static TextTranslationResultParser_Factory create(
      Provider<TextTranslationResultParser.DialectProvider> dialectProvider) {
    return new TextTranslationResultParser_Factory(g.a(dialectProvider));
  }

  public static TextTranslationResultParser newInstance(
      TextTranslationResultParser.DialectProvider dialectProvider) {
    return new TextTranslationResultParser(dialectProvider);
  }
}
