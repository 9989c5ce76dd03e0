/*
 * Assigns the given ViewModelFactory to the activity's viewModelFactory field; it performs no
 * other injection and checks nothing.
 */
package com.privelio.itranslate.app.onboarding;

import com.cynolor.appkit.di.ViewModelFactory;

import dagger.MembersInjector;

public abstract class OnBoardingActivityInjector implements MembersInjector<OnBoardingActivity> {
  public static void injectDependencies(OnBoardingActivity activity,
      ViewModelFactory viewModelFactory) {
    activity.viewModelFactory = viewModelFactory;
  }
}
