/*
 * Supplies the API key string to the dependency graph by asking AppModule's companion for it and
 * throwing a NullPointerException with the given message if that returns null.
 */
package com.privelio.itranslate.app.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApiKeyFactory implements Factory<String> {
  @Override
  public String get() {
    return provideApiKey();
  }

  public static ApiKeyFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideApiKey() {
    return Preconditions.checkNotNull(AppModule.Companion.provideApiKey(), "Cannot return null from a non-@Nullable @Provides method");
  }

  // This holder class is initialized on first access, so create() builds the single shared
  // instance lazily, and the JVM makes that thread-safe.
  private static final class InstanceHolder {
    private static final ApiKeyFactory INSTANCE = new ApiKeyFactory();
  }
}
