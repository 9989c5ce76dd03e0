/*
 * Casts each invoke argument to Exception and hands it to the static
 * TextTranslationViewModel.bridgeIgnoreError. It keeps no state and no view model.
 */
package com.privelio.itranslate.app.texttranslation;

public final class ExceptionAdapter implements kotlin.jvm.functions.l {
    public ExceptionAdapter() {
    }

    @Override
    public final Object invoke(Object obj) {
        return TextTranslationViewModel.bridgeIgnoreError((Exception) obj);
    }
}
