package com.cynolor.offlinekit.speech;

/** Timeout settings for speech recording. */
public interface TimeoutSettings {
  /** Timeout at the start of a recording, in milliseconds. */
  int getStartTimeoutMs();
  /** Timeout at the end of a recording, in milliseconds. */
  int getEndTimeoutMs();
}
