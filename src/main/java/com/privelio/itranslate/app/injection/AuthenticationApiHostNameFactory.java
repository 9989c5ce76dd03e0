/*
 * Supplies the string named AuthenticationApiClientHostName; it needs no dependencies, so one
 * shared factory serves every request.
 */
package com.privelio.itranslate.app.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthenticationApiHostNameFactory implements Factory<String> {
  @Override
  public String get() {
    return provideAuthenticationApiHostName();
  }

  public static AuthenticationApiHostNameFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provideAuthenticationApiHostName() {
    return Preconditions.checkNotNullFromProvides(AppModule.Companion.authenticationApiHostName());
  }

  /**
   * The holder class loads on the first create(), which builds the single instance lazily under
   * the JVM's once-only class initialisation.
   */
  private static final class InstanceHolder {
    private static final AuthenticationApiHostNameFactory INSTANCE = new AuthenticationApiHostNameFactory();
  }
}
