/*
 * Produces an AppInfoProvider by resolving a Context, a LocaleProvider and a FoundationModel from
 * three providers and handing them to FoundationKitModule.INSTANCE.provideAppIdentifiers. Unlike
 * most factories here, no AppModule is involved. get() fetches the inputs, and the static
 * provideFoundationKit makes the call and applies the null check.
 */
package com.privelio.itranslate.app.di;

import android.content.Context;
import com.cynolor.appkit.LocaleProvider;
import com.cynolor.foundationkit.AppInfoProvider;
import com.cynolor.foundationkit.FoundationModel;

public final class FoundationKitFactory implements dagger.internal.Factory {

  private final dagger.internal.Factory contextProvider;

  /**
   * Must yield a LocaleProvider, the type get() casts its value to.
   */
  private final dagger.internal.Factory appKitProvider;
  private final dagger.internal.Factory foundationKitConfigProvider;

  public FoundationKitFactory(
      dagger.internal.Factory contextProvider,
      dagger.internal.Factory appKitProvider,
      dagger.internal.Factory foundationKitConfigProvider) {
    this.contextProvider = contextProvider;
    this.appKitProvider = appKitProvider;
    this.foundationKitConfigProvider = foundationKitConfigProvider;
  }

  public static FoundationKitFactory create(
      dagger.internal.Factory contextProvider,
      dagger.internal.Factory appKitProvider,
      dagger.internal.Factory foundationKitConfigProvider) {
    return new FoundationKitFactory(contextProvider, appKitProvider, foundationKitConfigProvider);
  }

  public static AppInfoProvider provideFoundationKit(
      Context Context,
      LocaleProvider LocaleProvider,
      FoundationModel FoundationModel) {
    return (AppInfoProvider) dagger.internal.Preconditions.checkNotNullFromProvides(FoundationKitModule.INSTANCE
        .provideAppIdentifiers(Context, LocaleProvider, FoundationModel));
  }

  @Override
  public AppInfoProvider get() {
    // Providers are read left to right: context first, then the locale source, then the model. A
    // null module result throws NullPointerException.
    return provideFoundationKit(
        (Context) contextProvider.get(), (LocaleProvider) appKitProvider.get(),
        (FoundationModel) foundationKitConfigProvider.get());
  }
}
