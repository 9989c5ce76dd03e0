/*
 * Runs FallbackRecognitionService against Robolectric's shadow SpeechRecognizer for an en-US
 * dialect whose only ASR entry uses the system provider. The callbacks and the ready callback
 * write what the caller sees into one list of strings, and each test asserts the exact sequence.
 * Tests drive the recognizer through shadow triggers and idle the main looper, so posted callbacks
 * run before anything is checked.
 */
package com.cynolor.speechkit.speechtotext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.speech.SpeechRecognizer;

import com.cynolor.translationkit.dialects.AsrKey;
import com.cynolor.translationkit.dialects.Dialect;
import com.cynolor.translationkit.dialects.DialectKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSpeechRecognizer;

// The plain Application hosts this test, not MainApplication.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FallbackRecognitionServiceTest {
    /**
     * Each callback the caller receives is recorded here as text, in order.
     */
    private final List<String> events = new ArrayList<>();

    private final SpeechToTextCallbacks callbacks = new SpeechToTextCallbacks() {
        @Override
        public void onRecognized(Transcription transcription, SpeechToTextSession listener, Dialect dialect) {
            // A null transcription is recorded as "recognized null".
            events.add("recognized " + (transcription == null ? null : transcription.getText()));
        }

        @Override
        public void onListeningStarted(SpeechToTextSession listener) {
        }

        @Override
        public void onListeningStopped(SpeechToTextSession listener) {
        }

        @Override
        public void onError(Exception error, SpeechToTextSession listener) {
            events.add("error " + error.getMessage());
        }

        @Override
        public void onVolumeChanged(float volume, SpeechToTextSession listener) {
        }

        @Override
        public void onPartialResult(Transcription transcription, SpeechToTextSession listener, Dialect dialect) {
            events.add("partial " + transcription.getText());
        }
    };

    private FallbackRecognitionService start() {
        Dialect.Asr asr = new Dialect.Asr(AsrKey.EN_US, null, Dialect.Asr.Provider.SYSTEM);
        // The SYSTEM provider maps to the en-US ASR entry, so Android's recognizer is the only
        // service available.
        Dialect dialect = new Dialect(DialectKey.EN_US, Collections.emptySet(), null, Map.of(Dialect.Asr.Provider.SYSTEM, asr), 0);
        // The ready callback records whether any services were found.
        FallbackRecognitionService service = new FallbackRecognitionService(callbacks, RuntimeEnvironment.getApplication(), dialect,
                (hasServices, session) -> { events.add("ready " + hasServices); return Unit.INSTANCE; }, 1000);
        service.startListening();
        // Idling the main looper lets the service create and start the shadow recognizer before
        // the test drives it.
        ShadowLooper.idleMainLooper();
        return service;
    }

    private static ShadowSpeechRecognizer recognizer() {
        // The latest recognizer is the one created by the most recent start.
        return shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    @Test
    public void androidsRecognizerHearsTheTextAndTheCallerGetsIt() {
        start();
        assertNotNull(recognizer().getLastRecognizerIntent());

        recognizer().triggerOnReadyForSpeech(new Bundle());
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("good morning")));
        recognizer().triggerOnResults(results);
        ShadowLooper.idleMainLooper();

        // A single final result yields a partial event and then a recognized event with the same
        // text.
        assertEquals(List.of("ready true", "partial good morning", "recognized good morning"), events);
    }

    @Test
    public void aRecognizerErrorReachesTheCallerAndListeningCanStartAgain() {
        FallbackRecognitionService service = start();
        recognizer().triggerOnReadyForSpeech(new Bundle());
        recognizer().triggerOnError(SpeechRecognizer.ERROR_NETWORK);
        ShadowLooper.idleMainLooper();

        // ERROR_NETWORK reaches the caller as an exception whose message names it NETWORK.
        assertEquals(List.of("ready true", "error SystemSpeechRecognizer Error: NETWORK"), events);

        // after the error the only service is offered again and a new start reaches it
        service.startListening();
        ShadowLooper.idleMainLooper();
        // The restart sends a new recognizer intent.
        assertTrue(recognizer().getLastRecognizerIntent() != null);
    }

    @Test
    public void aStopBeforeAnythingWasHeardDoesNotReportTheRecognizerReadyAgain() {
        FallbackRecognitionService service = start();
        service.stopListening(() -> Unit.INSTANCE);
        ShadowLooper.idleMainLooper();

        // Stopping before the recognizer is ready leaves only the first ready event: no second
        // ready, no error and no result.
        assertEquals(List.of("ready true"), events);
    }
}
