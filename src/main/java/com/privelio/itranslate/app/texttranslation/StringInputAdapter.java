/*
 * Casts each invoke argument to String and passes it, together with the block stored at
 * construction, to TextTranslationViewModel.invokeWithError, returning that call's result.
 */
package com.privelio.itranslate.app.texttranslation;

public final class StringInputAdapter implements kotlin.jvm.functions.l {
    public final kotlin.jvm.functions.l block;

    public StringInputAdapter(kotlin.jvm.functions.l action) {
        this.block = action;
    }

    @Override
    public final Object invoke(Object obj) {
        return TextTranslationViewModel.invokeWithError(this.block, (String) obj);
    }
}
