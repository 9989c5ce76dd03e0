/*
 * Creates UserStore objects from a Context and an Encrypter. get() fetches one of each from its
 * providers, context first, and passes both to newInstance, which calls the UserStore constructor
 * in that argument order. create builds the factory from the two providers.
 */
package com.cynolor.subscriptionkit.user;

import android.content.Context;

import com.cynolor.foundationkit.security.Encrypter;

import javax.inject.Provider;

public final class UserStore_Factory implements Provider<UserStore> {
  private final Provider<Context> contextProvider;

  private final Provider<Encrypter> encrypterProvider;

  public UserStore_Factory(Provider<Context> contextProvider,
      Provider<Encrypter> encrypterProvider) {
    this.contextProvider = contextProvider;
    this.encrypterProvider = encrypterProvider;
  }

  @Override
  public UserStore get() {
    return newInstance(contextProvider.get(), encrypterProvider.get());
  }

  public static UserStore_Factory create(Provider<Context> contextProvider,
      Provider<Encrypter> encrypterProvider) {
    return new UserStore_Factory(contextProvider, encrypterProvider);
  }

  public static UserStore newInstance(Context context, Encrypter encrypter) {
    return new UserStore(context, encrypter);
  }
}
