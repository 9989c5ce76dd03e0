/*
 * Passes each Dialect given to invoke, with the stored view model, to
 * TextTranslationViewModel.bridgeOnTargetChanged and returns whatever it returns. The cast makes
 * any other argument type throw ClassCastException before the bridge call.
 */
package com.privelio.itranslate.app.texttranslation;

import com.cynolor.translationkit.dialects.Dialect;

public final class TargetDialectAdapter implements kotlin.jvm.functions.l {
    public final TextTranslationViewModel viewModel;

    public TargetDialectAdapter(TextTranslationViewModel textTranslationViewModel) {
        this.viewModel = textTranslationViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        return TextTranslationViewModel.bridgeOnTargetChanged(this.viewModel, (Dialect) obj);
    }
}
