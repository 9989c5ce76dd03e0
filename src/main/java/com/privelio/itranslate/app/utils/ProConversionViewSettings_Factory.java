package com.privelio.itranslate.app.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProConversionViewSettings_Factory implements Factory<ProConversionViewSettings> {
  private final Provider<Context> contextProvider;

  public ProConversionViewSettings_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ProConversionViewSettings get() {
    return new ProConversionViewSettings(contextProvider.get());
  }

  public static ProConversionViewSettings_Factory create(Provider<Context> contextProvider) {
    return new ProConversionViewSettings_Factory(contextProvider);
  }
}
