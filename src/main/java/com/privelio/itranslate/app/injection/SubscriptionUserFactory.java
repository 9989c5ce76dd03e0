/*
 * Supplies the UserValidator from SubscriptionModule.providers through a stateless factory.
 * create() always returns one shared factory, which the nested InstanceHolder builds the first
 * time it is accessed.
 */
package com.privelio.itranslate.app.injection;

import com.cynolor.subscriptionkit.user.UserValidator;

public final class SubscriptionUserFactory implements h.a.d<UserValidator> {
  @Override
  public UserValidator get() {
    return provideSubscriptionUser();
  }

  public static SubscriptionUserFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UserValidator provideSubscriptionUser() {
    return h.a.h_2.e(SubscriptionModule.providers.provideUserStatus());
  }

  private static final class InstanceHolder {
    private static final SubscriptionUserFactory INSTANCE = new SubscriptionUserFactory();
  }
}
