/*
 * Types a Dagger AndroidInjector to ConjugationProFragment, with a nested Builder factory whose
 * create takes that fragment.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.onboarding.ConjugationProFragment;

import dagger.android.AndroidInjector;

public interface ConversationSubcomponent extends AndroidInjector<ConjugationProFragment> {
  interface Builder extends AndroidInjector.Factory<ConjugationProFragment> {
  }
}
