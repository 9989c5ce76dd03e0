/*
 * Types a Dagger AndroidInjector to NavigationActivity, so inject accepts that activity; Builder
 * is the matching AndroidInjector.Factory.
 */
package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.activities.NavigationActivity;

import dagger.android.AndroidInjector;

public interface NavigationActivitySubcomponent extends AndroidInjector<NavigationActivity> {

  interface Builder extends AndroidInjector.Factory<NavigationActivity> {
  }
}
