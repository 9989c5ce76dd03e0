/*
 * Returns AppModule.networkingConfig()'s result as a com.dormevan.networking.a, with Dagger's
 * checkNotNullFromProvides throwing NullPointerException on null. Both get() and the static
 * provideNetworking call the module on every use.
 */
package com.privelio.itranslate.app.di;

import dagger.internal.Factory;

public final class NetworkingFactory implements Factory {
  private final AppModule module;

  public NetworkingFactory(AppModule module) {
    this.module = module;
  }

  public static NetworkingFactory create(AppModule module) {
    return new NetworkingFactory(module);
  }

  public static com.dormevan.networking.a provideNetworking(AppModule instance) {
    return (com.dormevan.networking.a) dagger.internal.Preconditions.checkNotNullFromProvides(instance.networkingConfig());
  }

  @Override
  public com.dormevan.networking.a get() {
    return provideNetworking(module);
  }
}
