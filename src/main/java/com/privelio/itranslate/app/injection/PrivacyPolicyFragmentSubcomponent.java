package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.privacypolicy.PrivacyPolicyDialogFragment;

import dagger.android.AndroidInjector;

/**
 * Types a Dagger AndroidInjector to PrivacyPolicyDialogFragment; the nested Builder is the
 * AndroidInjector.Factory whose create receives that dialog fragment.
 */
public interface PrivacyPolicyFragmentSubcomponent extends AndroidInjector<PrivacyPolicyDialogFragment> {
  interface Builder extends AndroidInjector.Factory<PrivacyPolicyDialogFragment> {
  }
}
