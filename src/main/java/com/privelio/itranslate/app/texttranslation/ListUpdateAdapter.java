/*
 * Casts the invoke argument to a raw List and forwards it, with the view model stored at
 * construction, to TextTranslationViewModel.bridgeDialectsListChanged. Element types are not
 * checked here, and the bridge's result is returned.
 */
package com.privelio.itranslate.app.texttranslation;

import java.util.List;

public final class ListUpdateAdapter implements kotlin.jvm.functions.l {
    public final TextTranslationViewModel viewModel;

    public ListUpdateAdapter(TextTranslationViewModel textTranslationViewModel) {
        this.viewModel = textTranslationViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        return TextTranslationViewModel.bridgeDialectsListChanged(this.viewModel, (List) obj);
    }
}
