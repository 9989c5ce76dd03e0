/*
 * Creates PreferencesUserPurchaseStore instances from an Android Context and an Encrypter, both
 * resolved lazily through providers. It follows the same steps as the AuthTokenStore factory in
 * this package: it stores the providers on construction, resolves both on each get() and returns a
 * fresh object.
 */
package com.cynolor.subscriptionkit.user;

import android.content.Context;

import com.cynolor.foundationkit.security.Encrypter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreferencesUserPurchaseStore_Factory implements Factory<PreferencesUserPurchaseStore> {
  private final Provider<Context> contextProvider;

  private final Provider<Encrypter> encrypterProvider;

  public PreferencesUserPurchaseStore_Factory(Provider<Context> contextProvider,
      Provider<Encrypter> encrypterProvider) {
    this.contextProvider = contextProvider;
    this.encrypterProvider = encrypterProvider;
  }

  @Override
  public PreferencesUserPurchaseStore get() {
    // The Context is fetched before the Encrypter, and both go straight into the constructor
    // without checks.
    return new PreferencesUserPurchaseStore(contextProvider.get(), encrypterProvider.get());
  }

  public static PreferencesUserPurchaseStore_Factory create(Provider<Context> contextProvider,
      Provider<Encrypter> encrypterProvider) {
    return new PreferencesUserPurchaseStore_Factory(contextProvider, encrypterProvider);
  }
}
