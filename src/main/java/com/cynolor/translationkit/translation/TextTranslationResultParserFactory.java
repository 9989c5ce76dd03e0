/*
 * Builds TextTranslationResultParser instances as a Dagger factory. get() reads the
 * DialectProvider from its provider on every call and passes it to newInstance, so each get()
 * yields a new parser. create and newInstance are static shortcuts for building the factory and
 * the parser directly.
 */
package com.cynolor.translationkit.translation;

import javax.inject.Provider;

public final class TextTranslationResultParserFactory implements dagger.internal.Factory<TextTranslationResultParser> {
    private final Provider<TextTranslationResultParser.DialectProvider> parserBuilderProvider;

    public TextTranslationResultParserFactory(Provider<TextTranslationResultParser.DialectProvider> provider) {
        this.parserBuilderProvider = provider;
    }

    public static TextTranslationResultParserFactory create(Provider<TextTranslationResultParser.DialectProvider> provider) {
        return new TextTranslationResultParserFactory(provider);
    }

    public static TextTranslationResultParser newInstance(TextTranslationResultParser.DialectProvider dialectProvider) {
        return new TextTranslationResultParser(dialectProvider);
    }

    @Override
    public TextTranslationResultParser get() {
        return newInstance(this.parserBuilderProvider.get());
    }
}
