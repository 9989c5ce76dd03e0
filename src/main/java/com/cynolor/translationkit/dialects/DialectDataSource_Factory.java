/*
 * Supplies DialectDataSource objects built from a DialectSettings provider. On every call, get()
 * resolves the settings and wraps them in a new data source.
 */
package com.cynolor.translationkit.dialects;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DialectDataSource_Factory implements Factory<DialectDataSource> {
  private final Provider<DialectSettings> dialectSettingsProvider;

  public DialectDataSource_Factory(Provider<DialectSettings> dialectSettingsProvider) {
    this.dialectSettingsProvider = dialectSettingsProvider;
  }

  @Override
  public DialectDataSource get() {
    // DialectConfigurationDataSource_Factory takes the same input type, so both data sources
    // receive a DialectSettings obtained through a provider.
    return new DialectDataSource(dialectSettingsProvider.get());
  }

  public static DialectDataSource_Factory create(Provider<DialectSettings> dialectSettingsProvider) {
    return new DialectDataSource_Factory(dialectSettingsProvider);
  }
}
