/*
 * Adapts LensFragment.onResetObserved to Function1: invoke casts its argument to J, passes it with
 * the captured fragment and returns that call's result; an argument of any other type throws
 * ClassCastException.
 */
package com.privelio.itranslate.app.lens.view;

import kotlin.J;
import kotlin.jvm.functions.Function1;

public final class LensTranslationObserver
implements Function1 {
    public final LensFragment fragment;

    public LensTranslationObserver(LensFragment lensFragment) {
        this.fragment = lensFragment;
    }

    @Override
    public final Object invoke(Object object) {
        return LensFragment.onResetObserved(this.fragment, (J)object);
    }
}
