package com.cynolor.speechkit.speechtotext;

import kotlin.J;
import kotlin.jvm.functions.Function0;

public interface SpeechToTextSession {
  void startListening();

  void onFailure(SpeechRecorder recorder, Exception error);

  /**
   * Kotlin callers may leave out the completion callback here and in stopListening through the
   * bridges below.
   */
  void destroy(Function0<J> callback);

  void stopListening(Function0<J> callback);

  boolean isListening();

  // Default-argument bridges: bit 0 of the mask set means the callback was omitted
  abstract class DefaultImpls {
    public static void destroy$default(SpeechToTextSession session, Function0<J> callback, int mask, Object superMarker) {
      // A non-null marker means a super call, which these bridges cannot route.
      if (superMarker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: destroy");
      }
      // With bit 0 set, the passed callback is ignored and a no-op runs instead.
      session.destroy((mask & 1) != 0 ? (() -> J.a) : callback);
    }

    public static void stopListening$default(SpeechToTextSession session, Function0<J> callback, int mask, Object superMarker) {
      if (superMarker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: stopListening");
      }
      session.stopListening((mask & 1) != 0 ? (() -> J.a) : callback);
    }
  }
}
