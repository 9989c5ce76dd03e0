/*
 * Assigns the given ViewModelFactory to the fragment's viewModelFactory field and does nothing
 * else.
 */
package com.privelio.itranslate.app.onboarding.fragments;

import com.cynolor.appkit.di.ViewModelFactory;

public abstract class WelcomeFragmentInjector implements dagger.MembersInjector<WelcomeFragment> {
  public static void injectDependencies(WelcomeFragment fragment,
      ViewModelFactory viewModelFactory) {
    fragment.viewModelFactory = viewModelFactory;
  }
}
