/*
 * Types a Dagger AndroidInjector to Reminder10049Fragment, with Builder as the
 * AndroidInjector.Factory whose create takes that fragment.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.onboarding.Reminder10049Fragment;

import dagger.android.AndroidInjector;

public interface TranslationSubcomponent extends AndroidInjector<Reminder10049Fragment> {
  interface Builder extends AndroidInjector.Factory<Reminder10049Fragment> {
  }
}
