/*
 * Casts the invoke argument to TextTranslationResult and forwards it, together with the view model
 * captured at construction, to TextTranslationViewModel.bridgeResultReady, returning that call's
 * result. Any other argument type throws ClassCastException before the bridge runs.
 */
package com.privelio.itranslate.app.texttranslation;

import com.cynolor.translationkit.translation.TextTranslationResult;

public final class TranslationResultAdapter implements kotlin.jvm.functions.l {
    public final TextTranslationViewModel viewModel;

    public TranslationResultAdapter(TextTranslationViewModel textTranslationViewModel) {
        this.viewModel = textTranslationViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        return TextTranslationViewModel.bridgeResultReady(this.viewModel, (TextTranslationResult) obj);
    }
}
