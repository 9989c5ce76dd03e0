/*
 * Stores an EventTracker and a UserStore into a YourProfileActivity's fields through two
 * independent static methods. Each method overwrites the field it sets and checks nothing.
 */
package com.cynolor.accountsuikit.activity;

import com.cynolor.appkit.tracking.EventTracker;
import com.cynolor.subscriptionkit.user.UserStore;

public final class YourProfileActivity_MembersInjector {
  public static void injectEventTracker(YourProfileActivity instance, EventTracker eventTracker) {
    instance.eventTracker = eventTracker;
  }

  public static void injectUserStore(YourProfileActivity instance, UserStore userStore) {
    instance.userStore = userStore;
  }
}
