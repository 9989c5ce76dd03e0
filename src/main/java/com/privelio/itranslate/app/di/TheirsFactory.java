/*
 * Creates the Theirs object from an Application, Concierge, PicoConfigHolder, SecretMenuEntry and
 * FlagSetter through AppModule.theirs. PicoFactory builds the PicoConfigHolder input, and
 * MonopolyFactory takes a Theirs, so this factory sits between those two in the chain. The
 * constructor and create() only store the module and the providers. get() resolves all five
 * providers on every call, and the static provideTheirs rejects a null result with a
 * NullPointerException.
 */
package com.privelio.itranslate.app.di;

import android.app.Application;
import com.dormevan.concierge.Concierge;
import com.dormevan.pico.PicoConfigHolder;
import com.dormevan.secretmenu.SecretMenuEntry;
import com.dormevan.spidersense.FlagSetter;
import com.dormevan.theirs.Theirs;

public final class TheirsFactory implements dagger.internal.Factory {

  private final AppModule module;
  private final dagger.internal.Factory applicationProvider;

  private final dagger.internal.Factory conciergeProvider;
  /**
   * Must yield a PicoConfigHolder, the type get() casts its value to.
   */
  private final dagger.internal.Factory picoProvider;
  private final dagger.internal.Factory secretMenuProvider;
  /**
   * Must yield a FlagSetter, the type get() casts its value to.
   */
  private final dagger.internal.Factory spiderSenseProvider;

  public TheirsFactory(
      AppModule module,
      dagger.internal.Factory applicationProvider,
      dagger.internal.Factory conciergeProvider,
      dagger.internal.Factory picoProvider,
      dagger.internal.Factory secretMenuProvider,
      dagger.internal.Factory spiderSenseProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.conciergeProvider = conciergeProvider;
    this.picoProvider = picoProvider;
    this.secretMenuProvider = secretMenuProvider;
    this.spiderSenseProvider = spiderSenseProvider;
  }

  public static TheirsFactory create(
      AppModule module,
      dagger.internal.Factory applicationProvider,
      dagger.internal.Factory conciergeProvider,
      dagger.internal.Factory picoProvider,
      dagger.internal.Factory secretMenuProvider,
      dagger.internal.Factory spiderSenseProvider) {
    return new TheirsFactory(
        module, applicationProvider, conciergeProvider, picoProvider, secretMenuProvider,
        spiderSenseProvider);
  }

  public static Theirs provideTheirs(
      AppModule module,
      Application Application,
      Concierge Concierge,
      PicoConfigHolder PicoConfigHolder,
      SecretMenuEntry SecretMenuEntry,
      FlagSetter FlagSetter) {
    // The result is cast to Theirs, so a return of any other type throws ClassCastException here.
    return (Theirs) dagger.internal.Preconditions.checkNotNullFromProvides(module
        .theirs(Application, Concierge, PicoConfigHolder, SecretMenuEntry, FlagSetter));
  }

  @Override
  public Theirs get() {
    // Providers are read in parameter order, so the PicoConfigHolder is resolved before the secret
    // menu and the flag setter.
    return provideTheirs(
        module,
        (Application) applicationProvider.get(),
        (Concierge) conciergeProvider.get(),
        (PicoConfigHolder) picoProvider.get(),
        (SecretMenuEntry) secretMenuProvider.get(),
        (FlagSetter) spiderSenseProvider.get());
  }
}
