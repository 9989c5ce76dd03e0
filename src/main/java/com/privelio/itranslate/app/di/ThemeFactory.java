/*
 * Returns ThemeSettings from ApplicationModule.provideThemeSettings() on every get() or
 * provideTheme call, caching nothing. Dagger's checkNotNullFromProvides throws
 * NullPointerException if the module returns null.
 */
package com.privelio.itranslate.app.di;

import com.cynolor.appkit.theming.ThemeSettings;

import dagger.internal.Factory;

public final class ThemeFactory implements Factory {
  private final ApplicationModule module;

  public ThemeFactory(ApplicationModule module) {
    this.module = module;
  }

  public static ThemeFactory create(ApplicationModule module) {
    return new ThemeFactory(module);
  }

  public static ThemeSettings provideTheme(ApplicationModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideThemeSettings());
  }

  @Override
  public ThemeSettings get() {
    return provideTheme(module);
  }
}
