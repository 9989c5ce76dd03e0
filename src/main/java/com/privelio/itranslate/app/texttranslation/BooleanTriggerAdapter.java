/*
 * Forwards each Boolean passed to invoke, together with the view model captured at construction,
 * to TextTranslationViewModel.bridgeOfflineFlagChanged and returns whatever that method returns. A
 * wrong type fails at the cast.
 */
package com.privelio.itranslate.app.texttranslation;

public final class BooleanTriggerAdapter implements kotlin.jvm.functions.l {
    public final TextTranslationViewModel viewModel;

    public BooleanTriggerAdapter(TextTranslationViewModel textTranslationViewModel) {
        this.viewModel = textTranslationViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        return TextTranslationViewModel.bridgeOfflineFlagChanged(this.viewModel, (Boolean) obj);
    }
}
