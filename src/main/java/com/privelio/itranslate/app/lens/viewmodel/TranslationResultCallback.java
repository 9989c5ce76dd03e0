/*
 * Does the same for a BatchTranslator result: handleResult passes result.getTarget().getTexts() to
 * the wrapped Function1. LensViewModel's handlers read that value as a map from the keys they sent
 * to the translated strings.
 */
package com.privelio.itranslate.app.lens.viewmodel;

import com.cynolor.translationkit.translation.BatchTranslationResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class TranslationResultCallback extends Lambda implements Function1 {
    final Function1 callback;

    @Override
    public Object invoke(Object p1) {
        this.handleResult((BatchTranslationResult)p1);
        return Unit.INSTANCE;
    }

    public final void handleResult(BatchTranslationResult result) {
        Intrinsics.checkParameterIsNotNull(result, "result");
        this.callback.invoke(result.getTarget().getTexts());
    }

    TranslationResultCallback(Function1 callback) {
        super(1);
        this.callback = callback;
    }
}
