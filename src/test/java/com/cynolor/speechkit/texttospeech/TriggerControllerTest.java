/*
 * Drives TriggerController with a synthesizer that plays nothing and a trigger that only logs.
 * speak stores the utterance and its finish and error callbacks, so a test can end or fail
 * playback by invoking them. The trigger and stop write into one ordered events list, and position
 * and duration set what the synthesizer reports. The controller helper registers the trigger and
 * then clears the list, so each test sees only the events it caused.
 */
package com.cynolor.speechkit.texttospeech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.cynolor.translationkit.dialects.Dialect;
import com.cynolor.translationkit.dialects.DialectConfigurationDataSource;
import com.cynolor.translationkit.dialects.DialectKey;
import com.cynolor.translationkit.dialects.DialectSettings;
import com.cynolor.translationkit.dialects.VoiceKey;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The plain Application hosts this test, not MainApplication.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TriggerControllerTest {
    /**
     * Shared log of stop calls and trigger state changes, in call order.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Set by the latest speak; tests read its text and voice.
     */
    private Utterance spoken;
    /**
     * Invoking this stands for playback reaching its end.
     */
    private Function0<Unit> finished;
    /**
     * Invoking this stands for a failed or cancelled utterance; the message decides which.
     */
    private Function1<? super Exception, Unit> failed;
    /**
     * Returned by getPosition; set by a test before registering the trigger again.
     */
    private double position;
    private double duration;

    /**
     * speak calls none of its callbacks itself, so playback only starts or ends when a test
     * invokes a stored one.
     */
    private final Synthesizer synthesizer = new Synthesizer() {
        @Override
        public void speak(Utterance utterance, Function0<Unit> onAudioDataRequested, Function1<? super Double, Unit> onPlaybackStart,
                          Function0<Unit> onPlaybackFinished, Function1<? super Exception, Unit> onError) {
            spoken = utterance;
            finished = onPlaybackFinished;
            failed = onError;
        }

        @Override
        public void stop() {
            events.add("stop");
        }

        @Override
        public double getPosition() {
            return position;
        }

        @Override
        public double getDuration() {
            return duration;
        }
    };

    /**
     * setDelegate is a no-op; every call the controller makes on the trigger is logged.
     */
    private final Trigger trigger = new Trigger() {
        @Override
        public String getIdentifier() {
            return "speaker";
        }

        @Override
        public void setDelegate(TriggerDelegate delegate) {
        }

        @Override
        public void activate() {
            events.add("active");
        }

        @Override
        public void updatePosition(double position, double duration) {
            // Logged as, for example, "at 300.0 of 900.0", the form the re-registration test
            // expects.
            events.add("at " + position + " of " + duration);
        }

        @Override
        public void deactivate() {
            events.add("inactive");
        }
    };

    /**
     * The two voices differ only in provider; the SYSTEM one comes first in the dialect's list.
     */
    private final Dialect.Voice systemVoice = new Dialect.Voice(VoiceKey.ALLISON, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.SYSTEM);
    private final Dialect.Voice serverVoice = new Dialect.Voice(VoiceKey.ALLISON, Dialect.Voice.Gender.FEMALE, Dialect.Voice.Provider.ITRANSLATE);
    private final Dialect dialect = new Dialect(DialectKey.EN_US, Collections.emptySet(), List.of(systemVoice, serverVoice), null, 0);

    private TriggerController controller(String text) {
        // no stored voice choice: the dialect's first voice speaks
        DialectSettings settings = (DialectSettings) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {DialectSettings.class}, (proxy, method, args) -> null);
        TriggerController controller = new TriggerController(new DialectConfigurationDataSource(settings), synthesizer);
        // The supplier builds fresh Content with this text each time it is called.
        controller.registerTrigger(trigger, () -> new Content(text, dialect));
        // Whatever registration logged is dropped, so assertions start from an empty list.
        events.clear();
        return controller;
    }

    @Test
    public void aPressedTriggerSpeaksItsContentAndTurnsOffWhenPlayed() {
        TriggerController controller = controller("hello");

        // Pressing speaks the content, activates the trigger and makes it the active one.
        controller.triggerPressed(trigger);
        assertEquals("hello", spoken.getString());
        assertSame(systemVoice, spoken.getVoice());
        assertSame(trigger, controller.getActiveTrigger());

        // Ending playback deactivates the trigger and clears the active trigger.
        finished.invoke();
        assertEquals(List.of("active", "inactive"), events);
        assertNull(controller.getActiveTrigger());
    }

    @Test
    public void aTextTooLongForTheDeviceVoiceGoesToTheServerVoice() {
        // One character more than the controller's own maximum input length, which is read from a
        // separate controller with empty text.
        TriggerController controller = controller("a".repeat(controllerLimit() + 1));

        controller.triggerPressed(trigger);
        // Text over the limit must skip the first (SYSTEM) voice for the ITRANSLATE one.
        assertSame(serverVoice, spoken.getVoice());
    }

    @Test
    public void aCancelledUtteranceKeepsTheTriggerOnAndAFailureTurnsItOff() {
        TriggerController controller = controller("hello");
        controller.triggerPressed(trigger);

        // An error whose message is SpeechService.Error.CANCEL's value leaves the trigger active
        // and logs nothing.
        failed.invoke(new Exception(SpeechService.Error.CANCEL.getValue()));
        assertSame(trigger, controller.getActiveTrigger());
        // Any other message counts as a failure: the trigger is deactivated once and no longer
        // active.
        failed.invoke(new Exception("no audio"));
        assertNull(controller.getActiveTrigger());
        assertEquals(List.of("active", "inactive"), events);
    }

    @Test
    public void aTriggerRegisteredAgainDuringPlaybackShowsThePlayedPart() {
        TriggerController controller = controller("hello");
        controller.triggerPressed(trigger);

        // the screen comes back while the utterance plays: 300 ms of 900 ms are played
        position = 300.0;
        duration = 900.0;
        // Registering again while an utterance plays must pass the synthesizer's position and
        // duration to the trigger.
        controller.registerTrigger(trigger, () -> new Content("hello", dialect));
        assertEquals(List.of("active", "at 300.0 of 900.0"), events);
    }

    /**
     * Calling controller() also clears the events list.
     */
    private int controllerLimit() {
        return controller("").getMaxInputLength();
    }
}
