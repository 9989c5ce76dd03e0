/*
 * Provides the FeatureToggle held by ApplicationModule. Each get() asks the module again, and a
 * null result throws a NullPointerException with the given message.
 */
package com.privelio.itranslate.app.injection;

import com.cynolor.subscriptionkit.FeatureToggle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FeatureToggleFactory implements Factory<FeatureToggle> {
  private final ApplicationModule applicationModule;

  public FeatureToggleFactory(ApplicationModule applicationModule) {
    this.applicationModule = applicationModule;
  }

  @Override
  public FeatureToggle get() {
    return provideFeatureToggle(applicationModule);
  }

  public static FeatureToggleFactory create(ApplicationModule applicationModule) {
    return new FeatureToggleFactory(applicationModule);
  }

  // get() also routes through this static method, so code that holds a module without a factory
  // gets the same null check.
  public static FeatureToggle provideFeatureToggle(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.provideFeatureToggle(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
