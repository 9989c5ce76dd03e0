package com.privelio.itranslate.app.di;

import android.content.Context;
import com.cynolor.appkit.LocaleProvider;
import com.cynolor.foundationkit.AppInfoProvider;
import com.cynolor.foundationkit.FoundationModel;

/**
 * Unlike the AppModule factories, this one holds no module and calls the
 * FoundationKitModule.INSTANCE singleton.
 */
public final class FoundationKitFactory implements dagger.internal.f {

  private final dagger.internal.f contextProvider;

  private final dagger.internal.f appKitProvider;
  private final dagger.internal.f foundationKitConfigProvider;

  public FoundationKitFactory(
      dagger.internal.f contextProvider,
      dagger.internal.f appKitProvider,
      dagger.internal.f foundationKitConfigProvider) {
    this.contextProvider = contextProvider;
    this.appKitProvider = appKitProvider;
    this.foundationKitConfigProvider = foundationKitConfigProvider;
  }

  public static FoundationKitFactory create(
      dagger.internal.f contextProvider,
      dagger.internal.f appKitProvider,
      dagger.internal.f foundationKitConfigProvider) {
    return new FoundationKitFactory(contextProvider, appKitProvider, foundationKitConfigProvider);
  }

  /**
   * Returns the AppInfoProvider from provideAppIdentifiers; neither method name matches the type
   * it returns.
   */
  public static AppInfoProvider provideFoundationKit(
      Context Context,
      LocaleProvider LocaleProvider,
      FoundationModel FoundationModel) {
    return (AppInfoProvider) dagger.internal.e.e(FoundationKitModule.INSTANCE
        .provideAppIdentifiers(Context, LocaleProvider, FoundationModel));
  }

  @Override
  public AppInfoProvider get() {
    // appKitProvider must yield a LocaleProvider and foundationKitConfigProvider a
    // FoundationModel; otherwise the cast throws here.
    return provideFoundationKit(
        (Context) contextProvider.get(), (LocaleProvider) appKitProvider.get(),
        (FoundationModel) foundationKitConfigProvider.get());
  }
}
