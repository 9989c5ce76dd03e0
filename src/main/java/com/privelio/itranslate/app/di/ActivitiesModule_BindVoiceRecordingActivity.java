/*
 * Declares the Dagger Android subcomponent that injects VoiceRecordingActivity, with an abstract
 * Builder for Dagger to implement per activity.
 */
package com.privelio.itranslate.app.di;

import com.privelio.itranslate.app.activities.VoiceRecordingActivity;

import dagger.android.AndroidInjector;

public abstract class ActivitiesModule_BindVoiceRecordingActivity {

    public interface VoiceRecordingActivitySubcomponent extends AndroidInjector<VoiceRecordingActivity> {
        abstract class Builder extends AndroidInjector.Builder<VoiceRecordingActivity> {
        }
    }
}
