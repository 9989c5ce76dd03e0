package com.privelio.itranslate.app.texttranslation.data;

import com.cynolor.translationkit.dialects.Dialect;

import kotlin.coroutines.e;

public interface TextTranslationRepository {
    /**
     * Source comes before target. Passing them swapped translates in the opposite direction.
     */
    Object translate(String text, Dialect source, Dialect target, int count, e continuation);
}
