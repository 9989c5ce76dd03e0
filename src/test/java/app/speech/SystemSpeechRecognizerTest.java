/*
 * Drives a SystemSpeechRecognizer through one session that becomes ready but never hears speech,
 * and records the delegate callbacks in the order they arrive. Destroying that session must still
 * deliver a final transcription, here null, before the destroy callback runs, and it must not
 * report an error.
 */
package app.speech;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.cynolor.translationkit.dialects.Dialect;
import com.cynolor.translationkit.dialects.DialectKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The plain Application hosts this test, not MainApplication.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SystemSpeechRecognizerTest {

    @Test
    public void destroyingASessionWithoutTranscriptionSendsANullFinalResult() {
        List<String> events = new ArrayList<>();
        // Only start, error and final transcription are recorded; the other callbacks are left
        // empty so they cannot disturb the expected list.
        RecognitionServiceDelegate delegate = new RecognitionServiceDelegate() {
            public void onRecognitionError(Exception error, Recognizer recognizer) { events.add("error"); }
            public void onFinalTranscription(Transcription transcription, Recognizer recognizer, Dialect dialect) {
                events.add("final " + transcription);
            }
            public void onRecognitionFinished(Recognizer recognizer) { }
            public void onRecognitionStart(Recognizer recognizer) { events.add("start"); }
            public void onAudioLevel(float level, Recognizer recognizer) { }
            public void onPartialTranscription(Transcription transcription, Recognizer recognizer, Dialect dialect) { }
        };
        Dialect dialect = new Dialect(DialectKey.EN_US, Collections.emptySet(), null, null, 0);
        // The availability callback ignores its arguments, because the test only watches delegate
        // events.
        SystemSpeechRecognizer recognizer = new SystemSpeechRecognizer(delegate, RuntimeEnvironment.getApplication(),
                dialect, (available, r) -> Unit.INSTANCE, 1000);

        // Calling onReadyForSpeech directly opens the session the way the platform callback would,
        // which produces the "start" event.
        recognizer.onReadyForSpeech(null);
        recognizer.destroy(() -> { events.add("destroyed"); return Unit.INSTANCE; });

        // "final null" comes from concatenating a null transcription, and it must appear before
        // "destroyed" with no "error" entry.
        assertEquals(List.of("start", "final null", "destroyed"), events);
    }
}
