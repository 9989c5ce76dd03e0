/*
 * Runs one speech session for a fixed dialect by joining a SpeechRecorder to an
 * OfflineSpeechRecognizer and relaying their events to a SpeechListener. Recorded PCM chunks are
 * converted to float samples and fed to the recognizer, while recognizer partial and final
 * results, recorder errors, volume changes and silence are forwarded to the listener, with
 * AudioPlayer sounds on start, error and cancel. preparePunctuator prepares a punctuation
 * controller and then the recognizer for the session's dialect. The started flag limits the
 * recognizer start and start sound to one per session until stop or cancel clears it.
 */
package com.cynolor.offlinekit.speech;

import android.content.Context;

import app.core.AudioPlayer;

import com.cynolor.offlinekit.PcmConverter;
import com.cynolor.offlinekit.StringResources;
import com.cynolor.translationkit.dialects.Dialect;

import kotlin.c0.c.l_2;
import kotlin.c0.d.e0;
import kotlin.c0.d.q;
import kotlin.p;
import kotlin.w;

/** [SpeechSession] controller which manages a [SpeechRecorder], and [OfflineSpeechRecognizer] */
final public class SpeechSessionController implements SpeechSession, SpeechRecorder.Listener, OfflineSpeechRecognizer.Listener {
    private SpeechRecorder recorder;
    private OfflineSpeechRecognizer recognizer;
    private AudioPlayer audioSession;
    private SpeechListener listener;
    private final Dialect dialect;
    private final PackProvider packProvider;
    /**
     * True from the start call that starts the recognizer until the next stop or cancel; onSilence
     * leaves it set.
     */
    private boolean started;

    @Override
    public void start() {
        // The recorder is started on every call, even when the session is already started; only
        // the recognizer start, the listener notice and the start sound are guarded by the flag.
        recorder.start();
        if (this.started) {
            return;
        }
        this.started = true;
        this.recognizer.start();
        getListener().onRecordingStarted(this);
        audioSession.playSound(StringResources.startSoundId);
    }

    @Override
    public void onStarted(SpeechRecorder recorder) {
        q.e(recorder, "recorder");
    }

    private void clearStarted() {
        this.started = false;
    }

    /**
     * Unlike cancel, stop destroys the recognizer rather than stopping it, and plays no sound.
     */
    @Override
    public void stop(kotlin.c0.c.a<w> onSuccess) {
        q.e(onSuccess, "onSuccess");
        this.recorder.stop();
        this.recognizer.destroy();
        clearStarted();
        onSuccess.b();
    }

    @Override
    public void onError(SpeechRecorder recorder, Exception error) {
        q.e(recorder, "recorder");
        q.e(error, "error");
        getListener().onError(error, this);
        audioSession.playSound(StringResources.errorSoundId);
    }

    private boolean isRecognizing() {
        return this.recognizer.hasOutput();
    }

    @Override
    public void onVolumeChanged(SpeechRecorder recorder, float value) {
        q.e(recorder, "recorder");
        getListener().onVolumeChanged(value, this);
    }

    @Override
    public void onAudioData(SpeechRecorder recorder, short[] pcmData) {
        q.e(recorder, "recorder");
        q.e(pcmData, "audioData");
        // Each recorder chunk of 16-bit samples goes straight to the recognizer as floats, so
        // recognition input follows the recorder's chunking.
        this.recognizer.addAudioChunk(PcmConverter.INSTANCE.toFloatSamples(pcmData));
    }

    @Override
    public void onFinished(SpeechRecorder recorder) {
        q.e(recorder, "recorder");
    }

    public SpeechSessionController(SpeechListener listener, Dialect dialect, PackProvider packProvider, Context context) {
        q.e(listener, "listener");
        q.e(dialect, "dialect");
        q.e(packProvider, "tensorSpeechRecognitionPackProvider");
        q.e(context, "context");
        this.listener = listener;
        this.dialect = dialect;
        this.packProvider = packProvider;
        this.recorder = new SpeechRecorder(this, null, 0, 6, null);
        this.recognizer = new OfflineSpeechRecognizer(this.packProvider, null, 2, null);
        this.audioSession = new AudioPlayer(context);
        this.recognizer.setListener(this);
        this.recognizer.setListener(this);
    }

    @Override
    public void onPartialResult(String text, Dialect dialect) {
        q.e(text, "text");
        q.e(dialect, "dialect");
        getListener().onPartialResult(text, this, dialect);
    }

    @Override
    public void cancel(kotlin.c0.c.a<w> onSuccess) {
        q.e(onSuccess, "onSuccess");
        this.recorder.stop();
        this.recognizer.stop();
        clearStarted();
        // isRecognizing is checked after recognizer.stop(): the success sound plays only if the
        // recognizer reports output, otherwise the error sound plays.
        this.audioSession.playSound(isRecognizing() ? StringResources.successSoundId : StringResources.errorSoundId);
        onSuccess.b();
    }

    public final Dialect getDialect() {
        return this.dialect;
    }

    public SpeechSession.SpeechListener getListener() {
        return this.listener;
    }

    @Override
    public void onFinalResult(String text, Dialect dialect) {
        q.e(text, "text");
        q.e(dialect, "dialect");
        getListener().onFinalResult(text, this, dialect);
    }

    @Override
    public void onSilence(SpeechRecorder recorder) {
        q.e(recorder, "recorder");
        // Silence stops recognition and tells the listener that recording stopped, but does not
        // call recorder.stop or clear the started flag.
        this.recognizer.stop();
        getListener().onRecordingStopped(this);
    }

    /** Prepare the associated punctuator*/
    public final void preparePunctuator(final l_2<? super p<w>, w> onCompletion) {
        q.e(onCompletion, "onCompletion");
        final e0 controllerRef = new e0();
        // Bit 2 of the defaults mask makes PunctuationController create its own OfflinePunctuator,
        // so null is accepted for that argument.
        PunctuationController controller = new PunctuationController(packProvider, null, 2, null);
        controllerRef.a = controller;
        if (controller != null) {
            controller.prepare(this.dialect, new l_2() {

                /** Prepare the speech recogniser */

                public final void a(Object result) {
                    // When this check on the punctuation outcome is true the reference is cleared
                    // and the recognizer is prepared with a null controller; either way recognizer
                    // preparation follows, and its outcome, not the punctuation outcome, reaches
                    // onCompletion.
                    if (p.f(result)) {
                        controllerRef.a = null;
                    }
                    SpeechSessionController.this.recognizer.prepare(SpeechSessionController.this.getDialect(), (PunctuationController) controllerRef.a, 16000, onCompletion);
                }

                @Override
                public Object h(Object obj) {
                    a(((p) obj).i());
                    return w.a;
                }
            });
        }
    }
}
