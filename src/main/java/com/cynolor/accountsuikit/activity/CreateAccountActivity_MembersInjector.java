/*
 * Sets the UserStore field of a CreateAccountActivity by direct assignment, with no null check.
 */
package com.cynolor.accountsuikit.activity;

import com.cynolor.subscriptionkit.user.UserStore;

public final class CreateAccountActivity_MembersInjector {
  public static void injectUserStore(CreateAccountActivity instance, UserStore userStore) {
    instance.userStore = userStore;
  }
}
