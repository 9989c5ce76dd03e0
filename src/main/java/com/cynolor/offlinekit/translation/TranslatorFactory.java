/*
 * Declares the hook that builds a Kotlin Pair of two translation packs for one dialect pair.
 */
package com.cynolor.offlinekit.translation;

import com.cynolor.translationkit.dialects.DialectPair;

import kotlin.Pair;

public interface TranslatorFactory {
    Pair<TranslationPackBase, TranslationPackBase> createTranslator(final DialectPair dialectPair);
}
