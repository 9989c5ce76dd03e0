/*
 * Forwards each Dialect given to invoke, with the stored view model, to
 * TextTranslationViewModel.bridgeSourceChangedRefresh and returns its result. The cast makes any
 * other argument type throw ClassCastException instead of reaching the view model.
 */
package com.privelio.itranslate.app.texttranslation;

import com.cynolor.translationkit.dialects.Dialect;

public final class DialectResetAdapter implements kotlin.jvm.functions.l {
    public final TextTranslationViewModel viewModel;

    public DialectResetAdapter(TextTranslationViewModel textTranslationViewModel) {
        this.viewModel = textTranslationViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        return TextTranslationViewModel.bridgeSourceChangedRefresh(this.viewModel, (Dialect) obj);
    }
}
