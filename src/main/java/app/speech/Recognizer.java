/*
 * Common contract for speech recognizers: session and listening control, plus the recorder
 * callbacks that feed in audio and errors. DefaultImpls lets Java callers use the default empty
 * callbacks of destroy and stopListening.
 */
package app.speech;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface Recognizer {

    void destroy(Function0<Unit> onSuccess);

    void startListening(AudioRecorder recorder);

    void stopListening(Function0<Unit> onSuccess);

    void startSession();

    boolean isListening();

    void onRecordedAudio(AudioRecorder recorder, byte[] audioBuffer);

    void onRecorderError(AudioRecorder recorder, Exception error);

    // Default-argument helpers: bit 0 of the mask replaces the callback with an empty one.
    final class DefaultImpls {

        public static void stopListening(Recognizer obj, Function0<Unit> onSuccess, int i, Object marker) {
            // A non-null marker signals a super call, which this helper rejects.
            if (marker != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: stopListening");

            // Example: mask 1 turns a null onSuccess into EmptyStopListeningCallback.INSTANCE,
            // while mask 0 passes the given value on, even null.
            if ((i & 1) != 0) {
                onSuccess = EmptyStopListeningCallback.INSTANCE;
            }
            obj.stopListening(onSuccess);
        }

        public static void destroy(Recognizer obj, Function0<Unit> onSuccess, int i, Object marker) {
            if (marker != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: destroy");
            if ((i & 1) != 0) {
                onSuccess = EmptyDestroyCallback.INSTANCE;
            }
            obj.destroy(onSuccess);
        }
    }

}
