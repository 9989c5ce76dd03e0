/*
 * Runs CachedTtsEngine against a local stub HTTP server that synthesizes speech with an external
 * speech tool. Every test is skipped when that tool is absent. Setup starts the server and builds
 * an API client whose requests are redirected to the server's port, plus an engine with a fresh
 * LRU audio cache. The play helpers start a request and poll the main looper until the byte array
 * or the error arrives. The tests cover cache hits after the server stops, running without a
 * cache, cache eviction, playback, speech rate, and how voice and dialect change the audio.
 */
package com.cynolor.speechkit.texttospeech.itranslatetexttospeech;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import android.app.Application;

import com.cynolor.foundationkit.AppInfoProvider;
import com.cynolor.speechkit.texttospeech.AndroidAudioPlayer;
import com.cynolor.speechkit.texttospeech.SpeechParams;
import com.cynolor.translationkit.dialects.Dialect;
import com.cynolor.translationkit.dialects.DialectKey;
import com.cynolor.translationkit.dialects.VoiceKey;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlinx.coroutines.GlobalScope;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowLooper;

import stubserver.Main;
import stubserver.Media;

// The plain Application hosts this test, not MainApplication.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CachedTtsEngineTest {
    private Main server;
    private CachedTtsEngine engine;
    private TtsApiClient api;

    @Before
    public void startServer() throws Exception {
        // Skips rather than fails when the tool the stub server needs is not installed.
        assumeTrue(Media.installed("espeak-ng"));
        // The data path is relative to the working directory the tests run in.
        server = new Main(Path.of("stubs/server/data"));
        // Starts with 0 as the port argument; the port actually used is read back right after.
        server.start(0);
        int port = server.port();
        // The client's host setting takes no port, so the test's HTTP client carries the server's port.
        OkHttpClient http = new OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .url(chain.request().url().newBuilder().port(port).build()).build()))
                .build();
        AppInfoProvider app = new AppInfoProvider() {
            public String getBrand() { return "test"; }
            public String getUserAgent() { return "test"; }
            public String getBuildNumber() { return "1"; }
            public String getAppVersion() { return "1.0"; }
            public String getBundleId() { return "test"; }
        };
        // The client runs its work in GlobalScope, off the test thread, which is why play has to
        // wait for the result.
        api = new TtsApiClient("http://127.0.0.1", http, app, GlobalScope.INSTANCE);
        // @Before runs for each test, so every test gets an empty cache.
        engine = new CachedTtsEngine("salt", new LruAudioCache(), api);
    }

    @After
    public void stopServer() {
        // One test stops the server itself and clears the field, so the null check avoids stopping
        // it twice.
        if (server != null) server.stop();
    }

    /** Plays the text and waits for the audio or the error. */
    private Object play(String text) throws InterruptedException {
        // 0.5 is the rate the dialect picker shows as normal speed.
        return play(text, 0.5);
    }

    private Object play(String text, double rate) throws InterruptedException {
        return play(text, rate, new Dialect.Voice(VoiceKey.ALLISON, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE), DialectKey.EN_US);
    }

    private Object play(String text, double rate, Dialect.Voice voice, DialectKey dialect) throws InterruptedException {
        // A result may be set from another thread, so it is held in an AtomicReference.
        AtomicReference<Object> result = new AtomicReference<>();
        // Success stores a byte array and failure stores the error, so a caller tells them apart
        // with instanceof; the status is ignored.
        engine.play(new SpeechParams(text, voice, dialect, rate),
                bytes -> { result.set(bytes); return Unit.INSTANCE; },
                (error, status) -> { result.set(error); return Unit.INSTANCE; });
        // Up to 1000 rounds of idling the main looper and sleeping 10 ms, about 10 seconds; it
        // ends early once a result is set and returns null on timeout.
        for (int i = 0; i < 1000 && result.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return result.get();
    }

    @Test
    public void speechComesFromTheServerOnceAndThenFromTheCache() throws Exception {
        Object first = play("good morning");
        // The result is the failure message, so a timeout or an error shows what came back.
        assertTrue(String.valueOf(first), first instanceof byte[] && ((byte[]) first).length > 0);

        // with the server gone the same utterance is still spoken, from the cache
        server.stop();
        // Cleared so that @After does not stop the server again.
        server = null;
        // With no server, only the cache can supply these identical bytes.
        assertArrayEquals((byte[]) first, (byte[]) play("good morning"));
    }

    @Test
    public void withoutACacheSpeechComesFromTheServer() throws Exception {
        // A null cache must still give server audio.
        engine = new CachedTtsEngine("salt", null, api);
        Object result = play("good morning");
        assertTrue(String.valueOf(result), result instanceof byte[] && ((byte[]) result).length > 0);
    }

    @Test
    public void theAudioCacheHoldsTenMegabytesOfAudio() {
        // eleven clips of one megabyte: the oldest leaves the cache, the newest stays
        LruAudioCache cache = new LruAudioCache();
        // Keys run from clip0 to clip10, each holding 1024 × 1024 bytes.
        for (int i = 0; i < 11; i++) cache.onAudioReceived("clip" + i, new byte[1024 * 1024]);
        List<String> found = new ArrayList<>();
        for (String key : new String[] {"clip0", "clip10"}) {
            // Keys the cache has are recorded; a missing key goes to the error callback, which
            // ignores it.
            cache.onAudioRequested(key, bytes -> { found.add(key); return Unit.INSTANCE; }, error -> null);
        }
        // clip0, the first stored, has been evicted; clip10, the last, is still there.
        assertEquals(List.of("clip10"), found);
    }

    @Test
    public void speakingPlaysTheServersAudioThroughTheMediaPlayer() throws Exception {
        // Any data source reports 900 ms, which is expected as "playing 900.0".
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(900, 0));
        // The player looks up the engine by the voice's provider.
        AndroidAudioPlayer player = new AndroidAudioPlayer(Map.of(Dialect.Voice.Provider.ITRANSLATE, engine), RuntimeEnvironment.getApplication());
        Dialect.Voice voice = new Dialect.Voice(VoiceKey.ALLISON, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE);
        List<String> events = new ArrayList<>();

        player.startPlayback(new SpeechParams("good evening", voice, DialectKey.EN_US, 0.5),
                () -> { events.add("requested"); return Unit.INSTANCE; },
                duration -> { events.add("playing " + duration); return Unit.INSTANCE; },
                () -> { events.add("finished"); return Unit.INSTANCE; },
                (error, status) -> { events.add("error " + error); return Unit.INSTANCE; });
        // Waits only until two events arrive, so "finished" is never waited for or expected.
        for (int i = 0; i < 1000 && events.size() < 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        assertEquals(List.of("requested", "playing 900.0"), events);
    }

    @Test
    public void theSpeechRateStepsOfTheDialectPickerSetThePace() throws Exception {
        // the picker stores 0.5 for the rate it shows as 1x and 0.2 for 0.5x; the audio is MPEG at a constant bit rate
        byte[] normal = (byte[]) play("good morning my friend, the weather is fine today", 0.5);
        byte[] half = (byte[]) play("good morning my friend, the weather is fine today", 0.2);

        // At a constant bit rate, byte length is proportional to duration: for example, 40000
        // bytes at normal speed and 80000 at half give a ratio of 2.0, inside the accepted 1.6 to
        // 2.4.
        double ratio = (double) half.length / normal.length;
        assertTrue("half speed lasts " + ratio + " times as long as normal speed", ratio > 1.6 && ratio < 2.4);
    }

    @Test
    public void theHebrewVoiceIsSpoken() throws Exception {
        // the app's Hebrew dialect key is iw
        Object result = play("\u05e9\u05dc\u05d5\u05dd", 0.5, new Dialect.Voice(VoiceKey.CARMIT, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE), DialectKey.IW);
        assertTrue(String.valueOf(result), result instanceof byte[] && ((byte[]) result).length > 0);
    }

    @Test
    public void femaleChineseAndNorwegianVoicesAreSpokenEachDialectInItsOwnVariety() throws Exception {
        // only the gender of the voice is sent
        Dialect.Voice female = new Dialect.Voice(VoiceKey.SIN_JI, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE);
        // Same text and voice under ZH_CN and ZH_HK; the audio must differ, so the dialect key
        // alone changes the output.
        Object mandarin = play("\u4f60\u597d", 0.5, female, DialectKey.ZH_CN), cantonese = play("\u4f60\u597d", 0.5, female, DialectKey.ZH_HK);
        assertTrue(String.valueOf(mandarin), mandarin instanceof byte[]);
        assertTrue(String.valueOf(cantonese), cantonese instanceof byte[]);
        assertFalse(Arrays.equals((byte[]) mandarin, (byte[]) cantonese));
        // For NO the test only checks that audio comes back.
        Object norwegian = play("hei", 0.5, female, DialectKey.NO);
        assertTrue(String.valueOf(norwegian), norwegian instanceof byte[]);
        // American English is not spoken as British
        assertFalse(Arrays.equals((byte[]) play("water", 0.5, female, DialectKey.EN_UK), (byte[]) play("water", 0.5, female, DialectKey.EN_US)));
    }

    @Test
    public void aFemaleVoiceIsSpokenFemaleInTheDialectsVariety() throws Exception {
        Dialect.Voice female = new Dialect.Voice(VoiceKey.KATE, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE);
        Dialect.Voice male = new Dialect.Voice(VoiceKey.DANIEL, Dialect.Voice.Gender.MALE, Dialect.Voice.Provider.ITRANSLATE);
        // Only the gender differs here, and the audio must differ.
        assertFalse(Arrays.equals((byte[]) play("water", 0.5, female, DialectKey.EN_UK), (byte[]) play("water", 0.5, male, DialectKey.EN_UK)));
        // Same female voice and text; ES_MX and ES_ES must give different audio.
        assertFalse(Arrays.equals((byte[]) play("agua", 0.5, female, DialectKey.ES_MX), (byte[]) play("agua", 0.5, female, DialectKey.ES_ES)));
    }

    @Test
    public void aRequestTheServerRefusesIsAnError() throws Exception {
        // A single space is expected to come back as an Exception; a timeout would return null and
        // fail assertNotNull first.
        Object result = play(" ");
        assertNotNull(result);
        assertTrue(String.valueOf(result), result instanceof Exception);
    }
}
