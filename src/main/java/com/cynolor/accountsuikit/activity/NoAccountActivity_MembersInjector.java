/*
 * Fills the EventTracker and UserStore fields of a NoAccountActivity, one static setter each. The
 * two calls are independent and may run in either order.
 */
package com.cynolor.accountsuikit.activity;

import com.cynolor.appkit.tracking.EventTracker;
import com.cynolor.subscriptionkit.user.UserStore;

public final class NoAccountActivity_MembersInjector {
  public static void injectEventTracker(NoAccountActivity instance, EventTracker eventTracker) {
    instance.eventTracker = eventTracker;
  }

  public static void injectUserStore(NoAccountActivity instance, UserStore userStore) {
    instance.userStore = userStore;
  }
}
