/*
 * Builds AppIdentifiers for injection. Each get() pulls a Context, a LocaleProvider and an
 * AccountSetupApi from its providers and passes them to AppIdentifiersModule's companion. If the
 * companion returns null, the call throws a NullPointerException. Unlike the singleton key
 * factories, every create() call returns a new factory that holds its three providers.
 */
package com.privelio.itranslate.app.injection;

import android.content.Context;

import com.cynolor.appkit.LocaleProvider;
import com.cynolor.subscriptionkit.user.api.AccountSetupApi;
import com.cynolor.foundationkit.AppIdentifiers;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppIdentifiersFactory implements Factory<AppIdentifiers> {
  private final Provider<Context> contextProvider;

  private final Provider<LocaleProvider> localeUtilProvider;

  private final Provider<AccountSetupApi> accountSetupApiProvider;

  public AppIdentifiersFactory(Provider<Context> contextProvider,
      Provider<LocaleProvider> localeUtilProvider,
      Provider<AccountSetupApi> accountSetupApiProvider) {
    this.contextProvider = contextProvider;
    this.localeUtilProvider = localeUtilProvider;
    this.accountSetupApiProvider = accountSetupApiProvider;
  }

  @Override
  public AppIdentifiers get() {
    // The providers are read on every call, in the order context, locale, account setup, so
    // whether the inputs are shared depends on how the given providers are scoped.
    return provideAppIdentifiers(contextProvider.get(), localeUtilProvider.get(), accountSetupApiProvider.get());
  }

  public static AppIdentifiersFactory create(Provider<Context> contextProvider,
      Provider<LocaleProvider> localeUtilProvider,
      Provider<AccountSetupApi> accountSetupApiProvider) {
    return new AppIdentifiersFactory(contextProvider, localeUtilProvider, accountSetupApiProvider);
  }

  // The static form lets callers that already hold the three values skip the providers, and it
  // applies the same null check.
  public static AppIdentifiers provideAppIdentifiers(Context context,
      LocaleProvider localeUtil, AccountSetupApi accountSetupApi) {
    return Preconditions.checkNotNull(AppIdentifiersModule.Companion.provideAppIdentifiers(context, localeUtil, accountSetupApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
