/*
 * Supplies ClientCredentials from NetworkModule.provideClientCredentials through one shared
 * factory instance, since the factory holds no state.
 */
package com.cynolor.appkit.di;

import com.cynolor.subscriptionkit.login.ClientCredentials;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideClientCredentialsFactory implements Factory<ClientCredentials> {
  private static final NetworkModule_ProvideClientCredentialsFactory INSTANCE = new NetworkModule_ProvideClientCredentialsFactory();

  @Override
  public ClientCredentials get() {
    // A null result raises a NullPointerException carrying this message instead of reaching the
    // caller.
    return Preconditions.checkNotNull(NetworkModule.provideClientCredentials(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static NetworkModule_ProvideClientCredentialsFactory create() {
    return INSTANCE;
  }
}
