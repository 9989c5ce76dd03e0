/*
 * Dagger Android injector that fills an AllPlansFragment's dependencies, and its nested Builder
 * factory creates one per fragment instance.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.onboarding.AllPlansFragment;

import dagger.android.AndroidInjector;

public interface AllPlansFragmentSubcomponent extends AndroidInjector<AllPlansFragment> {

    public interface Builder extends AndroidInjector.Factory<AllPlansFragment> {}
}
