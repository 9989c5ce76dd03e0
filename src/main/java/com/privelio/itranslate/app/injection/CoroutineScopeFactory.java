/*
 * Supplies a CoroutineScope by calling the module's provideCoroutineScope, which builds a new
 * supervisor scope on Dispatchers.Default on each call. Sharing one scope relies on the Singleton
 * scope declared on that module method.
 */
package com.privelio.itranslate.app.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import kotlinx.coroutines.CoroutineScope;

public final class CoroutineScopeFactory implements Factory<CoroutineScope> {
  private final ApplicationModule module;

  public CoroutineScopeFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public CoroutineScope get() {
    return provideCoroutineScope(module);
  }

  public static CoroutineScopeFactory create(ApplicationModule module) {
    return new CoroutineScopeFactory(module);
  }

  public static CoroutineScope provideCoroutineScope(ApplicationModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideCoroutineScope());
  }
}
