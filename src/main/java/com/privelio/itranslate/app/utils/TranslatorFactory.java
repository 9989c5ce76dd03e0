/*
 * A Kotlin zero-argument function that builds a new, empty ResultCache on each invocation. It
 * serves as the initializer for TranslationManager's lazy result cache.
 */
package com.privelio.itranslate.app.utils;

import com.cynolor.translationkit.translation.ResultCache;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class TranslatorFactory extends Lambda<ResultCache> implements Function0<ResultCache> {
    public static final TranslatorFactory INSTANCE = new TranslatorFactory();

    TranslatorFactory() {
        // The arity is zero because invoke takes no arguments.
        super(0);
    }

    @Override
    public final ResultCache invoke() {
        return new ResultCache();
    }
}
