/*
 * Function1 adapter that holds a MediatorLiveData and a LensViewModel and, on each invoke, casts
 * the value to LensViewModel.InputMode and passes all three to LensViewModel.showCameraOverlay,
 * returning its result.
 */
package com.privelio.itranslate.app.lens.viewmodel;

import androidx.lifecycle.MediatorLiveData;

import kotlin.jvm.functions.Function1;

public final class LensViewModelMediatorCallback
implements Function1 {
    public final MediatorLiveData liveData;
    public final LensViewModel receiver;

    public LensViewModelMediatorCallback(MediatorLiveData mediatorLiveData, LensViewModel lensViewModel) {
        this.liveData = mediatorLiveData;
        this.receiver = lensViewModel;
    }

    @Override
    public final Object invoke(Object object) {
        return LensViewModel.showCameraOverlay(this.liveData, this.receiver, (LensViewModel.InputMode)object);
    }
}
