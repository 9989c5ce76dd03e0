package com.privelio.itranslate.app.di;

import com.cynolor.appkit.theming.ThemeSettings;

import dagger.internal.f;

public final class ThemeFactory implements f {
  private final AppModule2 module;

  public ThemeFactory(AppModule2 module) {
    this.module = module;
  }

  public static ThemeFactory create(AppModule2 module) {
    return new ThemeFactory(module);
  }

  public static ThemeSettings provideTheme(AppModule2 instance) {
    // The module is asked again on every get(), so any reuse of ThemeSettings has to come from the
    // module.
    return (ThemeSettings) dagger.internal.e.e(instance.provideThemeSettings());
  }

  @Override
  public ThemeSettings get() {
    return provideTheme(module);
  }
}
