/*
 * Types a Dagger AndroidInjector to Iap10049Fragment; the nested Builder is the matching factory
 * taking that fragment.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.onboarding.Iap10049Fragment;

import dagger.android.AndroidInjector;

public interface LanguageSelectSubcomponent extends AndroidInjector<Iap10049Fragment> {
  interface Builder extends AndroidInjector.Factory<Iap10049Fragment> {
  }
}
