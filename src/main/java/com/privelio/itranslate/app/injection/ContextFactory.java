/*
 * Hands out the Context that ApplicationModule provides. It asks the module on every get() and
 * throws a NullPointerException if the module returns null.
 */
package com.privelio.itranslate.app.injection;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContextFactory implements Factory<Context> {
  private final ApplicationModule applicationModule;

  public ContextFactory(ApplicationModule applicationModule) {
    this.applicationModule = applicationModule;
  }

  @Override
  public Context get() {
    return provideContext(applicationModule);
  }

  public static ContextFactory create(ApplicationModule applicationModule) {
    return new ContextFactory(applicationModule);
  }

  public static Context provideContext(ApplicationModule instance) {
    // The same module instance is asked each time, so whether callers share one Context depends on
    // the module's provideContext.
    return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
