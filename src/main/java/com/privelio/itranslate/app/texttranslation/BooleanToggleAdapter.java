/*
 * Casts the invoke argument to Boolean and forwards it, with the stored view model, to
 * TextTranslationViewModel.bridgeDialectPairUpdated, returning its result unchanged. Any other
 * type fails at the cast.
 */
package com.privelio.itranslate.app.texttranslation;

public final class BooleanToggleAdapter implements kotlin.jvm.functions.l {
    public final TextTranslationViewModel viewModel;

    public BooleanToggleAdapter(TextTranslationViewModel textTranslationViewModel) {
        this.viewModel = textTranslationViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        return TextTranslationViewModel.bridgeDialectPairUpdated(this.viewModel, (Boolean) obj);
    }
}
