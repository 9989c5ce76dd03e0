/*
 * Passes each argument given to invoke, cast to Boolean, along with the view model fixed at
 * construction, to TextTranslationViewModel.bridgeCombinedFlagChanged, and returns that call's
 * result. A non-Boolean argument throws ClassCastException.
 */
package com.privelio.itranslate.app.texttranslation;

public final class BooleanFlagAdapter implements kotlin.jvm.functions.l {
    public final TextTranslationViewModel viewModel;

    public BooleanFlagAdapter(TextTranslationViewModel textTranslationViewModel) {
        this.viewModel = textTranslationViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        return TextTranslationViewModel.bridgeCombinedFlagChanged(this.viewModel, (Boolean) obj);
    }
}
