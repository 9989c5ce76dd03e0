/*
 * Casts the invoke argument to Dialect and hands it, with the view model captured at construction,
 * to TextTranslationViewModel.bridgeSourceChangedOffline, returning the result. A non-Dialect
 * argument fails at the cast before reaching the view model.
 */
package com.privelio.itranslate.app.texttranslation;

import com.cynolor.translationkit.dialects.Dialect;

public final class SwapDialectAdapter implements kotlin.jvm.functions.l {
    public final TextTranslationViewModel viewModel;

    public SwapDialectAdapter(TextTranslationViewModel textTranslationViewModel) {
        this.viewModel = textTranslationViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        return TextTranslationViewModel.bridgeSourceChangedOffline(this.viewModel, (Dialect) obj);
    }
}
