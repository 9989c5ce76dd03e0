/*
 * Forwards each invoke argument, cast to Dialect, along with the view model fixed at construction,
 * to TextTranslationViewModel.bridgeOnSourceChanged and returns its result. Any non-Dialect
 * argument throws ClassCastException before the bridge runs.
 */
package com.privelio.itranslate.app.texttranslation;

import com.cynolor.translationkit.dialects.Dialect;

public final class SourceDialectAdapter implements kotlin.jvm.functions.l {
    public final TextTranslationViewModel viewModel;

    public SourceDialectAdapter(TextTranslationViewModel textTranslationViewModel) {
        this.viewModel = textTranslationViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        return TextTranslationViewModel.bridgeOnSourceChanged(this.viewModel, (Dialect) obj);
    }
}
