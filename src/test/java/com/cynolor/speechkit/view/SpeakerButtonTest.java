/*
 * Drives a SpeakerButton attached to a real activity through its speech states and its error
 * handling. The first test clicks, prepares, sets a rate and cancels, and checks the state after
 * each step and the delegate's start and finish events at the end. The second feeds an offline
 * error status to the response receiver and checks the dialog it shows.
 */
package com.cynolor.speechkit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import com.cynolor.speechkit.texttospeech.SpeechSynthesisDelegate;
import com.cynolor.speechkit.texttospeech.SpeechSynthesizer;
import com.cynolor.speechkit.texttospeech.googletexttospeech.GoogleTtsStatus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

// The plain Application hosts this test, not MainApplication.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpeakerButtonTest {

    private SpeakerButton attachedButton(List<String> events) {
        // A fully set-up activity gives the button a window to attach to once it is set as the
        // content view.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The button is built in an AppCompat light theme wrapped around the activity, with no
        // attribute set.
        SpeakerButton button = new SpeakerButton(new ContextThemeWrapper(activity, androidx.appcompat.R.style.Theme_AppCompat_Light), null);
        activity.setContentView(button);
        // Logs start and finish in order; the first test asserts on them.
        button.setDelegate(new SpeechSynthesisDelegate() {
            @Override
            public void onSpeechStarted(SpeechSynthesizer synthesizer) {
                events.add("start");
            }

            @Override
            public void onSpeechFinished(SpeechSynthesizer synthesizer) {
                events.add("finish");
            }
        });
        return button;
    }

    @Test
    public void aTapStartsSpeechWhenIdleAndEndsItWhileLoadingOrPlaying() {
        List<String> events = new ArrayList<>();
        SpeakerButton button = attachedButton(events);

        // The first click comes while the button is idle.
        button.performClick();
        // prepare moves the button to LOADING once the main looper has run.
        button.prepare();
        ShadowLooper.idleMainLooper();
        assertEquals(SpeakerButton.State.LOADING, button.getState());
        // A second click arrives while LOADING; setRate with 1200.0 and 0.0 then moves the button
        // to PLAYING.
        button.performClick();
        button.setRate(1200.0, 0.0);
        ShadowLooper.idleMainLooper();
        assertEquals(SpeakerButton.State.PLAYING, button.getState());
        // cancel returns the button to IDLE after the looper runs.
        button.cancel();
        ShadowLooper.idleMainLooper();

        assertEquals(SpeakerButton.State.IDLE, button.getState());
        // Across the whole sequence the delegate hears exactly one start and then one finish.
        assertEquals(List.of("start", "finish"), events);
    }

    @Test
    public void anOfflineSpeechErrorAsksToCheckTheVoiceData() {
        SpeakerButton button = attachedButton(new ArrayList<>());

        // Gives the receiver the offline speak error status directly, bypassing any real
        // synthesis.
        button.getTextToSpeechResponseReceiver().onResponse(GoogleTtsStatus.SPEAK_UTTERANCE_ERROR_OFFLINE);
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // android.R.id.message is the platform id of a dialog's message text view.
        TextView message = dialog.findViewById(android.R.id.message);
        // The message must be the offlineErrorMessage string, resolved in the button's own
        // context.
        assertEquals(button.getContext().getString(com.cynolor.speechkit.SpeechKitStrings.offlineErrorMessage), message.getText().toString());
    }
}
