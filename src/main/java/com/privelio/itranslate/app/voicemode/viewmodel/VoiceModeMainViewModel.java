/*
 * View model for a two-sided voice translation screen, with one dialect and one speech recognizer
 * per side. A mic tap checks ASR support and audio permission and starts recording into a new
 * input fragment. Recognizer callbacks fill that fragment with partial text. The final result
 * calls performTranslation, which translates into the other side's dialect and hands an output
 * fragment and optional meanings to the DataListener. The flags recording, translating and
 * awaitingResult decide whether new input is allowed. setDialects must come before
 * createRecognizers and before any mic tap, because both read the dialect fields.
 */
package com.privelio.itranslate.app.voicemode.viewmodel;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.databinding.BaseObservable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.cynolor.appkit.Global;
import com.cynolor.appkit.tracking.Event;
import com.cynolor.foundationkit.errortracking.ErrorEventListener;
import com.cynolor.speechkit.speechtotext.RecognitionService;
import com.cynolor.speechkit.speechtotext.RecognitionServiceDelegate;
import com.cynolor.speechkit.speechtotext.Transcription;
import com.cynolor.speechkit.speechtotext.UnilingualSpeechRecognizer;
import com.cynolor.translationkit.dialects.Dialect;
import com.cynolor.translationkit.translation.TextTranslation;
import com.cynolor.translationkit.translation.TextTranslationResult;
import com.cynolor.translationkit.translation.TextTranslator;
import com.cynolor.translationkit.translation.Translation;
import com.privelio.itranslate.R;
import com.privelio.itranslate.app.AppEnvironment;
import com.privelio.itranslate.app.activities.MainActivity;
import com.privelio.itranslate.app.api.TranslationCallback;
import com.privelio.itranslate.app.favorite.FavoriteStore;
import com.privelio.itranslate.app.voicemode.model.TranslationFragment;
import com.privelio.itranslate.app.voicemode.model.TranslationMeanings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import timber.log.Timber;

public class VoiceModeMainViewModel extends BaseObservable implements RecognitionServiceDelegate {

    /**
     * Side of the current or last recording, true for primary; stopRecording uses it to pick a
     * recognizer, and volume and UI updates use it to pick a side.
     */
    private boolean primary;
    /**
     * Set to null by its own setup callback when setup fails; a null recognizer makes a mic tap
     * fall back to typed input.
     */
    private UnilingualSpeechRecognizer primaryRecognizer;
    private UnilingualSpeechRecognizer secondaryRecognizer;

    /**
     * New voice or typed input is accepted only while recording, translating and awaitingResult
     * are all false.
     */
    private boolean translating = false;
    private boolean recording = false;
    /**
     * Set when recording stops with partial text still in the fragment; cleared by onFinalResult,
     * onError or performTranslation.
     */
    private boolean awaitingResult = false;
    /**
     * Voice input fragment being filled, replaced on each recording start; stopRecording and the
     * recognizer callbacks dereference it without a null check, so they assume a recording has
     * been started.
     */
    private TranslationFragment currentFragment = null;
    private Context context;
    private Dialect primaryDialect;
    private Dialect secondaryDialect;
    private DataListener listener;

    /**
     * One shared timestamp, written when a translation starts and read by both translation
     * callbacks to compute the tracked duration.
     */
    private long translationStartTime;
    private ErrorEventListener errorListener;
    private FavoriteStore favoriteStore;


    /**
     * Screen side of the view model: it receives fragments, meanings, errors, busy and recording
     * UI state and sound levels, supplies the input fragment it currently shows, and handles
     * permission requests and dismissal.
     */
    public interface DataListener {
        void addFragment(TranslationFragment fragment);
        void showMeanings(TranslationMeanings meanings);
        void showError(Exception e, RecognitionService recognitionService, boolean useSystemSpeech);
        void reportError(Exception e, String description);

        void setBusy(boolean busy);
        void setRecordingUi(boolean recording, boolean waiting, boolean fullscreen);
        void onSoundLevel(float soundLevel, boolean inputLeft);
        void removeFragment(TranslationFragment fragment);

        TranslationFragment getCurrentInputFragment();
        void requestPermission(int permission);
        void dismiss();
    }

    /**
     * Only stores collaborators; no recognizer exists until createRecognizers runs.
     */
    public VoiceModeMainViewModel(Context context, FavoriteStore favoriteStore, DataListener listener, ErrorEventListener errorListener) {
        this.context = context;
        this.listener = listener;
        this.errorListener = errorListener;
        this.favoriteStore = favoriteStore;
    }

    /**
     * Builds one recognizer per side with the same server host, this object as delegate and the
     * system-speech setting read once here, so a later change to that setting applies only after
     * this runs again. Each recognizer gets a setup callback that clears its own field when setup
     * reports false.
     */
    public void createRecognizers() {
        boolean useSystemSpeech = AppEnvironment.instance.getUserSettings().isSystemSpeechEnabled();

        primaryRecognizer = new UnilingualSpeechRecognizer(
                Global.Companion.getServerHostBytes(),
                this,
                context,
                errorListener,
                primaryDialect,
                new Function2<Boolean, RecognitionService, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean, RecognitionService recognitionService) {
                        // Drop the recognizer when it could not be set up
                        if (!aBoolean) {
                            primaryRecognizer = null;
                        }
                        return null;
                    }
                },
                useSystemSpeech,
                1000);

        secondaryRecognizer = new UnilingualSpeechRecognizer(
                Global.Companion.getServerHostBytes(),
                this,
                context,
                errorListener,
                secondaryDialect,
                new Function2<Boolean, RecognitionService, Unit>() {
                    @Override
                    public Unit invoke(Boolean aBoolean, RecognitionService recognitionService) {
                        // Same fallback as the primary side: a failed setup leaves the field null
                        // so startSecondaryRecording switches to typed input.
                        if (!aBoolean) {
                            secondaryRecognizer = null;
                        }
                        return null;
                    }
                },
                useSystemSpeech,
                1000);

    }

    /**
     * Destroys both recognizers with no-op completion callbacks but leaves the fields pointing at
     * them, then marks recording as off on the current side.
     */
    public void cancelRecognition() {
        if (null != primaryRecognizer)
            primaryRecognizer.destroy(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    return null;
                }
            });
        if (null != secondaryRecognizer)
            secondaryRecognizer.destroy(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    return null;
                }
            });
        setRecordingState(false, primary);
    }

    public void onCloseClick(View view) {
        listener.dismiss();
    }

    /**
     * Routes a permission result to the side whose request code matches; any other code is
     * ignored.
     */
    public void onPermissionResult(int requestCode) {
        if (requestCode == MainActivity.Companion.getPrimaryRecordAudioRequestCode()) {

            startPrimaryRecording();

        } else if (requestCode == MainActivity.Companion.getSecondaryRecordAudioRequestCode()) {
            startSecondaryRecording();
        }
    }

    /**
     * Dialects without speech recognition go straight to typed input. Otherwise a missing audio
     * permission is requested with the primary request code, and recording starts later through
     * onPermissionResult.
     */
    public void onPrimaryMicClick(View view) {

        if (!primaryDialect.isAsrAvailable()) {
            onPrimaryTextInputClick(null);
            return;
        }

        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {

            listener.requestPermission(MainActivity.Companion.getPrimaryRecordAudioRequestCode());

        } else {
            startPrimaryRecording();
        }
    }

    /**
     * Works as a toggle. When idle, it starts a primary recording, or falls back to typed input if
     * the recognizer is null. When already recording and not translating, a second tap stops the
     * recording. Any other state, such as awaiting a final result, is logged as a RuntimeException
     * and ignored.
     */
    private void startPrimaryRecording() {
        if (!recording && !translating && !awaitingResult) {

            if (null == primaryRecognizer) {
                onPrimaryTextInputClick(null);
                return;
            }

            // The recording state and side are set before the fragment exists, so the UI switches
            // to recording at once.
            setRecordingState(true, true);

            // Voice fragments start with empty text and the opposite flag pair to typed fragments;
            // currentFragment points here so onResult can stream text into it.
            TranslationFragment inputTranslation = new TranslationFragment(TranslationFragment.Direction.INPUT, TranslationFragment.Type.PRIMARY, "", false, true);
            inputTranslation.setDialect(primaryDialect);
            this.currentFragment = inputTranslation;
            listener.addFragment(inputTranslation);
            primaryRecognizer.cancel();
            return;
        }
        if (recording && !translating) {
            stopRecording();
            return;
        }
        Timber.a(new RuntimeException("startRecordingLeftWithPermission neither waiting nor listening"));
    }

    /**
     * Adds a typed input fragment with null text for the primary dialect, only when idle. It is
     * not stored in currentFragment, so recognizer callbacks never touch it. It returns true in
     * every case.
     */
    public boolean onPrimaryTextInputClick(View view) {
        if (!recording && !translating && !awaitingResult) {
            TranslationFragment inputTranslation = new TranslationFragment(TranslationFragment.Direction.INPUT, TranslationFragment.Type.PRIMARY, null, true, false);
            inputTranslation.setDialect(primaryDialect);
            listener.addFragment(inputTranslation);
        }
        return true;
    }

    /**
     * Mirror of onPrimaryMicClick for the secondary dialect and request code.
     */
    public void onSecondaryMicClick(View view) {
        if (!secondaryDialect.isAsrAvailable()) {
            onSecondaryTextInputClick(null);
            return;
        }

        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            listener.requestPermission(MainActivity.Companion.getSecondaryRecordAudioRequestCode());
        } else {
            startSecondaryRecording();
        }
    }

    /**
     * Mirror of startPrimaryRecording for the secondary side and recognizer;
     * setRecordingState(true, false) marks the secondary side as active.
     */
    private void startSecondaryRecording() {
        if (!recording && !translating && !awaitingResult) {

            if (null == secondaryRecognizer) {
                onSecondaryTextInputClick(null);
                return;
            }

            setRecordingState(true, false);
            TranslationFragment inputFragment = new TranslationFragment(TranslationFragment.Direction.INPUT, TranslationFragment.Type.SECONDARY, "", false, true);
            inputFragment.setDialect(secondaryDialect);
            this.currentFragment = inputFragment;
            listener.addFragment(inputFragment);
            secondaryRecognizer.cancel();
            return;
        }
        if (recording && !translating) {
            stopRecording();
            return;
        }
        Timber.a(new RuntimeException("startRecordingRightWithPermission neither waiting nor listening"));
    }

    /**
     * Mirror of onPrimaryTextInputClick for the secondary dialect.
     */
    public boolean onSecondaryTextInputClick(View view) {
        if (!recording && !translating && !awaitingResult) {
            TranslationFragment inputFragment = new TranslationFragment(TranslationFragment.Direction.INPUT, TranslationFragment.Type.SECONDARY, null, true, false);
            inputFragment.setDialect(secondaryDialect);
            listener.addFragment(inputFragment);
        }
        return true;
    }

    /**
     * Public entry for translating a fragment, for example a typed one; the call is dropped while
     * another translation is in flight.
     */
    public void translateFragment(TranslationFragment fragment) {
        if (!translating) {
            performTranslation(fragment);
        }
    }

    /**
     * The fragment type chooses the direction: PRIMARY translates primary to secondary, any other
     * type the reverse. translating is set and awaitingResult cleared before the request, so no
     * new input starts meanwhile.
     */
    private void performTranslation(final TranslationFragment inputFragment) {

        this.translating = true;
        this.awaitingResult = false;

        final Dialect sourceDialect, targetDialect;

        if (inputFragment.getType() == TranslationFragment.Type.PRIMARY) {
            sourceDialect = this.primaryDialect;
            targetDialect = this.secondaryDialect;
        } else {
            sourceDialect = this.secondaryDialect;
            targetDialect = this.primaryDialect;
        }

        TextTranslator textTranslator = AppEnvironment.instance.createTextTranslator(sourceDialect, targetDialect);

        inputFragment.setTranslating(true);

        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one; the success path posts its listener calls back to that thread.
        final Handler handler = new Handler();

        // The input type follows the system-speech setting for every fragment, typed ones
        // included.
        final Translation.InputType inputType = AppEnvironment.instance.getUserSettings().isSystemSpeechEnabled() ? Translation.InputType.VOICE_SPEECH_SYSTEM : Translation.InputType.VOICE_SPEECH_NUANCE;

        this.translationStartTime = System.currentTimeMillis();

        textTranslator.translate(inputFragment.getText(), sourceDialect, targetDialect, inputType,

                new TranslationCallback.Success() {
                    @Override
                    public Unit handleSuccess(TextTranslationResult result) {

                        // Duration is the wall-clock time since the request started; for example,
                        // a start at 10,000 ms and success at 10,850 ms tracks 850. The error
                        // field is null on success.
                        long duration = System.currentTimeMillis() - translationStartTime;
                        Event.Translation event = new Event.Translation(sourceDialect.getKey(), targetDialect.getKey(), null, duration, true, "voicemode");
                        com.privelio.itranslate.app.extensions.EventKt.trackEvent(event);

                        inputFragment.setTranslating(false);

                        // The output fragment keeps the input's type but gets the opposite side's
                        // dialect, set just below.
                        final TranslationFragment fragment = new TranslationFragment(TranslationFragment.Direction.OUTPUT, inputFragment.getType() == TranslationFragment.Type.PRIMARY ? TranslationFragment.Type.PRIMARY : TranslationFragment.Type.SECONDARY, result.getTarget().getText(), true);

                        if (inputFragment.getType() == TranslationFragment.Type.PRIMARY) {
                            fragment.setDialect(secondaryDialect);
                        } else {
                            fragment.setDialect(primaryDialect);
                        }

                        fragment.setTranslationResult(result);

                        // The favorite lookup uses the VOICE_TEXT input type, not the one passed
                        // to translate, and the result marks the output fragment.
                        if (null != favoriteStore.find(result, Translation.InputType.VOICE_TEXT)) {
                            fragment.setFavorite(true);
                        } else {
                            fragment.setFavorite(false);
                        }


                        // For each meaning, the builder gets the type string (empty when the type
                        // is null) and the term, then each translation with its gender string
                        // (null when absent). meanings stays null when the result has no meanings,
                        // and then showMeanings is skipped.
                        final TranslationMeanings meanings;
                        if (result.getTarget().getMeanings() != null) {
                            TranslationMeanings meaningsBuilder = new TranslationMeanings();
                            for (TextTranslation.Meaning m : result.getTarget().getMeanings()) {
                                String typeString = "";
                                if (m.getType() != null) {
                                    typeString = m.getType().toString();
                                }
                                meaningsBuilder.addType(typeString);
                                meaningsBuilder.addTerm(m.getTerm());
                                for (TextTranslation t : m.getTranslations()) {
                                    String genderString = null;
                                    if (t.getGender() != null) {
                                        genderString = t.getGender().toString();

                                    }
                                    meaningsBuilder.addTranslation(t.getText(), genderString);
                                }

                            }
                            meanings = meaningsBuilder;
                        } else {
                            meanings = null;
                        }

                        // Listener calls go through the handler, but translating is cleared right
                        // away, so new input can start before the output fragment is shown.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.addFragment(fragment);
                                if (null != meanings) {
                                    listener.showMeanings(meanings);
                                }
                            }
                        });

                        translating = false;
                        return null;
                    }

                }, new TranslationCallback.Failure() {
                    @Override
                    public Unit handleFailure(Exception e) {
                        // The failure is tracked like a success, with the exception message as the
                        // error. No output fragment is added; the input fragment only loses its
                        // translating mark.
                        long duration = System.currentTimeMillis() - translationStartTime;
                        Event.Translation event = new Event.Translation(sourceDialect.getKey(), targetDialect.getKey(), e.getMessage(), duration, true, "voicemode");
                        com.privelio.itranslate.app.extensions.EventKt.trackEvent(event);

                        listener.reportError(e, "VMTF");
                        inputFragment.setTranslating(false);
                        translating = false;
                        return null;
                    }
                });
    }

    /**
     * Stops only the recognizer of the active side, chosen by primary. With no partial text, the
     * empty input fragment is removed. Otherwise awaitingResult blocks new input until
     * onFinalResult or onError arrives. onStop also lands here, so the method can run for a
     * recording that was already stopped.
     */
    public void stopRecording() {
        if (null != primaryRecognizer && primary) {
            primaryRecognizer.stopListening(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    return null;
                }
            });
        }
        if (null != secondaryRecognizer && !primary) {
            secondaryRecognizer.stopListening(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    return null;
                }
            });
        }
        setRecordingState(false, primary);
        // Nothing recognized yet: drop the input fragment, otherwise wait for the final result
        if (TextUtils.isEmpty(currentFragment.getText()))
            listener.removeFragment(currentFragment);
        else
            awaitingResult = true;
    }


    /**
     * Resets all three flags and overwrites the current fragment's text with the inactive-error
     * string. The system-speech setting is passed along so the listener can tailor the error
     * shown.
     */
    @Override
    public void onError(Exception e, RecognitionService recognitionService) {
        setRecordingState(false, primary);
        awaitingResult = false;
        translating = false;
        currentFragment.setText(context.getString(R.string.error_inactive));
        boolean useSystemSpeech = AppEnvironment.instance.getUserSettings().isSystemSpeechEnabled();
        listener.showError(e, recognitionService, useSystemSpeech);
        listener.setBusy(false);
    }

    /**
     * Each partial transcript replaces the fragment text; stopRecording later tests this text to
     * decide between removing the fragment and waiting.
     */
    @Override
    public void onResult(Transcription transcription, RecognitionService recognitionService, Dialect dialect) {
        currentFragment.setText(transcription.getText());
    }

    /**
     * With a transcription, the fragment is added back if the listener no longer shows it as the
     * current input, then it takes the final text and is translated. Without one, an empty
     * fragment is removed and a fragment that holds partial text is translated as is, and both
     * cases are logged. Recording is marked off at the end in every branch. performTranslation is
     * called here without the translating check that translateFragment makes.
     */
    @Override
    public void onFinalResult(Transcription transcription, RecognitionService recognitionService, Dialect dialect) {
        awaitingResult = false;
        if (null != transcription) {
            if (this.listener.getCurrentInputFragment() != this.currentFragment) {
                this.listener.addFragment(this.currentFragment);
            }
            this.currentFragment.setListening(false);
            this.currentFragment.setText(transcription.getText());
            performTranslation(this.currentFragment);
        } else {
            if (TextUtils.isEmpty(this.currentFragment.getText())) {
                listener.removeFragment(this.currentFragment);
                Timber.a(new RuntimeException(recognitionService.getClass().getSimpleName() + " bestTranscription was null and mCurrentSpeechInputTranslationFragment was empty -> removing InputTranslationFragment."));
            } else {
                if (this.listener.getCurrentInputFragment() != this.currentFragment) {
                    this.listener.addFragment(this.currentFragment);
                }
                this.currentFragment.setListening(false);
                performTranslation(this.currentFragment);

                Timber.a(new RuntimeException(recognitionService.getClass().getSimpleName() + " bestTranscription was null but mCurrentSpeechInputTranslationFragment wasn't empty so we translated the last thing we recognized."));
            }
        }

        setRecordingState(false, primary);
    }

    /**
     * The primary flag is passed as inputLeft, so sound levels are shown on the active side.
     */
    @Override
    public void onVolumeChanged(float v, RecognitionService recognitionService) {
        listener.onSoundLevel(v,
                this.primary);
    }

    /**
     * Posted to the main looper so the UI update runs on the main thread; recording is read when
     * the runnable runs, not when the callback fires, and waiting is passed as true.
     */
    @Override
    public void onStart(RecognitionService recognitionService) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.setRecordingUi(recording, true, primary);
            }
        });
    }

    /**
     * A stop reported by the recognizer takes the same path as a user stop.
     */
    @Override
    public void onStop(RecognitionService recognitionService) {
        stopRecording();
    }

    /**
     * Only place that changes recording and primary together; it always refreshes the recording UI
     * with waiting set to false.
     */
    private void setRecordingState(boolean recording, boolean primary) {
        this.recording = recording;
        this.primary = primary;
        listener.setRecordingUi(recording, false, primary);
    }

    /**
     * Only stores the dialects; createRecognizers and the mic handlers read these fields when they
     * run.
     */
    public void setDialects(Dialect primaryDialect, Dialect secondaryDialect) {
        this.primaryDialect = primaryDialect;
        this.secondaryDialect = secondaryDialect;
    }
}
