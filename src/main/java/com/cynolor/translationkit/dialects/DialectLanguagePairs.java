/*
 * Exposes a map from string keys to lists of LanguageKey pairs, built once by
 * CountryLanguagePairs.INSTANCE on the first call and returned again on later calls.
 */
package com.cynolor.translationkit.dialects;

import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;

public final class DialectLanguagePairs {
    // Built lazily on first access.
    private static final Lazy languagePairsHolder = LazyKt.lazy(CountryLanguagePairs.INSTANCE);

    public static final Map<String, List<Pair<LanguageKey, LanguageKey>>> getLanguagePairs() {
        return (Map) languagePairsHolder.getValue();
    }
}
