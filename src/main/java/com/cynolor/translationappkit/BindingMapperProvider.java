/*
 * Kotlin no-argument function that, when invoked, returns what DialectPreferences.getPreferences
 * gives for the held instance.
 */
package com.cynolor.translationappkit;

import kotlin.jvm.functions.Function0;

public final class BindingMapperProvider implements Function0 {
  public final DialectPreferences dialectPreferences;

  public BindingMapperProvider(final DialectPreferences dialectPreferences) {
    this.dialectPreferences = dialectPreferences;
  }

  /**
   * Each invoke calls getPreferences again, and nothing is cached here.
   */
  @Override
  public final Object invoke() {
    return DialectPreferences.getPreferences(this.dialectPreferences);
  }
}
