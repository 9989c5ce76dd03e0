/*
 * Connects on-screen speech triggers to a SpeechSynthesizer so that at most one trigger is active
 * at a time. Triggers register a content callback under their identifier. When one starts, its
 * text and dialect are resolved to a voice, any active trigger is stopped and cancelled, and the
 * synthesizer's callbacks drive the trigger through prepare, progress and cancel. The active
 * trigger is tracked both as an object and by identifier, so a trigger that registers again with
 * the same identifier is re-attached to the playback already in progress. If synthesis fails with
 * SPEAK_UTTERANCE_ERROR, the request is tried once more through playTrigger.
 */
package app.speech2;

import android.content.Context;

import com.cynolor.translationkit.dialects.Dialect;

import java.util.LinkedHashMap;
import java.util.Map;

import app.tts.TtsStatus;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Links speech triggers with the speech synthesizer.
 *
 */
public final class SpeechController implements SpeechTriggerDelegate {
    /**
     * Trigger whose speech is being prepared or played, or null when idle. The synthesizer
     * callbacks read it when they fire, not when they are created.
     */
    private SpeechTrigger currentTrigger;
    /**
     * Identifier of the active trigger. Cancel, register and unregister match against it, so a new
     * trigger object with the same identifier counts as the active one.
     */
    private String currentIdentifier;
    private final DialectVoiceProvider dialectConfigDataSource;
    private final SpeechSynthesizer synthesizer;
    private final Context context;
    /**
     * Content callbacks by trigger identifier. Registering again under the same identifier
     * replaces the earlier callback.
     */
    private Map<String, Function0<DialectText>> callbacks;

    /**
     * Retry path used after SPEAK_UTTERANCE_ERROR. It follows the same steps as onTriggerStarted
     * but gets its voice from findVoiceWithSettings(dialect, false), and its failure handler does
     * not retry again.
     */
    private final void playTrigger(final SpeechTrigger trigger) {
        // A trigger with no registered callback is ignored.
        Function0<DialectText> contentProvider = this.callbacks.get(trigger.getIdentifier());
        if (contentProvider != null) {
            DialectText content = contentProvider.invoke();
            String text = content.getText();
            if (text != null) {
                // When kotlin.j0.k_2.z(text) holds, the method returns without touching the active
                // trigger or the synthesizer.
                if (kotlin.j0.k_2.z(text)) {
                    return;
                }

                DialectVoiceProvider provider = this.dialectConfigDataSource;
                Dialect.VoiceSetting voiceSetting = provider.findVoiceWithSettings(content.getDialect(), false);
                // With no matching voice nothing is spoken, and no error is reported.
                if (voiceSetting == null) {
                    return;
                }

                Dialect.Voice voice1 = voiceSetting.getVoice();
                SpeechRequest utterance = new SpeechRequest(text, voice1, voiceSetting.getDialectKey(), voiceSetting.getRate());
                SpeechTrigger activeTrigger;
                // Only one trigger may be active: the synthesizer is stopped and the previous
                // trigger cancelled before this one takes over.
                if (this.currentTrigger != null) {
                    this.synthesizer.stop();
                    activeTrigger = this.currentTrigger;
                    if (activeTrigger != null) {
                        activeTrigger.cancel();
                    }

                    this.currentTrigger = null;
                    this.currentIdentifier = null;
                }


                this.currentTrigger = trigger;
                this.currentIdentifier = trigger.getIdentifier();
                activeTrigger = this.currentTrigger;
                if (activeTrigger != null) {
                    // The trigger enters its prepare state now and stays there until
                    // onPlaybackStart reports progress.
                    activeTrigger.prepare();
                }

                final SpeechTrigger trigger1 = trigger;


                Function0 onAudioDataRequested = new Function0() {
                    @Override
                    public Object invoke() {
                        SpeechController.this.setCurrentTrigger(trigger1);
                        SpeechController.this.setCurrentIdentifier(trigger1.getIdentifier());
                        return Unit.INSTANCE;
                    }
                };


                SpeechSynthesizer speechSynthesizer = this.synthesizer;
                speechSynthesizer.speak(utterance, onAudioDataRequested, new Function1() {
                    // The value received is the clip length in milliseconds. It is passed as the
                    // duration with position 0: 2500.0 becomes updateProgress(2500.0, 0.0).
                    public final void reportResumeProgress(double progress) {
                        SpeechTrigger playingTrigger = SpeechController.this.getCurrentTrigger();
                        if (playingTrigger != null) {
                            playingTrigger.updateProgress(progress, 0.0D);

                        }

                    }

                    @Override
                    public Object invoke(Object p1) {
                        this.reportResumeProgress(((Number) p1).doubleValue());
                        return Unit.INSTANCE;
                    }
                }, new Function0() {
                    @Override
                    public Object invoke() {
                        // On completion, whichever trigger is active at that moment is cancelled
                        // and the active state is cleared.
                        SpeechTrigger finishedTrigger = SpeechController.this.getCurrentTrigger();
                        if (finishedTrigger != null) {
                            finishedTrigger.cancel();
                        }

                        SpeechController.this.setCurrentTrigger(null);
                        SpeechController.this.setCurrentIdentifier(null);
                        return Unit.INSTANCE;
                    }
                }, new Function2() {
                    @Override
                    public Object invoke(Object p1, Object p2) {
                        this.reportResumeFailure((Exception) p1, (SpeechErrorInfo) p2);
                        return Unit.INSTANCE;
                    }

                    // Clears the active state, hands the exception to n.a.b.e, forwards any
                    // non-null error info to the trigger's receiver, and then always hands a
                    // FailureToast to org.jetbrains.anko.b.e with the context.
                    public final void reportResumeFailure(Exception exception, SpeechErrorInfo errorInfo) {
                        SpeechTrigger failedTrigger = SpeechController.this.getCurrentTrigger();
                        if (failedTrigger != null) {
                            failedTrigger.cancel();
                        }

                        SpeechController.this.setCurrentTrigger(null);
                        SpeechController.this.setCurrentIdentifier(null);
                        n.a.b.e(exception);
                        if (errorInfo != null) {
                            SpeechErrorReceiver receiver = trigger.getTextToSpeechResponseReceiver();
                            if (receiver != null) {
                                receiver.onError(errorInfo);
                            }
                        }

                        Context toastContext = SpeechController.this.getContext();
                        org.jetbrains.anko.b.e(toastContext, new FailureToast(exception));
                    }
                });
            }
        }

    }

    /**
     * Called when a trigger starts. It looks up the content, resolves a voice with findVoice,
     * replaces any active trigger, and starts synthesis. It returns silently when no callback is
     * registered, the text fails the check, or no voice is found.
     */
    @Override
    public void onTriggerStarted(final SpeechTrigger trigger) {
        final Function0<DialectText> contentProvider = this.callbacks.get(trigger.getIdentifier());
        if (contentProvider != null) {
            DialectText content = contentProvider.invoke();
            String text = content.getText();
            if (text == null || kotlin.j0.k_2.z(text)) {
                return;
            }
            Dialect.VoiceSetting voiceSetting = this.dialectConfigDataSource.findVoice(content.getDialect());
            if (voiceSetting == null) {
                return;
            }
            Dialect.Voice voice = voiceSetting.getVoice();
            final SpeechRequest utterance = new SpeechRequest(text, voice, voiceSetting.getDialectKey(), voiceSetting.getRate());
            if (this.currentTrigger != null) {
                this.synthesizer.stop();
                SpeechTrigger previousTrigger = this.currentTrigger;
                if (previousTrigger != null) {
                    previousTrigger.cancel();
                }

                this.currentTrigger = null;
                this.currentIdentifier = null;
            }

            this.currentTrigger = trigger;
            this.currentIdentifier = trigger.getIdentifier();
            SpeechTrigger newTrigger = this.currentTrigger;
            if (newTrigger != null) {
                newTrigger.prepare();
            }


            // Runs synchronously inside speak, just before synthesis is requested, and marks this
            // trigger as the active one again.
            Function0 onAudioDataRequested = new Function0() {
                @Override
                public Object invoke() {
                    SpeechController.this.setCurrentTrigger(trigger);
                    SpeechController.this.setCurrentIdentifier(trigger.getIdentifier());
                    return Unit.INSTANCE;
                }
            };

            synthesizer.speak(utterance, onAudioDataRequested, new Function1() {
                @Override
                public Object invoke(Object p1) {
                    this.reportProgress(((Number) p1).doubleValue());
                    return Unit.INSTANCE;
                }

                // Reports the clip length (in milliseconds) as the trigger's duration, with
                // position 0.
                public final void reportProgress(double progress) {
                    SpeechTrigger playingTrigger = SpeechController.this.getCurrentTrigger();
                    if (playingTrigger != null) {
                        playingTrigger.updateProgress(progress, 0.0D);
                    }

                }
            }, new Function0() {
                @Override
                public Object invoke() {
                    this.runCancel();
                    return Unit.INSTANCE;
                }

                // On completion the active trigger is cancelled and the state cleared, so
                // registerTrigger no longer sees this identifier as playing.
                public final void runCancel() {
                    SpeechTrigger finishedTrigger = SpeechController.this.getCurrentTrigger();
                    if (finishedTrigger != null) {
                        finishedTrigger.cancel();
                    }

                    SpeechController.this.setCurrentTrigger(null);
                    SpeechController.this.setCurrentIdentifier(null);
                }
            }, new Function2() {

                @Override
                public Object invoke(Object p1, Object p2) {
                    this.reportFailure((Exception) p1, (SpeechErrorInfo) p2);
                    return Unit.INSTANCE;
                }

                // The active state is always cleared first, and the exception goes to n.a.b.e. The
                // error info then decides the next step, compared by reference against TtsStatus
                // values.
                public final void reportFailure(Exception exception, SpeechErrorInfo errorInfo) {

                    SpeechTrigger failedTrigger = SpeechController.this.getCurrentTrigger();
                    if (failedTrigger != null) {
                        failedTrigger.cancel();
                    }

                    SpeechController.this.setCurrentTrigger(null);
                    SpeechController.this.setCurrentIdentifier(null);
                    n.a.b.e(exception);
                    SpeechErrorReceiver receiver;
                    // Both offline statuses go only to the trigger's receiver, with no toast.
                    if (errorInfo == TtsStatus.SPEAK_UTTERANCE_ERROR_OFFLINE) {
                        receiver = trigger.getTextToSpeechResponseReceiver();
                        if (receiver != null) {
                            receiver.onError(errorInfo);
                        }
                    } else if (errorInfo == TtsStatus.LANGUAGE_NOT_INSTALLED_OFFLINE) {
                        receiver = trigger.getTextToSpeechResponseReceiver();
                        if (receiver != null) {
                            receiver.onError(errorInfo);
                        }
                    } else if (errorInfo == TtsStatus.SPEAK_UTTERANCE_ERROR) {
                        // Retries once through playTrigger. The active trigger was cleared above,
                        // so playTrigger finds nothing to stop and just starts over.
                        SpeechController.this.playTrigger(trigger);
                    } else {
                        // Any other info, including null from a missing service or a media player
                        // error, shows an ErrorToast through org.jetbrains.anko.b.e.
                        Context toastContext = SpeechController.this.getContext();
                        org.jetbrains.anko.b.e(toastContext, new ErrorToast(exception));
                    }
                }

            }
            );

        }
    }


    @Override
    public void onTriggerCancelled(SpeechTrigger trigger) {
        if (Intrinsics.areEqual(trigger.getIdentifier(), this.currentIdentifier)) {
            this.currentTrigger = null;
            this.currentIdentifier = null;
            trigger.cancel();
            this.synthesizer.stop();
        }

    }

    /**
     * Unlike onTriggerCancelled, it always stops the synthesizer, even when no trigger is active.
     */
    public final void stopSpeech() {
        SpeechTrigger trigger = this.currentTrigger;
        if (trigger != null) {
            trigger.cancel();
        }

        this.currentTrigger = null;
        this.currentIdentifier = null;
        this.synthesizer.stop();
    }

    public final Context getContext() {
        return this.context;
    }

    public final SpeechTrigger getCurrentTrigger() {
        return this.currentTrigger;
    }

    /**
     * The trigger gets this controller as its delegate and its callback is stored. If its
     * identifier is the active one, it becomes the active trigger and is brought up to date.
     * Otherwise cancel puts it in the idle state.
     */
    public final void registerTrigger(SpeechTrigger trigger, Function0<DialectText> callback) {
        trigger.setDelegate(this);
        this.callbacks.put(trigger.getIdentifier(), callback);
        if (Intrinsics.areEqual(trigger.getIdentifier(), this.currentIdentifier)) {
            this.currentTrigger = trigger;
            double playbackPosition = this.synthesizer.getPlaybackPosition();
            double duration = this.synthesizer.getDuration();
            // The synthesizer reports 0 for both values unless it is playing, so 0 and 0 means
            // audio is still on its way and the trigger goes back to prepare. Otherwise it gets
            // the live values: a 3000 ms clip at 1200 ms becomes updateProgress(3000.0, 1200.0).
            if (playbackPosition == 0.0D && duration == 0.0D) {
                trigger.prepare();
            } else {
                trigger.updateProgress(duration, playbackPosition);
            }
        } else {
            trigger.cancel();
        }

    }

    /**
     * Does nothing for an identifier that has no callback. Unregistering the active trigger stops
     * speech first, and then the callback and the delegate link are removed.
     */
    public final void unregisterTrigger(SpeechTrigger trigger) {
        if (this.callbacks.get(trigger.getIdentifier()) != null) {
            if (Intrinsics.areEqual(trigger.getIdentifier(), this.currentIdentifier)) {
                this.stopSpeech();
            }

            this.callbacks.remove(trigger.getIdentifier());
            trigger.setDelegate(null);
        }

    }

    /**
     * Used by the synthesizer callbacks to set or clear the active trigger.
     */
    public final void setCurrentTrigger(SpeechTrigger trigger) {
        this.currentTrigger = trigger;
    }

    /**
     * Used by the synthesizer callbacks together with setCurrentTrigger, so the object and the
     * identifier stay in step.
     */
    public final void setCurrentIdentifier(String identifier) {
        this.currentIdentifier = identifier;
    }

    /**
     * The callback map starts empty and keeps registration order.
     */
    public SpeechController(DialectVoiceProvider dialectConfigurationDataSource, SpeechSynthesizer synthesizer, Context context, VoiceDataSource voiceDataSource) {
        super();
        this.dialectConfigDataSource = dialectConfigurationDataSource;
        this.synthesizer = synthesizer;
        this.context = context;
        this.callbacks = new LinkedHashMap<>();
    }
}
