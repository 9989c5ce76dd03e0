package com.privelio.itranslate.app.injection;

import com.privelio.itranslate.app.bookmarks.HistoryFragment;

import dagger.android.AndroidInjector;

/**
 * Types a Dagger AndroidInjector to HistoryFragment; the nested Builder is the matching factory
 * whose create takes that fragment.
 */
public interface SettingsSubcomponent extends AndroidInjector<HistoryFragment> {
  interface Builder extends AndroidInjector.Factory<HistoryFragment> {
  }
}
