/*
 * Drives the lens screen: a captured bitmap is sent for text detection or label detection,
 * depending on DisplayMode, and the reply becomes translated text or translated labels that the UI
 * reads as LiveData. In text mode, detected lines are grouped into paragraphs and the paragraph
 * nearest the image center is translated first; onLensWindowChange later re-translates whatever
 * lines fall inside the moved window. In object mode, each label gets a device-language text and a
 * source-language text from two separate batch translations. Mediators derive displayedText,
 * visibility, progress and TTS state from the plain LiveData fields. Every translator started is
 * kept in a list, so reset or onWindowMoveStart can cancel it.
 */
package com.privelio.itranslate.app.lens.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import com.github.michaelbull.result.Err;
import com.github.michaelbull.result.Ok;
import com.github.michaelbull.result.Result;
import com.cynolor.appkit.NetworkStateReceiver;
import com.cynolor.translationkit.dialects.Dialect;
import com.cynolor.translationkit.dialects.DialectDataSource;
import com.cynolor.translationkit.dialects.DialectKey;
import com.cynolor.translationkit.dialects.DialectSelectionListener;
import com.cynolor.translationkit.dialects.LanguageKey;
import com.cynolor.translationkit.translation.BatchTranslator;
import com.cynolor.translationkit.translation.TextTranslator;
import com.cynolor.translationkit.translation.Translation;
import com.cynolor.translationkit.translation.Translator;
import com.privelio.itranslate.app.lens.api.LensApiClient;
import com.privelio.itranslate.app.lens.api.model.LensLabel;
import com.privelio.itranslate.app.lens.ocr.LensLineGroup;
import com.privelio.itranslate.app.lens.ocr.LensParagraph;
import com.privelio.itranslate.app.lens.ocr.LensTextLine;
import com.privelio.itranslate.app.lens.ocr.ParagraphGrouper;
import com.privelio.itranslate.app.lens.overlay.LensOverlayView;
import com.privelio.itranslate.app.utils.EventLiveData;
import com.privelio.itranslate.app.utils.TranslatorUtility;
import com.privelio.itranslate.app.viewmodel.DialectLiveData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Registered as a dialect listener in the constructor and removed in onCleared, so dialect changes
 * made elsewhere re-run the current translation while this model is alive.
 */
public final class LensViewModel extends AndroidViewModel implements DialectSelectionListener {
    private final Application application;
    private final LensApiClient lensApiClient;
    private final DialectDataSource dialectDataSource;
    private final TranslatorUtility translatorUtility;
    private final NetworkStateReceiver networkStateReceiver;

    /**
     * Both start from the selection for Translation.App.MAIN and are kept current by
     * dialectSelectionDidChange. The source dialect also sets the grouping writing direction, the
     * CJK path in translateParagraphList and TTS availability.
     */
    private final DialectLiveData<Dialect> sourceDialect;
    private final DialectLiveData<Dialect> targetDialect;
    /**
     * startEvent is fired by startCapture; enabledEvent and disabledEvent are fired by
     * cameraObserver whenever isCameraVisible changes.
     */
    private final EventLiveData<Void> startEvent;
    private final EventLiveData<Void> enabledEvent;
    private final EventLiveData<Void> disabledEvent;
    private final EventLiveData<Void> resetEvent;

    /**
     * isCameraVisible turns false once a bitmap is captured and true again on reset.
     */
    private final MutableLiveData<Boolean> isCameraVisible;
    private final MutableLiveData<Bitmap> capturedBitmap;
    private final MutableLiveData<DisplayMode> displayMode;
    /**
     * isProcessing covers detection and grouping, and isTranslating covers translation;
     * progressVisible is true while either one is true.
     */
    private final MutableLiveData<Boolean> isProcessing;
    private final MutableLiveData<Boolean> isOverlayActive;
    /**
     * isWindowIdle is true between onWindowMoveStart and the next onLensWindowChange, and
     * visibility stays INVISIBLE for as long as it is true.
     */
    private final MutableLiveData<Boolean> isWindowIdle;
    private final MutableLiveData<RectF> textBlockRect;
    /**
     * recognizedText receives the translated output from translateParagraphList, not the detected
     * text.
     */
    private final MutableLiveData<String> recognizedText;
    private final MutableLiveData<String> lensText;
    private final MutableLiveData<String> statusMessage;
    private final MutableLiveData<List<LensLabel>> labelAnnotations;
    private final MutableLiveData<String> selectedLabelText;
    private final MutableLiveData<Boolean> isTranslating;
    /**
     * Derived values, each recomputed from all of its inputs by the update methods below, so the
     * order in which the inputs change does not matter.
     */
    private final MediatorLiveData<Boolean> progressVisible;
    private final MediatorLiveData<Boolean> ttsEnabled;
    private final MediatorLiveData<Integer> visibility;
    private final MediatorLiveData<String> displayedText;

    /**
     * Replaced after every successful grouping with the first paragraph's anchor, or with
     * Point(1,0) when that anchor is null.
     */
    private Point anchorPoint;
    /**
     * The paragraphs being translated right now: either the single central paragraph after a
     * capture, or the pruned set from the last window change.
     */
    private List<LensParagraph> paragraphsOnScreen;
    /**
     * Lines from the last text detection; each reply clears the list and replaces it with a new
     * one instead of appending.
     */
    private ArrayList<LensTextLine> rawTextLines;

    /**
     * The grouping job that is currently running, kept so the next groupLines call can cancel it.
     */
    private ParagraphGrouper.GroupingJob groupingJob;

    /**
     * The full grouping result from the last capture, from which onLensWindowChange prunes. It
     * stays null until the first grouping completes.
     */
    private List<LensParagraph> lensParagraphs;
    private final LensOverlayView overlayView;
    private final Observer<Boolean> cameraObserver;
    /**
     * Every batch and text translator started since the last clearTranslators, so that each one
     * can be cancelled.
     */
    private final ArrayList<Translator> translators;

    @Inject
    public LensViewModel(Application app,
                         LensApiClient lensApiClient,
                         DialectDataSource dialectDataSource,
                         TranslatorUtility translatorUtility,
                         NetworkStateReceiver networkStateReceiver) {
        super(app);
        Intrinsics.checkParameterIsNotNull(app, "app");
        Intrinsics.checkParameterIsNotNull(lensApiClient, "lensApiClient");
        Intrinsics.checkParameterIsNotNull(dialectDataSource, "dialectDataSource");
        Intrinsics.checkParameterIsNotNull(translatorUtility, "translatorUtility");
        Intrinsics.checkParameterIsNotNull(networkStateReceiver, "networkStateReceiver");
        this.application = app;
        this.lensApiClient = lensApiClient;
        this.dialectDataSource = dialectDataSource;
        this.translatorUtility = translatorUtility;
        this.networkStateReceiver = networkStateReceiver;

        // Both values come from the Translation.App.MAIN selection, so the lens starts with the
        // dialects chosen for that app.
        sourceDialect = new DialectLiveData<Dialect>(this.dialectDataSource.getSelectedDialects(Translation.App.MAIN).getSource());
        targetDialect = new DialectLiveData<Dialect>(this.dialectDataSource.getSelectedDialects(Translation.App.MAIN).getTarget());

        startEvent = new EventLiveData<Void>();
        enabledEvent = new EventLiveData<Void>();
        disabledEvent = new EventLiveData<Void>();
        resetEvent = new EventLiveData<Void>();

        isCameraVisible = new MutableLiveData<Boolean>();
        capturedBitmap = new MutableLiveData<Bitmap>();
        displayMode = new MutableLiveData<DisplayMode>();
        isProcessing = new MutableLiveData<Boolean>();
        isOverlayActive = new MutableLiveData<Boolean>();
        isWindowIdle = new MutableLiveData<Boolean>();
        textBlockRect = new MutableLiveData<RectF>();
        recognizedText = new MutableLiveData<String>();
        lensText = new MutableLiveData<String>();
        statusMessage = new MutableLiveData<String>();
        labelAnnotations = new MutableLiveData<List<LensLabel>>();
        selectedLabelText = new MutableLiveData<String>();
        isTranslating = new MutableLiveData<Boolean>();
        progressVisible = new MediatorLiveData<Boolean>();
        ttsEnabled = new MediatorLiveData<Boolean>();
        visibility = new MediatorLiveData<Integer>();
        displayedText = new MediatorLiveData<String>();

        anchorPoint = new Point(1,0);
        paragraphsOnScreen = new ArrayList<LensParagraph>();
        rawTextLines = new ArrayList<LensTextLine>();

        overlayView = null;

        cameraObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean visible) {
                if(Intrinsics.areEqual(visible, true)) {
                    LensViewModel.this.getEnabledEvent().call();
                }else{
                    LensViewModel.this.getDisabledEvent().call();
                }
            }
        };

        translators = new ArrayList<Translator>();

        this.dialectDataSource.addListener((DialectSelectionListener)this);
        // Setting explicit false values matters because updateVisibility needs isWindowIdle to
        // equal false; a null would keep the panel hidden.
        displayedText.setValue(null);
        visibility.setValue(View.INVISIBLE);
        isProcessing.setValue(false);
        isOverlayActive.setValue(false);
        isWindowIdle.setValue(false);
        isTranslating.setValue(false);
        isCameraVisible.setValue(true);

        // observeForever delivers the current value (true) straight away, so enabledEvent fires
        // once during construction. Because this observer is not tied to a lifecycle, onCleared
        // must remove it.
        isCameraVisible.observeForever(cameraObserver);
        // MediatorLiveData observes its sources only while it has an active observer itself, so
        // these derived values are recomputed only while the UI observes them.
        displayedText.addSource(lensText, new Observer<String>() {
            public final void onChanged(String text) {
                updateDisplayedText();
            }
        });
        displayedText.addSource(recognizedText, new Observer<String>() {
            @Override
            public final void onChanged(String text) {
                updateDisplayedText();
            }
        });
        displayedText.addSource(statusMessage, new Observer<String>() {
            @Override
            public final void onChanged(String text) {
                updateDisplayedText();
            }
        });
        // visibility depends on displayedText, so a text change passes through two mediators
        // before it reaches visibility.
        visibility.addSource(displayedText, new Observer<String>() {
            @Override
            public final void onChanged(String text) {
                updateVisibility();
            }
        });
        visibility.addSource(isWindowIdle, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean visible) {
                updateVisibility();
            }
        });
        progressVisible.addSource(isProcessing, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean visible) {
                updateProgressVisible();
            }
        });
        progressVisible.addSource(isTranslating, new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean visible) {
                updateProgressVisible();
            }
        });
        ttsEnabled.addSource(selectedLabelText, new Observer<String>() {
            @Override
            public final void onChanged(String text) {
                updateTtsEnabled();
            }
        });
        ttsEnabled.addSource(sourceDialect, new Observer<Dialect>() {
            @Override
            public final void onChanged(Dialect dialect) {
                updateTtsEnabled();
            }
        });
        // Runs last so that displayMode starts as TEXT and onBitmapCaptured runs text recognition
        // unless setObjectMode is called.
        setTextMode();
    }

    public final DialectLiveData<Dialect> getSourceDialect() {
        return sourceDialect;
    }

    public final DialectLiveData<Dialect> getTargetDialect() {
        return targetDialect;
    }

    public final EventLiveData<Void> getStartEvent() {
        return startEvent;
    }

    public final EventLiveData<Void> getEnabledEvent() {
        return enabledEvent;
    }

    public final EventLiveData<Void> getDisabledEvent() {
        return disabledEvent;
    }

    public final EventLiveData<Void> getResetEvent() {
        return resetEvent;
    }

    public final MutableLiveData<Boolean> getIsCameraVisible() {
        return isCameraVisible;
    }

    public final MutableLiveData<Bitmap> getCapturedBitmap() {
        return capturedBitmap;
    }

    public final MutableLiveData<DisplayMode> getDisplayMode() {
        return displayMode;
    }

    public final MutableLiveData<Boolean> getIsProcessing() {
        return isProcessing;
    }

    public final MutableLiveData<Boolean> getIsOverlayActive() {
        return isOverlayActive;
    }


    public final MutableLiveData<RectF> getTextBlockRect() {
        return textBlockRect;
    }

    public final MutableLiveData<String> getRecognizedText() {
        return recognizedText;
    }

    public final MutableLiveData<String> getStatusMessage() {
        return statusMessage;
    }

    public final MutableLiveData<List<LensLabel>> getLabelAnnotations() {
        return labelAnnotations;
    }

    public final MutableLiveData<String> getSelectedLabelText() {
        return selectedLabelText;
    }

    public final MutableLiveData<Boolean> getIsTranslating() {
        return isTranslating;
    }

    public final MediatorLiveData<Boolean> getProgressVisible() {
        return progressVisible;
    }

    public final MediatorLiveData<Boolean> getTtsEnabled() {
        return ttsEnabled;
    }

    public final MediatorLiveData<Integer> getVisibility() {
        return visibility;
    }

    public final MediatorLiveData<String> getDisplayedText() {
        return displayedText;
    }

    public final void setAnchorPoint(Point anchorPoint) {
        Intrinsics.checkParameterIsNotNull(anchorPoint, "<set-?>");
        this.anchorPoint = anchorPoint;
    }

    public final Point getAnchorPoint() {
        return anchorPoint;
    }

    @Override
    public void dialectSelectionDidChange(Map<Translation.Position, Dialect> changes, Translation.App app) {
        Intrinsics.checkParameterIsNotNull(changes, "changes");
        Intrinsics.checkParameterIsNotNull(app, "app");
        for (Map.Entry<Translation.Position, Dialect> entry : changes.entrySet()) {
            Translation.Position key = entry.getKey();
            switch(key) {
                case SOURCE:
                    this.sourceDialect.setValue(entry.getValue());
                    break;
                case TARGET:
                    this.targetDialect.setValue(entry.getValue());
                    break;
                default:
                    break;
            }
        }

        LensViewModel.DisplayMode value = this.displayMode.getValue();
        if (value != null) {
            switch(value) {
                case TEXT:
                    // Re-translates only when lines are on screen; otherwise there is nothing to
                    // translate again.
                    if (LensParagraphUtils.countTextLines(this.paragraphsOnScreen) > 0) {
                        this.translateCurrentLines();
                    }
                    break;
                case OBJECT:
                    // Runs translateLabels again on the labels already shown; each half is skipped
                    // when the first label already carries that dialect.
                    List<LensLabel> labels = this.labelAnnotations.getValue();
                    if (labels != null) {
                        Intrinsics.checkExpressionValueIsNotNull(labels, "labelAnnotations");
                        this.translateLabels(labels);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // Shows the translation first, then any status message, then the lens text
    private final void updateDisplayedText() {
        if (this.recognizedText.getValue() != null) {
            this.displayedText.setValue(this.recognizedText.getValue());
        } else if (this.statusMessage.getValue() != null) {
            this.displayedText.setValue(this.statusMessage.getValue());
        } else if (this.lensText.getValue() != null) {
            this.displayedText.setValue(this.lensText.getValue());
        } else {
            this.displayedText.setValue((String)null);
        }

    }

    /**
     * For example, with displayedText "Hola" and isWindowIdle false the result is VISIBLE; with
     * isWindowIdle true or null, or with no text, it is INVISIBLE.
     */
    private final void updateVisibility() {
        if (this.displayedText.getValue() != null && Intrinsics.areEqual(this.isWindowIdle.getValue(), false)) {
            this.visibility.setValue(View.VISIBLE);
        } else {
            this.visibility.setValue(View.INVISIBLE);
        }

    }

    private final void updateProgressVisible() {
        // Null counts as false here, so with isProcessing null and isTranslating true the progress
        // still shows.
        boolean visible = Intrinsics.areEqual(this.isProcessing.getValue(), true) || Intrinsics.areEqual(this.isTranslating.getValue(), true);
        this.progressVisible.setValue(visible);
    }

    private final void updateTtsEnabled() {
        // TTS is enabled only when a label has been selected and the current source dialect
        // reports TTS as available.
        boolean enabled = this.selectedLabelText.getValue() != null && this.sourceDialect.getValue().isTtsAvailable(true);
        this.ttsEnabled.setValue(enabled);
    }

    /**
     * Nulling all three text sources makes displayedText null through the mediator, which hides
     * the panel. Clearing selectedLabelText also turns ttsEnabled off. These are setValue calls,
     * so this must run on the main thread.
     */
    private final void resetTexts() {
        c.a.b_2.a("LENS reset texts");
        this.lensText.setValue(null);
        this.recognizedText.setValue(null);
        this.statusMessage.setValue(null);
        this.labelAnnotations.setValue(null);
        this.selectedLabelText.setValue(null);
    }

    public final void setTextMode() {
        this.displayMode.setValue(DisplayMode.TEXT);
    }

    public final void setObjectMode() {
        this.displayMode.setValue(DisplayMode.OBJECT);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Undoes the two registrations made in the constructor, which are not bound to any
        // lifecycle.
        this.isCameraVisible.removeObserver(this.cameraObserver);
        this.dialectDataSource.removeListener((DialectSelectionListener)this);
    }

    public final void reset() {
        // Pending API calls and translators are cancelled before the flags and texts are cleared.
        // The camera is then shown again, which fires enabledEvent through cameraObserver.
        this.lensApiClient.cancelAllCalls();
        this.isProcessing.setValue(false);
        this.clearTranslators();
        this.resetTexts();
        this.isOverlayActive.setValue(false);
        this.isTranslating.setValue(false);
        this.capturedBitmap.setValue(null);
        this.isCameraVisible.setValue(true);
        this.paragraphsOnScreen.clear();
    }

    /**
     * Hiding the camera fires disabledEvent. Any mode other than TEXT, including a null mode, goes
     * to object detection.
     */
    public final void onBitmapCaptured(Bitmap bitmap) {
        Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");
        this.capturedBitmap.setValue(bitmap);
        this.isCameraVisible.setValue(false);
        if (this.displayMode.getValue() == DisplayMode.TEXT) {
            this.recognizeText();
        } else {
            this.recognizeObjects();
        }

    }

    public final void startCapture() {
        // The progress flag set here stays on until a result handler clears it, either after
        // grouping in text mode or on any reply in object mode.
        this.isProcessing.setValue(true);
        this.startEvent.call();
    }

    private final void recognizeText() {
        c.a.b_2.a("LENS start recognition process");
        // Handles the detectText reply. A non-empty result leaves isProcessing on, because
        // showParagraphs clears it only after grouping finishes.
        final class TextResultHandler extends Lambda implements Function1 {
            @Override
            public Object invoke(Object p1) {
                this.handleResult((Result)p1);
                return Unit.INSTANCE;
            }

            public final void handleResult(Result result) {
                Intrinsics.checkParameterIsNotNull(result, "result");
                c.a.b_2.a("LENS api request returned result");
                // Cleared on every reply, errors included, so an error leaves no lines from the
                // previous capture.
                LensViewModel.this.rawTextLines.clear();
                if (result instanceof Ok) {
                    Ok ok = (Ok)result;
                    c.a.b_2.a("Api Ok, result size: " + ((List)ok.getValue()).size());
                    LensViewModel.this.rawTextLines = new ArrayList((Collection)ok.getValue()) ;
                    // An empty detection ends processing and shows the no-text message instead of
                    // starting a grouping job.
                    if (((List)ok.getValue()).isEmpty()) {
                        LensViewModel.this.getIsProcessing().postValue(false);
                        LensViewModel.this.getStatusMessage().postValue(LensViewModel.this.application.getString(at.nk.tools.iTranslate.R.string.no_text_was_found_please_try_again));
                    } else {
                        LensOverlayView overlay = LensViewModel.this.overlayView;
                        if (overlay != null) {
                            overlay.drawTextLines(LensViewModel.this.getCapturedBitmap().getValue(), LensViewModel.this.rawTextLines);
                        }
                        LensViewModel.this.showParagraphs();
                    }
                } else if (result instanceof Err) {
                    // On failure, processing ends and setErrorMessage chooses between the offline
                    // text, the exception's message and a generic message.
                    LensViewModel.this.getIsProcessing().postValue(false);
                    LensViewModel model = LensViewModel.this;
                    Err err = (Err)result;
                    model.setErrorMessage(((Exception)err.getError()).getMessage());
                    c.a.b_2.b("Lens Api Err: " + (Exception)err.getError());
                }
            }

            TextResultHandler() {
                super(1);
            }
        }

        Function1 callback = new TextResultHandler();
        StringBuilder builder = new StringBuilder().append("--- Sending bitmap of size ");
        Bitmap bitmap = this.capturedBitmap.getValue();
        builder = builder.append(bitmap != null ? Integer.valueOf(bitmap.getWidth()) : null).append('x');
        bitmap = this.capturedBitmap.getValue();
        c.a.b_2.a(builder.append(bitmap != null ? Integer.valueOf(bitmap.getHeight()) : null).append(" to server").toString());
        Bitmap it = this.capturedBitmap.getValue();
        // Without a captured bitmap, no request is made and isProcessing keeps its current value.
        if (it != null) {
            LensApiClient client = this.lensApiClient;
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            client.detectText(it, callback);
        }

    }

    private final void recognizeObjects() {
        c.a.b_2.a("LENS start recognition process");
        // Handles the detectLabels reply. Processing ends as soon as any reply arrives; from then
        // on, translation progress is tracked by isTranslating.
        final class ObjectResultHandler extends Lambda implements Function1 {
            @Override
            public Object invoke(Object p1) {
                this.handleResult((Result)p1);
                return Unit.INSTANCE;
            }

            public final void handleResult(Result result) {
                Intrinsics.checkParameterIsNotNull(result, "result");
                c.a.b_2.a("LENS api request returned result");
                LensViewModel.this.getIsProcessing().postValue(false);
                if (result instanceof Ok) {
                    Ok ok = (Ok)result;
                    c.a.b_2.a("Api Ok, result size: " + ((List)ok.getValue()).size());
                    if (((List)ok.getValue()).isEmpty()) {
                        // No labels found: the status message is the nothing-detected text and the
                        // move-the-window hint joined by a newline.
                        LensViewModel.this.getStatusMessage().postValue(LensViewModel.this.application.getString(at.nk.tools.iTranslate.R.string.nothing_detected) + "\n" + LensViewModel.this.application.getString(at.nk.tools.iTranslate.R.string.move_the_window_over_text_to_translate_it));
                    } else {
                        LensViewModel.this.translateLabels((List<LensLabel>)ok.getValue());
                    }
                } else if (result instanceof Err) {
                    LensViewModel model = LensViewModel.this;
                    Err err = (Err)result;
                    model.setErrorMessage(((Exception)err.getError()).getMessage());
                    c.a.b_2.b("Lens Api Err: " + (Exception)err.getError());
                }

            }

            ObjectResultHandler() {
                super(1);
            }
        }

        Function1 callback = new ObjectResultHandler();
        StringBuilder builder = (new StringBuilder()).append("--- Sending bitmap of size ");
        Bitmap bitmap = this.capturedBitmap.getValue();
        builder = builder.append(bitmap != null ? Integer.valueOf(bitmap.getWidth()) : null).append('x');
        bitmap = this.capturedBitmap.getValue();
        c.a.b_2.a(builder.append(bitmap != null ? Integer.valueOf(bitmap.getHeight()) : null).append(" to server").toString());
        Bitmap it = this.capturedBitmap.getValue();
        if (it != null) {
            LensApiClient client = this.lensApiClient;
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            client.detectLabels(it, callback);
        }

    }

    // Labels come back in English; they are translated into the device language and into the source language
    private final void translateLabels(List<LensLabel> labels) {
        // postValue queues each update for the main thread, so this method works from whichever
        // thread delivers the detection reply. The native half and the source half below run
        // independently, and isTranslating drops only when updateLabelProgress finds every label
        // complete.
        this.isTranslating.postValue(true);
        this.selectedLabelText.postValue((String)null);
        this.labelAnnotations.postValue((List<LensLabel>)null);
        final Dialect englishDialect = this.dialectDataSource.dialectForKey(DialectKey.EN_US);
        Locale locale = Locale.getDefault();
        Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.getDefault()");
        // When the device locale maps to no dialect, English is used, and the native half then
        // simply copies each description.
        Dialect deviceDialect = this.dialectDataSource.dialectForLocale(locale);
        if (deviceDialect == null) {
            deviceDialect = englishDialect;
        }
        final Dialect localeDialect = deviceDialect;
        final Dialect source = this.sourceDialect.getValue();

        // Keys are list positions as strings. For example, labels [cat, dog] become {"0": cat,
        // "1": dog}, and a batch result keyed "1" is matched back to dog.
        Collection indexedLabels = new ArrayList(CollectionsKt.collectionSizeOrDefault(labels, 10));
        int index = 0;
        for (LensLabel label : labels) {
            indexedLabels.add(TuplesKt.to(String.valueOf(index), label));
            index++;
        }
        final Map<String, LensLabel> labelMap = MapsKt.toMap((List)indexedLabels);

        // With English as the device language, each description is copied as the native text and
        // no request is made. The languages are compared with ==.
        if (localeDialect.getLanguage() == englishDialect.getLanguage()) {
            for (Map.Entry<String, LensLabel> entry : labelMap.entrySet()) {
                entry.getValue().setNativeText(entry.getValue().getDescription());
                entry.getValue().setNativeDialect(localeDialect);
            }
            this.updateLabels(CollectionsKt.toList(labelMap.values()));
        } else if (!Intrinsics.areEqual(CollectionsKt.first(labels).getNativeDialect(), localeDialect)) {
            Collection descriptions = new ArrayList(labelMap.size());
            for (Map.Entry<String, LensLabel> entry : labelMap.entrySet()) {
                descriptions.add(TuplesKt.to(entry.getKey(), entry.getValue().getDescription()));
            }
            final class NativeTranslationHandler extends Lambda implements Function1 {
                @Override
                public Object invoke(Object p1) {
                    this.handleResult((Map<String, String>)p1);
                    return Unit.INSTANCE;
                }

                /**
                 * Keys missing from labelMap are ignored. The whole list is posted again, so the
                 * labels show their native texts even while the source half is still pending.
                 */
                public final void handleResult(Map<String, String> result) {
                    Intrinsics.checkParameterIsNotNull(result, "result");
                    for (Map.Entry<String, String> translated : result.entrySet()) {
                        LensLabel target = labelMap.get(translated.getKey());
                        if (target != null) {
                            target.setNativeText(translated.getValue());
                            target.setNativeDialect(localeDialect);
                        }
                    }
                    updateLabels(CollectionsKt.toList(labelMap.values()));
                }

                NativeTranslationHandler() {
                    super(1);
                }
            }
            this.translateMap(MapsKt.toMap((List)descriptions), englishDialect, localeDialect, new NativeTranslationHandler());
        } else {
            this.updateLabelProgress(null);
        }

        // Same pattern as the native half, but it targets the current source dialect and fills
        // sourceText, the text that onLabelSelected exposes.
        if (source.getLanguage() == englishDialect.getLanguage()) {
            for (Map.Entry<String, LensLabel> entry : labelMap.entrySet()) {
                entry.getValue().setSourceText(entry.getValue().getDescription());
                entry.getValue().setSourceDialect(source);
            }
            this.updateLabels(CollectionsKt.toList(labelMap.values()));
        } else if (!Intrinsics.areEqual(CollectionsKt.first(labels).getSourceDialect(), source)) {
            Collection descriptions = new ArrayList(labelMap.size());
            for (Map.Entry<String, LensLabel> entry : labelMap.entrySet()) {
                descriptions.add(TuplesKt.to(entry.getKey(), entry.getValue().getDescription()));
            }
            final class SourceTranslationHandler extends Lambda implements Function1 {
                @Override
                public Object invoke(Object p1) {
                    this.handleResult((Map<String, String>)p1);
                    return Unit.INSTANCE;
                }

                public final void handleResult(Map<String, String> result) {
                    Intrinsics.checkParameterIsNotNull(result, "result");
                    for (Map.Entry<String, String> translated : result.entrySet()) {
                        LensLabel label = labelMap.get(translated.getKey());
                        if (label != null) {
                            label.setSourceText(translated.getValue());
                            label.setSourceDialect(source);
                        }
                    }
                    updateLabels(CollectionsKt.toList(labelMap.values()));
                }

                SourceTranslationHandler() {
                    super(1);
                }
            }
            this.translateMap(MapsKt.toMap((List)descriptions), englishDialect, source, new SourceTranslationHandler());
        } else {
            this.updateLabelProgress(null);
        }

    }

    /**
     * Each translator is cancelled before the list is emptied; only reset and onWindowMoveStart
     * call this.
     */
    private final void clearTranslators() {
        for (Translator translator : this.translators) {
            translator.cancel();
        }

        this.translators.clear();
    }

    /**
     * The translator is added to translators before it starts, so clearTranslators can cancel it
     * at any point. TranslationResultCallback passes the target texts, keyed like keyValueMap, to
     * callback.
     */
    private final void translateMap(Map keyValueMap, Dialect source, Dialect target, Function1 callback) {
        BatchTranslator translator = this.translatorUtility.createBatchTranslator();
        this.translators.add(translator);
        final class MapTranslationErrorHandler extends Lambda implements Function1 {
            @Override
            public Object invoke(Object p1) {
                this.handleError((Exception)p1);
                return Unit.INSTANCE;
            }

            /**
             * Any translation failure turns off both the translating and overlay flags and then
             * shows a status message through setErrorMessage.
             */
            public final void handleError(Exception it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                LensViewModel.this.getIsTranslating().postValue(false);
                LensViewModel.this.getIsOverlayActive().postValue(false);
                c.a.b_2.b("Lens: Translation API returned error " + it);
                LensViewModel.this.setErrorMessage(it.getMessage());
            }

            MapTranslationErrorHandler() {
                super(1);
            }
        }

        translator.translate(keyValueMap, source, target, Translation.InputType.LENS, (Function1)(new TranslationResultCallback(callback)), (Function1)(new MapTranslationErrorHandler()));
    }

    /**
     * The single-text counterpart of translateMap: TextTranslationCallback hands only the
     * translated string to callback, and failures are handled the same way.
     */
    private final void translateText(String text, Dialect source, Dialect target, Function1 callback) {
        TextTranslator translator = this.translatorUtility.createTextTranslator();
        this.translators.add(translator);
        final class TextTranslationErrorHandler extends Lambda implements Function1 {
            @Override
            public Object invoke(Object p1) {
                this.handleError((Exception)p1);
                return Unit.INSTANCE;
            }

            public final void handleError(Exception it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                LensViewModel.this.getIsTranslating().postValue(false);
                LensViewModel.this.getIsOverlayActive().postValue(false);
                c.a.b_2.b("Lens: Translation API returned error " + it);
                LensViewModel.this.setErrorMessage(it.getMessage());
            }

            TextTranslationErrorHandler() {
                super(1);
            }
        }

        translator.translate(text, source, target, Translation.InputType.LENS, (Function1)(new TextTranslationCallback(callback)), (Function1)(new TextTranslationErrorHandler()));
    }

    /**
     * The list is passed straight to updateLabelProgress, so the completeness check does not wait
     * for the posted value to land.
     */
    private final void updateLabels(List<LensLabel> labelList) {
        this.labelAnnotations.postValue(labelList);
        this.updateLabelProgress(labelList);
    }

    // Stops the progress once every label has both translations
    private final void updateLabelProgress(List<LensLabel> labelList) {
        if (labelList == null) {
            // With no list passed, it falls back to the current labelAnnotations. When both are
            // null, the null count equals the null size and translating is turned off.
            labelList = this.labelAnnotations.getValue();
        }

        Integer translatedCount;
        if (labelList != null) {
            int count = 0;
            for (LensLabel label : labelList) {
                if (label.getSourceText() != null && label.getNativeText() != null) {
                    ++count;
                }
            }
            translatedCount = count;
        } else {
            translatedCount = null;
        }

        // For example, with 3 labels of which 2 have both sourceText and nativeText, 2 ≠ 3 and
        // translating stays on; once the third one fills in, 3 = 3 and it stops.
        if (Intrinsics.areEqual(translatedCount, labelList != null ? Integer.valueOf(labelList.size()) : null)) {
            this.isTranslating.postValue(false);
        }

    }

    public final void onLabelSelected(LensLabel label) {
        // Only the source-language text is exposed, and setting it re-evaluates ttsEnabled.
        Intrinsics.checkParameterIsNotNull(label, "label");
        this.selectedLabelText.postValue(label.getSourceText());
    }

    /**
     * Groups the detected lines and then starts translating the paragraph nearest the image
     * center. Its bounds are posted as textBlockRect so the UI can place the lens window over it.
     */
    private final void showParagraphs() {
        final class ParagraphHandler extends Lambda implements Function1 {
            @Override
            public Object invoke(Object p1) {
                this.handleResult((List<LensParagraph>)p1);
                return Unit.INSTANCE;
            }

            public final void handleResult(List<LensParagraph> paragraphs) {
                Intrinsics.checkParameterIsNotNull(paragraphs, "paragraphs");
                // Stored even when empty, so a later onLensWindowChange finds nothing to prune.
                LensViewModel.this.lensParagraphs = paragraphs;
                if (!paragraphs.isEmpty()) {
                    LensParagraph center = LensViewModel.this.pickCentralParagraph(paragraphs);
                    c.a.b_2.a("LENS proposed text block " + center.getBounds().width() + ' ' + center.getBounds().height());
                    LensViewModel.this.getTextBlockRect().postValue(center.getBounds());
                    LensViewModel.this.getIsProcessing().postValue(false);
                    LensViewModel.this.getIsOverlayActive().postValue(true);
                    // paragraphsOnScreen is reduced to the central paragraph before translation,
                    // so only that paragraph is sent to the translator.
                    LensViewModel.this.paragraphsOnScreen.clear();
                    LensViewModel.this.paragraphsOnScreen.add(center);
                    LensViewModel.this.translateCurrentLines();
                    LensOverlayView overlay = LensViewModel.this.overlayView;
                    if (overlay != null) {
                        overlay.drawTextLines(LensViewModel.this.getCapturedBitmap().getValue(), center.getTextLines());
                    }
                } else {
                    LensViewModel.this.getIsProcessing().postValue(false);
                    LensViewModel.this.getIsOverlayActive().postValue(false);
                }

            }

            ParagraphHandler() {
                super(1);
            }
        }

        Function1 callback = new ParagraphHandler();
        this.groupLines(this.rawTextLines, callback);
    }

    /**
     * Reads the current dialect values at call time, so a translation started after a dialect
     * change uses the new pair.
     */
    private final void translateCurrentLines() {
        this.translateParagraphList(this.paragraphsOnScreen, this.sourceDialect.getValue(), this.targetDialect.getValue());
    }

    // Keeps only the lines that lie inside the lens window
    public final void onLensWindowChange(RectF normalizedRectF) {
        // Uses setValue for the flags, so it must be called on the main thread. New line, group
        // and paragraph objects are built, and lensParagraphs itself is left unchanged for the
        // next window change.
        Intrinsics.checkParameterIsNotNull(normalizedRectF, "normalizedRectF");
        c.a.b_2.a("LENS onlenswindowchange " + normalizedRectF.width() + ' ' + normalizedRectF.height());
        this.isWindowIdle.setValue(false);
        this.isOverlayActive.setValue(true);
        // The empty string is not null, so it can reach displayedText when recognizedText and
        // statusMessage are null, making the panel visible.
        this.lensText.postValue("");
        this.paragraphsOnScreen.clear();
        List<LensParagraph> paragraphs = this.lensParagraphs;
        if (paragraphs != null) {
            for (LensParagraph paragraph : paragraphs) {
                List<LensLineGroup> prunedGroups = new ArrayList<LensLineGroup>();
                for (LensLineGroup lineGroup : paragraph.getLineGroups()) {
                    List<LensTextLine> prunedLines = new ArrayList<LensTextLine>();
                    for (LensTextLine line : lineGroup.getLines()) {
                        // A line is kept only when its whole bounding box lies inside the window.
                        // For example, with window (0.1, 0.1, 0.9, 0.5), a line with bounds (0.2,
                        // 0.45, 0.6, 0.55) reaches below the bottom edge and is dropped.
                        if (normalizedRectF.contains(line.getBoundingPolygon().getBounds())) {
                            prunedLines.add(new LensTextLine(line.getText(), line.getBoundingPolygon()));
                        }
                    }

                    // Groups and paragraphs left with no lines are dropped, so paragraphsOnScreen
                    // never holds empty containers.
                    if (prunedLines.size() > 0) {
                        prunedGroups.add(new LensLineGroup(prunedLines));
                    }
                }

                if (prunedGroups.size() > 0) {
                    LensParagraph prunedParagraph = new LensParagraph(prunedGroups);
                    this.paragraphsOnScreen.add(prunedParagraph);
                }
            }
        }

        if (LensParagraphUtils.countTextLines(this.paragraphsOnScreen) > 0) {
            this.translateCurrentLines();
        } else {
            this.isOverlayActive.postValue(false);
            this.statusMessage.postValue(this.application.getString(at.nk.tools.iTranslate.R.string.nothing_detected) + "\n" + this.application.getString(at.nk.tools.iTranslate.R.string.move_the_window_over_text_to_translate_it));
        }

    }

    /**
     * Groups the raw lines into paragraphs, using the source dialect's writing direction. On
     * success it updates anchorPoint before passing the paragraphs to callback; on no paragraphs
     * it posts the nothing-detected status and passes an empty list.
     */
    private final void groupLines(List<LensTextLine> rawTextLines, final Function1 callback) {
        final class GroupingCallback extends Lambda implements Function1 {
            @Override
            public Object invoke(Object p1) {
                this.handleResult((List<LensParagraph>)p1);
                return Unit.INSTANCE;
            }

            public final void handleResult(List<LensParagraph> paragraphs) {
                Intrinsics.checkParameterIsNotNull(paragraphs, "paragraphs");
                c.a.b_2.a("LENS grouping complete");
                if (paragraphs.isEmpty()) {
                    LensViewModel.this.getStatusMessage().postValue(LensViewModel.this.application.getString(at.nk.tools.iTranslate.R.string.nothing_detected) + "\n" + LensViewModel.this.application.getString(at.nk.tools.iTranslate.R.string.move_the_window_over_text_to_translate_it));
                    callback.invoke(CollectionsKt.emptyList());
                } else {
                    LensOverlayView boundsOverlay = LensViewModel.this.overlayView;
                    if (boundsOverlay != null) {
                        boundsOverlay.drawParagraphBounds(LensViewModel.this.getCapturedBitmap().getValue(), paragraphs);
                    }

                    LensOverlayView paragraphOverlay = LensViewModel.this.overlayView;
                    if (paragraphOverlay != null) {
                        paragraphOverlay.drawParagraphs(LensViewModel.this.getCapturedBitmap().getValue(), paragraphs);
                    }


                    LensParagraph firstParagraph = CollectionsKt.firstOrNull(paragraphs);
                    Point anchor;
                    if (firstParagraph != null) {
                        anchor = firstParagraph.getAnchor();
                    } else {
                        anchor = null;
                    }

                    // firstParagraph is never null here, because the list is not empty, so
                    // Point(1,0) is used only when getAnchor returns null.
                    LensViewModel.this.setAnchorPoint(anchor != null?anchor:new Point(1,0));
                    callback.invoke(paragraphs);
                }

            }

            GroupingCallback() {
                super(1);
            }
        }

        Function1 groupingCallback = new GroupingCallback();
        Dialect.WritingDirection writingDirection = this.sourceDialect.getValue().getWritingDirection();
        // A grouping job still running from an earlier call is cancelled before a new one starts.
        ParagraphGrouper.GroupingJob runningJob = this.groupingJob;
        if (runningJob != null) {
            runningJob.cancel();
        }

        String plainText = "";
        for (LensTextLine item : rawTextLines) {
            plainText = plainText + item.getText() + "\n";
        }

        c.a.b_2.a("LENS grouping raw data: \n" + plainText);
        String pointData = "";
        for (LensTextLine it : rawTextLines) {
            pointData = pointData + it.getText() + "\t\t";
            for (PointF point : it.getBoundingPolygon().getPoints()) {
                pointData = pointData + point.x + "|" + point.y + "  ";
            }

            pointData = pointData + "\n";
        }

        c.a.b_2.a("LENS grouping raw point list: \n" + pointData);
        c.a.b_2.a("LENS grouping start");
        // A new ParagraphGrouper runs each job, and the returned job handle is kept for the next
        // call to cancel.
        this.groupingJob = new ParagraphGrouper().group(rawTextLines, groupingCallback, writingDirection);
    }

    public final void onWindowMoveStart() {
        // Clears texts and cancels translations while the window moves. Setting isWindowIdle to
        // true keeps the panel hidden until onLensWindowChange sets it back to false.
        this.resetTexts();
        this.clearTranslators();
        this.isOverlayActive.setValue(false);
        this.isWindowIdle.setValue(true);
    }

    private final void translateParagraphList(List<LensParagraph> paragraphs, Dialect source, Dialect target) {
        // Only these four source languages take the single-text path; every other source language
        // is translated paragraph by paragraph.
        LanguageKey[] cjkLanguages = new LanguageKey[]{LanguageKey.ZH_CN, LanguageKey.ZH_TW, LanguageKey.JA, LanguageKey.KO};
        if (CollectionsKt.listOf(cjkLanguages).contains(source.getLanguage())) {
            // These languages are sent as a single text joined by spaces
            String textToTranslate = CollectionsKt.joinToString(paragraphs, " ", "", "", -1, "...", (Function1)(new ParagraphTextMapper(source)));
            c.a.b_2.a("LENS translation textToTranslate '" + textToTranslate + '\'');
            final class TextTranslatedCallback extends Lambda implements Function1 {
                @Override
                public Object invoke(Object p1) {
                    this.handleResult((String)p1);
                    return Unit.INSTANCE;
                }

                public final void handleResult(String it) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    LensViewModel.this.getRecognizedText().postValue(it);
                    LensViewModel.this.getIsOverlayActive().postValue(false);
                }

                TextTranslatedCallback() {
                    super(1);
                }
            }

            this.translateText(textToTranslate, source, target, new TextTranslatedCallback());
        } else {
            // Each paragraph is keyed by its position, as in translateLabels, so its translation
            // can be matched back to it.
            Collection indexedParagraphs = new ArrayList(CollectionsKt.collectionSizeOrDefault(paragraphs, 10));
            int index = 0;
            for (LensParagraph paragraph : paragraphs) {
                indexedParagraphs.add(TuplesKt.to(String.valueOf(index), paragraph));
                index++;
            }

            Map<String, LensParagraph> paragraphMap = MapsKt.toMap((List)indexedParagraphs);
            // Results are merged into this map by key before joining, so a key that appears again
            // overwrites its earlier text instead of adding a second one.
            final Map<String, String> translatedMap = new LinkedHashMap<String, String>();
            Collection paragraphTexts = new ArrayList(paragraphMap.size());
            for (Map.Entry<String, LensParagraph> entry : paragraphMap.entrySet()) {
                paragraphTexts.add(TuplesKt.to(entry.getKey(), entry.getValue().getText(source)));
            }

            final class ParagraphTranslatedCallback extends Lambda implements Function1 {
                @Override
                public Object invoke(Object p1) {
                    this.handleResult((Map<String, String>)p1);
                    return Unit.INSTANCE;
                }

                public final void handleResult(Map<String, String> result) {
                    Intrinsics.checkParameterIsNotNull(result, "result");
                    for (Map.Entry<String, String> entry : result.entrySet()) {
                        translatedMap.put(entry.getKey(), entry.getValue());
                    }

                    // Translations are joined with a blank line in the map's insertion order. For
                    // example, {"0": "Hello", "1": "World"} becomes "Hello\n\nWorld".
                    String joinedText = CollectionsKt.joinToString(CollectionsKt.toList(translatedMap.values()), "\n\n", "", "", -1, "...", null);
                    LensViewModel.this.getRecognizedText().postValue(joinedText);
                    LensViewModel.this.getIsOverlayActive().postValue(false);
                }

                ParagraphTranslatedCallback() {
                    super(1);
                }
            }

            this.translateMap(MapsKt.toMap((List)paragraphTexts), source, target, new ParagraphTranslatedCallback());
        }
    }

    /**
     * Connectivity is checked first: when offline, the offline text is shown whatever msg says;
     * when online, a null msg falls back to the generic retry text.
     */
    private final void setErrorMessage(String msg) {
        if (this.networkStateReceiver.isConnected()) {
            if (msg != null) {
                this.statusMessage.postValue(msg);
            } else {
                this.statusMessage.postValue(this.application.getString(at.nk.tools.iTranslate.R.string.something_just_went_wrong_please_try_again));
            }
        } else {
            this.statusMessage.postValue(this.application.getString(at.nk.tools.iTranslate.R.string.the_internet_connection_appears_to_be_offline));
        }

    }

    /**
     * sortedWith is a stable sort, so paragraphs at equal distance keep their grouping order.
     * first() needs a non-empty list, which showParagraphs checks before calling this.
     */
    private final LensParagraph pickCentralParagraph(List<LensParagraph> paragraphs) {
        List sorted = CollectionsKt.sortedWith(paragraphs, DistanceComparator.INSTANCE);
        return (LensParagraph)CollectionsKt.first(sorted);
    }

    /**
     * TEXT sends captures to text detection and paragraph translation; OBJECT sends them to label
     * detection and label translation.
     */
    public static enum DisplayMode {
        TEXT,
        OBJECT;

        private DisplayMode() {
        }
    }
}
