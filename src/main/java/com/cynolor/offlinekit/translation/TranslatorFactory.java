package com.cynolor.offlinekit.translation;

import com.cynolor.translationkit.dialects.DialectPair;

import kotlin.s;

/**
 * Creates a translator for the given dialect pair.
 */
public interface TranslatorFactory {
    s createTranslator(final DialectPair dialectPair);
}
