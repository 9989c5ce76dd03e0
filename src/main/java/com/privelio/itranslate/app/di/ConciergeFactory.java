/*
 * Produces a com.dormevan.concierge.b by fetching three values from held fields, casting them and
 * handing them, with the AppModule, to its concierge method through the static provideConcierge.
 * Callers that already hold the arguments can call provideConcierge directly. Dagger's
 * checkNotNullFromProvides throws NullPointerException if the module returns null. No result is
 * kept, so each get() repeats the whole sequence.
 */
package com.privelio.itranslate.app.di;

import android.app.Application;

import dagger.internal.Factory;

public final class ConciergeFactory implements Factory {
  private final AppModule module;

  private final f spidersenseProvider;

  private final f applicationProvider;

  private final f secretMenuProvider;

  public ConciergeFactory(AppModule module, f spidersenseProvider,
      f applicationProvider, f secretMenuProvider) {
    this.module = module;
    this.spidersenseProvider = spidersenseProvider;
    this.applicationProvider = applicationProvider;
    this.secretMenuProvider = secretMenuProvider;
  }

  public static ConciergeFactory create(AppModule module, f spidersenseProvider,
      f applicationProvider, f secretMenuProvider) {
    return new ConciergeFactory(module, spidersenseProvider, applicationProvider, secretMenuProvider);
  }

  public static com.dormevan.concierge.b provideConcierge(AppModule instance, com.dormevan.spidersense.d spidersense,
      Application application, com.dormevan.secretmenu.g secretMenuEntry) {
    return (com.dormevan.concierge.b) dagger.internal.Preconditions.checkNotNullFromProvides(instance.concierge(spidersense, application, secretMenuEntry));
  }

  @Override
  public com.dormevan.concierge.b get() {
    // Arguments are fetched in the order spidersense, application, secret menu. A value of the
    // wrong type fails with ClassCastException before the module is ever called.
    return provideConcierge(module, (com.dormevan.spidersense.d) spidersenseProvider.get(),
        (Application) applicationProvider.get(), (com.dormevan.secretmenu.g) secretMenuProvider.get());
  }
}
