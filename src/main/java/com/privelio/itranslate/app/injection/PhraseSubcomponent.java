package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.onboarding.Reminder10066Fragment;

import dagger.android.AndroidInjector;

/**
 * Types a Dagger AndroidInjector to Reminder10066Fragment, with Builder as the matching
 * AndroidInjector.Factory taking that fragment.
 */
public interface PhraseSubcomponent extends AndroidInjector<Reminder10066Fragment> {
  interface Builder extends AndroidInjector.Factory<Reminder10066Fragment> {
  }
}
