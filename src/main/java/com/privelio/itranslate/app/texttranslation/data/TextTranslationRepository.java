/*
 * Declares a suspending translation lookup: given text, source and target dialects and an int
 * count, it delivers a list of Completion values through the continuation.
 */
package com.privelio.itranslate.app.texttranslation.data;

import com.cynolor.translationkit.dialects.Dialect;

import com.privelio.itranslate.app.model.Completion;
import java.util.List;
import kotlin.coroutines.Continuation;

public interface TextTranslationRepository {
    Object translate(String text, Dialect source, Dialect target, int count, Continuation<? super List<Completion>> continuation);
}
