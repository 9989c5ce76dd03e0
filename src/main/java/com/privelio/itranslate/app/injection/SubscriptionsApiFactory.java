/*
 * Creates a SubscriptionsApi from a Retrofit instance. get() takes Retrofit from its provider and
 * hands it to AppModule's companion, and throws a NullPointerException if that returns null.
 */
package com.privelio.itranslate.app.injection;

import com.cynolor.subscriptionkit.purchase.api.SubscriptionsApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SubscriptionsApiFactory implements Factory<SubscriptionsApi> {
  private final Provider<Retrofit> retrofitProvider;

  public SubscriptionsApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SubscriptionsApi get() {
    // The Retrofit provider is asked on every get(), so each call builds from whatever Retrofit
    // the provider returns at that moment.
    return provideSubscriptionsApi(retrofitProvider.get());
  }

  public static SubscriptionsApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new SubscriptionsApiFactory(retrofitProvider);
  }

  public static SubscriptionsApi provideSubscriptionsApi(Retrofit retrofit) {
    return Preconditions.checkNotNull(AppModule.Companion.provideSubscriptionsApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
