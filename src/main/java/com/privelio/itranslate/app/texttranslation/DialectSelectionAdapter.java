/*
 * Hands the invoke argument, cast to Dialect, together with the view model fixed at construction,
 * to TextTranslationViewModel.bridgeTargetChangedOffline and returns its result. A non-Dialect
 * argument throws ClassCastException before the bridge is called.
 */
package com.privelio.itranslate.app.texttranslation;

import com.cynolor.translationkit.dialects.Dialect;

public final class DialectSelectionAdapter implements kotlin.jvm.functions.l {
    public final TextTranslationViewModel viewModel;

    public DialectSelectionAdapter(TextTranslationViewModel textTranslationViewModel) {
        this.viewModel = textTranslationViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        return TextTranslationViewModel.bridgeTargetChangedOffline(this.viewModel, (Dialect) obj);
    }
}
