/*
 * Supplies the API secret string to the dependency graph from AppModule's companion, and throws a
 * NullPointerException if the companion returns null.
 */
package com.privelio.itranslate.app.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApiSecretFactory implements Factory<String> {
  @Override
  public String get() {
    return provideApiSecret();
  }

  public static ApiSecretFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideApiSecret() {
    return Preconditions.checkNotNull(AppModule.Companion.provideApiSecret(), "Cannot return null from a non-@Nullable @Provides method");
  }

  // The JVM initializes this holder the first time create() touches it, so the one stateless
  // instance is built lazily and thread-safely.
  private static final class InstanceHolder {
    private static final ApiSecretFactory INSTANCE = new ApiSecretFactory();
  }
}
