/*
 * Puts the supplied ViewModelFactory into the fragment's viewModelFactory field; the fragment has
 * no factory until this runs.
 */
package com.privelio.itranslate.app.onboarding.fragments;

import com.cynolor.appkit.di.ViewModelFactory;

public abstract class QuestionnaireFragmentInjector implements dagger.MembersInjector<QuestionnaireFragment> {
  public static void injectDependencies(QuestionnaireFragment fragment,
      ViewModelFactory viewModelFactory) {
    fragment.viewModelFactory = viewModelFactory;
  }
}
