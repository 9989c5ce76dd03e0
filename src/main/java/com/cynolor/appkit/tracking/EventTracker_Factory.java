/*
 * Dagger provider for EventTracker: one shared factory instance, reached through getInstance,
 * hands out a new EventTracker on every get or create call.
 */
package com.cynolor.appkit.tracking;

import dagger.internal.Factory;

public final class EventTracker_Factory implements Factory<EventTracker> {
  private static final EventTracker_Factory INSTANCE = new EventTracker_Factory();

  @Override
  public EventTracker get() {
    return create();
  }

  public EventTracker create() {
    return new EventTracker();
  }

  public static EventTracker_Factory getInstance() {
    return INSTANCE;
  }
}
