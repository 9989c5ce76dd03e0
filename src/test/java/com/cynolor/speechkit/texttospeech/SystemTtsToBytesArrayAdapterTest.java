/*
 * Checks that when two writeToFile requests overlap on one TextToSpeech, finishing the older
 * utterance does not complete the newer request. The test fires the adapter's progress listener
 * itself, passing each utterance's hashCode string as the utterance id.
 */
package com.cynolor.speechkit.texttospeech;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;

import com.cynolor.translationkit.dialects.Dialect;
import com.cynolor.translationkit.dialects.DialectKey;
import com.cynolor.translationkit.dialects.VoiceKey;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;

// The plain Application hosts this test, not MainApplication.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SystemTtsToBytesArrayAdapterTest {

    @Test
    public void anEarlierUtteranceFinishingDoesNotCompleteTheLatestRequest() {
        List<String> events = new ArrayList<>();
        Application app = RuntimeEnvironment.getApplication();
        // Registers a voice named "en-us-local" with the shadow, so loadVoices can find the name
        // that the Dialect.Voice below refers to.
        ShadowTextToSpeech.addVoice(new Voice("en-us-local", Locale.US, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, false, Collections.emptySet()));
        // The init status is ignored; under the shadow the voices and the listener are usable
        // right away.
        TextToSpeech tts = new TextToSpeech(app, status -> { });
        SystemTtsToBytesArrayAdapter adapter = new SystemTtsToBytesArrayAdapter();
        adapter.loadVoices(tts);
        // The fourth argument is the system voice name registered above.
        Dialect.Voice voice = new Dialect.Voice(VoiceKey.SYSTEM, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.SYSTEM, "en-us-local");
        // The two utterances differ only in their text; the ids passed to onDone below are built
        // from their hash codes.
        Utterance first = new Utterance("one", voice, DialectKey.EN_US, null);
        Utterance second = new Utterance("two", voice, DialectKey.EN_US, null);
        // Both requests write to the same cache file.
        File file = new File(app.getCacheDir(), "cacheFile");

        adapter.writeToFile(tts, file, first, bytes -> { events.add("first"); return Unit.INSTANCE; },
                e -> { events.add("first error"); return Unit.INSTANCE; });
        // The second request is made before the first has finished, which makes it the latest.
        adapter.writeToFile(tts, file, second, bytes -> { events.add("second"); return Unit.INSTANCE; },
                e -> { events.add("second error"); return Unit.INSTANCE; });
        // The listener the adapter set on the engine.
        UtteranceProgressListener listener = shadowOf(tts).getUtteranceProgressListener();
        // The first utterance's done signal must fire neither callback of the first request nor
        // the second's.
        listener.onDone(String.valueOf(first.hashCode()));
        listener.onDone(String.valueOf(second.hashCode()));

        // Only the latest request completes, and no error callback runs.
        assertEquals(List.of("second"), events);
    }
}
