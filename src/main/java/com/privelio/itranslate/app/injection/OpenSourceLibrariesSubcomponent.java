package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.settings.OpenSourceLibrariesActivity;

import dagger.android.AndroidInjector;

/**
 * Types a Dagger AndroidInjector to OpenSourceLibrariesActivity; the nested Builder is the
 * AndroidInjector.Factory whose create takes that activity.
 */
public interface OpenSourceLibrariesSubcomponent extends AndroidInjector<OpenSourceLibrariesActivity> {
  interface Builder extends AndroidInjector.Factory<OpenSourceLibrariesActivity> {
  }
}
