/*
 * Function1 adapter: invoke casts its argument to Boolean and hands it, with the captured view
 * model, to LensViewModel.onStatusVisibilityChanged, returning whatever that returns.
 */
package com.privelio.itranslate.app.lens.viewmodel;

import kotlin.jvm.functions.Function1;

public final class LoadingStateObserver
implements Function1 {
    public final LensViewModel viewModel;

    public LoadingStateObserver(LensViewModel lensViewModel) {
        this.viewModel = lensViewModel;
    }

    @Override
    public final Object invoke(Object object) {
        return LensViewModel.onStatusVisibilityChanged(this.viewModel, (Boolean)object);
    }
}
