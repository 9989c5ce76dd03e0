/*
 * Function1 adapter that casts its argument to Boolean and forwards it with the captured view
 * model to LensViewModel.onBusyChanged, returning that result.
 */
package com.privelio.itranslate.app.lens.viewmodel;

import kotlin.jvm.functions.Function1;

public final class ErrorStateObserver
implements Function1 {
    public final LensViewModel viewModel;

    public ErrorStateObserver(LensViewModel lensViewModel) {
        this.viewModel = lensViewModel;
    }

    @Override
    public final Object invoke(Object object) {
        return LensViewModel.onBusyChanged(this.viewModel, (Boolean)object);
    }
}
