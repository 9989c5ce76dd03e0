/*
 * Declares the injector for a VoiceModeFragment's dependencies and the factory that creates it for
 * each fragment.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.voicemode.view.VoiceModeFragment;

import dagger.android.AndroidInjector;

public interface VoiceModeFragmentSubcomponent extends AndroidInjector<VoiceModeFragment> {
    interface Factory extends AndroidInjector.Factory<VoiceModeFragment> {
    }
}
