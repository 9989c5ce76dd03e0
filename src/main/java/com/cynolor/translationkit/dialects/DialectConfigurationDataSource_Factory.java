/*
 * Builds a DialectConfigurationDataSource from a single DialectSettings provider. The settings
 * lookup waits until get() is called, and each call constructs a new data source.
 */
package com.cynolor.translationkit.dialects;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DialectConfigurationDataSource_Factory implements Factory<DialectConfigurationDataSource> {
  private final Provider<DialectSettings> dialectSettingsProvider;

  public DialectConfigurationDataSource_Factory(Provider<DialectSettings> dialectSettingsProvider) {
    this.dialectSettingsProvider = dialectSettingsProvider;
  }

  @Override
  public DialectConfigurationDataSource get() {
    // The settings value is passed through unchecked, so a null from the provider reaches the
    // constructor as is.
    return new DialectConfigurationDataSource(dialectSettingsProvider.get());
  }

  public static DialectConfigurationDataSource_Factory create(
      Provider<DialectSettings> dialectSettingsProvider) {
    return new DialectConfigurationDataSource_Factory(dialectSettingsProvider);
  }
}
