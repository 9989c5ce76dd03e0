/*
 * Supplies AnalyticsTracker2 instances: get() and newEvent() build a fresh tracker on every call,
 * and getInstance() returns one shared factory.
 */
package com.cynolor.analyticskit.analytics;

public final class AnalyticsEventFactory implements dagger.internal.Factory<AnalyticsTracker2> {
  public static AnalyticsEventFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static AnalyticsTracker2 newEvent() {
    return new AnalyticsTracker2();
  }

  @Override
  public AnalyticsTracker2 get() {
    return newEvent();
  }

  /**
   * The holder idiom defers creating INSTANCE until getInstance first touches this class. JVM
   * class initialization makes that creation happen once, even across threads.
   */
  private abstract static class InstanceHolder {
    static final AnalyticsEventFactory INSTANCE = new AnalyticsEventFactory();
  }
}
