/*
 * Suspending read and write of one DataStore preference per key, each taking a trailing
 * Continuation and returning Object.
 */
package com.dormevan.legal.privacy.internal;

import androidx.datastore.preferences.core.Preferences;

import kotlin.coroutines.Continuation;

public interface PreferencesDataSource {
  public Object writePreference(Preferences.Key key, Object value, Continuation continuation);
  public Object readPreference(Preferences.Key key, Continuation continuation);
}
