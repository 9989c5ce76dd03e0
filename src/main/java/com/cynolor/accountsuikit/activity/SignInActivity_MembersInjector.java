/*
 * Writes a UserStore into a SignInActivity's field, replacing whatever value that field held.
 */
package com.cynolor.accountsuikit.activity;

import com.cynolor.subscriptionkit.user.UserStore;

public final class SignInActivity_MembersInjector {
  public static void injectUserStore(SignInActivity instance, UserStore userStore) {
    instance.userStore = userStore;
  }
}
