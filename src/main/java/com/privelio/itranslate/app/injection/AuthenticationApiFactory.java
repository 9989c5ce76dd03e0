/*
 * Supplies AuthenticationApi instances: each get() takes a Retrofit from the provider and asks
 * AppModule.Companion to create the service from it.
 */
package com.privelio.itranslate.app.injection;

import com.cynolor.subscriptionkit.user.api.AuthenticationApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

public final class AuthenticationApiFactory implements Factory<AuthenticationApi> {
  private final Provider<Retrofit> retrofitProvider;

  public AuthenticationApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AuthenticationApi get() {
    return provideAuthenticationApi(retrofitProvider.get());
  }

  public static AuthenticationApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new AuthenticationApiFactory(retrofitProvider);
  }

  public static AuthenticationApi provideAuthenticationApi(
      Retrofit retrofit) {
    // The Companion method is unscoped, so each call yields a fresh retrofit.create proxy; a null
    // result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.provideAuthenticationApi(retrofit));
  }
}
