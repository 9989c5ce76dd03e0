/*
 * Casts each invoke argument to Dialect and forwards it, with the view model stored at
 * construction, to TextTranslationViewModel.bridgeOnSpeechDialect, returning that call's result. A
 * wrong argument type fails at the cast.
 */
package com.privelio.itranslate.app.texttranslation;

import com.cynolor.translationkit.dialects.Dialect;

public final class DialectUpdateAdapter implements kotlin.jvm.functions.l {
    public final TextTranslationViewModel viewModel;

    public DialectUpdateAdapter(TextTranslationViewModel textTranslationViewModel) {
        this.viewModel = textTranslationViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        return TextTranslationViewModel.bridgeOnSpeechDialect(this.viewModel, (Dialect) obj);
    }
}
