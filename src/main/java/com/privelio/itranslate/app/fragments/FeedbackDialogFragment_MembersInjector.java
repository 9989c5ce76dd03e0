/*
 * Static helpers that write a given UserStore or AppIdentifiers straight into the matching field
 * of a FeedbackDialogFragment, one field per method, with no checks.
 */
package com.privelio.itranslate.app.fragments;

import com.cynolor.foundationkit.AppIdentifiers;
import com.cynolor.subscriptionkit.user.UserStore;

public final class FeedbackDialogFragment_MembersInjector {
  public static void injectUserStore(FeedbackDialogFragment instance, UserStore userStore) {
    instance.userStore = userStore;
  }

  public static void injectAppIdentifiers(FeedbackDialogFragment instance,
      AppIdentifiers appIdentifiers) {
    instance.appIdentifiers = appIdentifiers;
  }
}
