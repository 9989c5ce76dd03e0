package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.privacypolicy.PrivacyPolicyActivity;

import dagger.android.AndroidInjector;

/**
 * Types a Dagger AndroidInjector to PrivacyPolicyActivity; the nested Builder is the
 * AndroidInjector.Factory whose create receives that activity.
 */
public interface PrivacyPolicyActivitySubcomponent extends AndroidInjector<PrivacyPolicyActivity> {
  interface Builder extends AndroidInjector.Factory<PrivacyPolicyActivity> {
  }
}
