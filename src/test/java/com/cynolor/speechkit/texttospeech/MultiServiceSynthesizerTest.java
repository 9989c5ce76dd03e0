/*
 * Checks that MultiServiceSynthesizer hands an utterance to the SpeechService registered for its
 * voice's provider and plays the returned bytes from a cache file through the shadowed
 * MediaPlayer. It also checks that stop cancels the services and that a provider with no service
 * is an error. FixedAudioService answers synchronously, so each request's outcome is known as soon
 * as speak returns.
 */
package com.cynolor.speechkit.texttospeech;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cynolor.translationkit.dialects.Dialect;
import com.cynolor.translationkit.dialects.DialectKey;
import com.cynolor.translationkit.dialects.VoiceKey;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

// The plain Application hosts this test, not MainApplication.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiServiceSynthesizerTest {

    /** Answers every request with fixed audio and counts cancellations. */
    private static class FixedAudioService implements SpeechService {
        /**
         * Four known bytes, compared byte for byte with the cache file the synthesizer plays.
         */
        final byte[] audio = {1, 2, 3, 4};
        /**
         * Every utterance passed to requestAudio is kept, so a test can count requests or see that
         * there were none.
         */
        final List<Utterance> requests = new ArrayList<>();
        /**
         * Incremented by each cancelAll call; with one registered service, one stop should leave
         * it at 1.
         */
        int cancelled;

        /**
         * Completes inside the call and never calls onError, so the audio reaches the synthesizer
         * before speak returns.
         */
        @Override
        public void requestAudio(Utterance utterance, Function1<? super byte[], Unit> onCompletion, Function1<? super Exception, Unit> onError) {
            requests.add(utterance);
            onCompletion.invoke(audio);
        }

        @Override
        public void cancelAll() {
            cancelled++;
        }
    }

    /**
     * Only the provider varies between tests; the text, the first DialectKey constant and the 0.5
     * rate are fixed.
     */
    private static Utterance utterance(Dialect.Voice.Provider provider) {
        Dialect.Voice voice = new Dialect.Voice(VoiceKey.ALLISON, Dialect.Voice.Gender.FEMALE, provider);
        return new Utterance("hello", voice, DialectKey.values()[0], 0.5);
    }

    @Test
    public void speaksThroughTheServiceOfTheVoicesProviderAndStopsAllServices() throws Exception {
        FixedAudioService service = new FixedAudioService();
        // Only ITRANSLATE has a service, so a voice of any other provider finds nothing.
        Map<Dialect.Voice.Provider, SpeechService> services = new EnumMap<>(Dialect.Voice.Provider.class);
        services.put(Dialect.Voice.Provider.ITRANSLATE, service);
        MultiServiceSynthesizer synthesizer = new MultiServiceSynthesizer(services, RuntimeEnvironment.getApplication());
        List<String> events = new ArrayList<>();
        // Every data source reports a 1200 ms duration, which reaches onPlaybackStart as 1200.0.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1200, 0));

        synthesizer.speak(utterance(Dialect.Voice.Provider.ITRANSLATE),
                () -> { events.add("requested"); return Unit.INSTANCE; },
                duration -> { events.add("playing " + duration); return Unit.INSTANCE; },
                () -> Unit.INSTANCE,
                error -> { events.add("error " + error.getMessage()); return Unit.INSTANCE; });

        // the audio is played from a cache file holding the service's bytes
        assertArrayEquals(service.audio, Files.readAllBytes(synthesizer.getCurrentFile().toPath()));
        // Playback start is delivered through the main looper, so "playing" appears only after
        // this idle.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("requested", "playing 1200.0"), events);
        assertEquals(1, service.requests.size());

        // Stopping must reach every registered service and reset the position to 0.
        synthesizer.stop();
        assertEquals(1, service.cancelled);
        assertEquals(0.0, synthesizer.getPosition(), 0.0);
    }

    @Test
    public void aVoiceWithoutServiceIsAnErrorAndRequestsNoAudio() {
        FixedAudioService service = new FixedAudioService();
        Map<Dialect.Voice.Provider, SpeechService> services = new EnumMap<>(Dialect.Voice.Provider.class);
        services.put(Dialect.Voice.Provider.ITRANSLATE, service);
        MultiServiceSynthesizer synthesizer = new MultiServiceSynthesizer(services, RuntimeEnvironment.getApplication());
        List<String> events = new ArrayList<>();

        // SYSTEM has no entry in the map, so the error names it, and onAudioDataRequested must not
        // fire.
        synthesizer.speak(utterance(Dialect.Voice.Provider.SYSTEM),
                () -> { events.add("requested"); return Unit.INSTANCE; },
                duration -> Unit.INSTANCE,
                () -> Unit.INSTANCE,
                error -> { events.add("error " + error.getMessage()); return Unit.INSTANCE; });

        assertEquals(List.of("error No service found for SYSTEM"), events);
        // Proves the lookup fails before any service is asked for audio.
        assertTrue(service.requests.isEmpty());
    }
}
