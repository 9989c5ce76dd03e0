/*
 * Creates a TrackingApi by passing the Retrofit from its provider to AppModule's companion on each
 * get(), and refuses a null result with a NullPointerException.
 */
package com.privelio.itranslate.app.injection;

import com.cynolor.appkit.tracking.backendtrackingapi.TrackingApi;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TrackingApiFactory implements Factory<TrackingApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TrackingApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TrackingApi get() {
    return provideTrackingApi(retrofitProvider.get());
  }

  public static TrackingApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new TrackingApiFactory(retrofitProvider);
  }

  // Callers that already hold a Retrofit can use this directly and still get the same null check
  // as get().
  public static TrackingApi provideTrackingApi(Retrofit retrofit) {
    return Preconditions.checkNotNull(AppModule.Companion.provideTrackingApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
