package com.privelio.itranslate.app.onboarding;

import com.cynolor.appkit.di.ViewModelFactory;

import dagger.a;

public abstract class OnBoardingActivityInjector implements a {
  /**
   * Overwrites the activity's viewModelFactory, so the field must be writable from this package.
   */
  public static void injectDependencies(OnBoardingActivity activity,
      ViewModelFactory viewModelFactory) {
    activity.viewModelFactory = viewModelFactory;
  }
}
