/*
 * Casts the invoke argument to Dialect and passes it, with the view model captured at
 * construction, to TextTranslationViewModel.bridgeTargetChangedRefresh, returning that result. A
 * non-Dialect argument throws ClassCastException before the bridge runs.
 */
package com.privelio.itranslate.app.texttranslation;

import com.cynolor.translationkit.dialects.Dialect;

public final class DialectChangeAdapter implements kotlin.jvm.functions.l {
    public final TextTranslationViewModel viewModel;

    public DialectChangeAdapter(TextTranslationViewModel textTranslationViewModel) {
        this.viewModel = textTranslationViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        return TextTranslationViewModel.bridgeTargetChangedRefresh(this.viewModel, (Dialect) obj);
    }
}
