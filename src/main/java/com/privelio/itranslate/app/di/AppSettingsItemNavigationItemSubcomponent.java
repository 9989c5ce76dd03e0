/*
 * Raw Dagger AndroidInjector subcomponent plus an empty nested AndroidInjector.Factory, adding no
 * members.
 */
package com.privelio.itranslate.app.di;

import dagger.android.AndroidInjector;

public interface AppSettingsItemNavigationItemSubcomponent extends AndroidInjector {
  interface Factory extends AndroidInjector.Factory {
  }
}
