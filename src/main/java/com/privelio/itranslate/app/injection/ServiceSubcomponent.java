package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.rating.RatingDialogFragment;

import dagger.android.AndroidInjector;

/**
 * Injector for RatingDialogFragment; its Builder creates one per instance.
 */
public interface ServiceSubcomponent extends AndroidInjector<RatingDialogFragment> {
    interface Builder extends AndroidInjector.Factory<RatingDialogFragment> {}
}
