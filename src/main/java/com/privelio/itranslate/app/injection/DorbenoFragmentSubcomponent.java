package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.dorbeno.DorbenoFragment;

import dagger.android.AndroidInjector;

/**
 * Lets dagger-android inject DorbenoFragment members, created through the nested Factory.
 */
public interface DorbenoFragmentSubcomponent extends AndroidInjector<DorbenoFragment> {

    interface Factory extends AndroidInjector.Factory<DorbenoFragment> {
    }
}
