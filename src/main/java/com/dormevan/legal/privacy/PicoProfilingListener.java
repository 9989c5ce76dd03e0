/*
 * One-argument function that passes a Boolean consent value, along with the held config holder, to
 * Tracker.PicoProfiling.onConsentChanged and returns that result. A non-Boolean argument throws
 * ClassCastException.
 */
package com.dormevan.legal.privacy;

import com.dormevan.pico.PicoConfigHolder;

import kotlin.jvm.functions.Function1;

public final class PicoProfilingListener implements Function1 {

  public final PicoConfigHolder picoTracker;

  public PicoProfilingListener(PicoConfigHolder picoTracker) {
    this.picoTracker = picoTracker;
  }

  @Override
  public final Object invoke(Object obj) {
    return Tracker.PicoProfiling.onConsentChanged(
        this.picoTracker,
        (Boolean) obj);
  }
}
