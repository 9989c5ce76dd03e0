/*
 * Sets the UserStore field of a ForgotPasswordActivity by plain assignment, without any null
 * check.
 */
package com.cynolor.accountsuikit.activity;

import com.cynolor.subscriptionkit.user.UserStore;

public final class ForgotPasswordActivity_MembersInjector {
  public static void injectUserStore(ForgotPasswordActivity instance, UserStore userStore) {
    instance.userStore = userStore;
  }
}
