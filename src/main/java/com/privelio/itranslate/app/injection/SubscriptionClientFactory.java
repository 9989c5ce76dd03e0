/*
 * Supplies a BillingProviderChecker by passing the context and debug settings from its providers
 * to ApplicationModule.provideSubscriptionManager. When the debug settings name a store, that
 * method returns a checker for that single store. Otherwise it picks the store list by comparing
 * the AppStore values against a fixed string, falling back to a list holding only NONE. A new
 * checker is built on every get().
 */
package com.privelio.itranslate.app.injection;

import android.content.Context;

import com.cynolor.subscriptionkit.BillingProviderChecker;
import com.privelio.itranslate.app.utils.DebugSettings;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SubscriptionClientFactory implements Factory<BillingProviderChecker> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DebugSettings> debugSettingsProvider;

  public SubscriptionClientFactory(ApplicationModule module, Provider<Context> contextProvider,
      Provider<DebugSettings> debugSettingsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.debugSettingsProvider = debugSettingsProvider;
  }

  @Override
  public BillingProviderChecker get() {
    return provideSubscriptionManager(module, contextProvider.get(), debugSettingsProvider.get());
  }

  public static SubscriptionClientFactory create(ApplicationModule module,
      Provider<Context> contextProvider, Provider<DebugSettings> debugSettingsProvider) {
    return new SubscriptionClientFactory(module, contextProvider, debugSettingsProvider);
  }

  public static BillingProviderChecker provideSubscriptionManager(ApplicationModule module,
      Context context, DebugSettings debugSettings) {
    return Preconditions.checkNotNullFromProvides(module.provideSubscriptionManager(context, debugSettings));
  }
}
