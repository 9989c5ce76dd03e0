/*
 * Declares the subcomponent that injects a VoiceRecordingActivity; its nested Factory builds one
 * AndroidInjector per activity instance given to create.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.activities.VoiceRecordingActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface VoiceRecordingActivitySubcomponent extends AndroidInjector<VoiceRecordingActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<VoiceRecordingActivity> {}
}
