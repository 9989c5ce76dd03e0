/*
 * Checks that a recognizer given a dialect with an entry only for the SYSTEM provider reports
 * itself unavailable and then fails with an error. The delegate, the availability callback and the
 * connection callback all append to one list, so the single assertion checks which callbacks fired
 * and in what order.
 */
package com.cynolor.speechkit.speechtotext;

import static org.junit.Assert.assertEquals;

import android.app.Application;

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

// The plain Application hosts this test, not MainApplication.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NuanceSpeechRecognizerTest {

    @Test
    public void aDialectWithoutTheNuanceServiceIsUnavailableAndStartingIsAnError() {
        List<String> events = new ArrayList<>();
        // Only onStart and onError are recorded; results, volume changes and stop calls leave the
        // list unchanged.
        RecognitionServiceDelegate delegate = new RecognitionServiceDelegate() {
            public void onStart(RecognitionService service) { events.add("start"); }
            public void onResult(Transcription transcription, RecognitionService service, Dialect dialect) { }
            public void onFinalResult(Transcription transcription, RecognitionService service, Dialect dialect) { }
            public void onError(Exception e, RecognitionService service) { events.add("error " + e.getMessage()); }
            public void onVolumeChanged(float volume, RecognitionService service) { }
            public void onStop(RecognitionService service) { }
        };
        // only the device's own recognizer hears this dialect
        Dialect dialect = new Dialect(DialectKey.EN_US, Collections.emptySet(), null,
                Map.of(Dialect.Asr.Provider.SYSTEM, new Dialect.Asr(AsrKey.EN_US, null, Dialect.Asr.Provider.SYSTEM)), 0);
        NuanceConfiguration configuration = new NuanceConfiguration(443, "/asr", "test", "test", "id", "key", "user");

        // The availability lambda returns Unit.INSTANCE because it is a Kotlin function type
        // called from Java; the connection callback needs no return value.
        NuanceSpeechRecognizer recognizer = new NuanceSpeechRecognizer(configuration, delegate, null, dialect,
                (available, service) -> { events.add("available " + available); return Unit.INSTANCE; },
                RuntimeEnvironment.getApplication(), service -> { events.add("connected"); });
        // cancel is the only call the test makes on the recognizer.
        recognizer.cancel();
        // Runs the callbacks posted to the main looper, so any event delivered through it is in
        // the list before the assertion.
        ShadowLooper.idleMainLooper();

        // Unavailability must come before the error, and neither "start" nor "connected" may
        // appear.
        assertEquals(List.of("available false", "error ASR KEY is null"), events);
    }
}
