package com.cynolor.offlinekit.speech;

/** Timeout settings with the same fixed value for start and end. */
public final class DefaultTimeoutSettings implements TimeoutSettings {
  public static final Companion Companion = new Companion(null);
  /**
   * Start and end timeouts share this one value, 8000 ms, so both are eight seconds.
   */
  private int timeoutMs = 8000;

  @Override
  public int getStartTimeoutMs() {
    return timeoutMs;
  }

  @Override
  public int getEndTimeoutMs() {
    return timeoutMs;
  }

  public static final class Companion {
    private Companion() {
    }

    public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
      this();
    }
  }
}
