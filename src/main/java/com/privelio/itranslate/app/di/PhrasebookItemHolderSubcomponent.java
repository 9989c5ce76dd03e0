/*
 * Dagger Android subcomponent with a nested Factory for its raw AndroidInjector.
 */
package com.privelio.itranslate.app.di;

import dagger.android.AndroidInjector;

public interface PhrasebookItemHolderSubcomponent extends AndroidInjector {
  interface Factory extends AndroidInjector.Factory {
  }
}
