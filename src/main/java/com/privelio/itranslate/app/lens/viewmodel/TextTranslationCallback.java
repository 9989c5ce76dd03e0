/*
 * Wraps a callback for a TextTranslator result: handleResult takes the TextTranslationResult,
 * pulls out the target side's text and hands only that string to the wrapped Function1.
 * LensViewModel's handlers therefore receive plain translated text instead of the result object.
 */
package com.privelio.itranslate.app.lens.viewmodel;

import com.cynolor.translationkit.translation.TextTranslationResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class TextTranslationCallback extends Lambda implements Function1 {
    final Function1 callback;

    @Override
    public Object invoke(Object p1) {
        this.handleResult((TextTranslationResult)p1);
        return Unit.INSTANCE;
    }

    public final void handleResult(TextTranslationResult result) {
        Intrinsics.checkParameterIsNotNull(result, "result");
        this.callback.invoke(result.getTarget().getText());
    }

    TextTranslationCallback(Function1 callback) {
        super(1);
        this.callback = callback;
    }
}
