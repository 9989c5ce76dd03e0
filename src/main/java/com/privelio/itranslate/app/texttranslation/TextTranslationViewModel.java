/*
 * Specializes TranslationViewModel for a screen that translates text with the widget input type.
 * It saves the chosen dialects in the shared dialect source, runs the base translation and, after
 * each success, may fire an interstitial-ad event. Failures need nothing extra here, so the no-op
 * failure callback is passed. It also supplies the screen name the base class uses to tag failure
 * logs, and it cancels any running translation when cleared.
 */
package com.privelio.itranslate.app.texttranslation;

import android.app.Application;

import com.cynolor.foundationkit.AppIdentifiers;
import com.cynolor.translationkit.dialects.Dialect;
import com.cynolor.translationkit.dialects.DialectDataSource;
import com.cynolor.translationkit.translation.TextTranslationResult;
import com.cynolor.translationkit.translation.Translation;
import com.privelio.itranslate.app.ads.InterstitialAdController;
import com.privelio.itranslate.app.OfflineState;
import com.privelio.itranslate.app.privacypolicy.PrivacyPolicyRepository;
import com.privelio.itranslate.app.rating.RatingController;
import com.privelio.itranslate.app.utils.EventLiveData;
import com.privelio.itranslate.app.utils.TranslatorUtility;
import com.privelio.itranslate.app.viewmodel.TranslationViewModel;

import java.util.Date;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TextTranslationViewModel extends TranslationViewModel {
    private final PrivacyPolicyRepository privacyPolicyRepository;
    private final RatingController ratingController;
    private final InterstitialAdController interstitialAdController;
    /**
     * The same instance the base class receives; this class keeps its own reference because the
     * base field is private.
     */
    private final DialectDataSource dialectDataSource2;
    /**
     * Returned by getScreenName; the base class's handleError appends network and offline suffixes
     * to it when logging failures.
     */
    private final String screenName;
    private EventLiveData<Unit> interstitialEvent;
    private EventLiveData<Unit> closeEvent;

    @Override
    public String getScreenName() {
        return this.screenName;
    }

    public final EventLiveData<Unit> getInterstitialEvent() {
        return this.interstitialEvent;
    }

    public final EventLiveData<Unit> getCloseEvent() {
        return this.closeEvent;
    }

    /**
     * Constant false, whatever dialects are selected.
     */
    public final boolean isDialectSwapEnabled() {
        return false;
    }

    public final void translate(String text, Dialect inputDialect, Dialect outputDialect) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        Intrinsics.checkParameterIsNotNull(inputDialect, "inputDialect");
        Intrinsics.checkParameterIsNotNull(outputDialect, "outputDialect");
        // Records the pair as the MAIN app's selection before the request starts, whether or not
        // the translation later succeeds.
        this.dialectDataSource2.selectDialects(inputDialect, outputDialect, Translation.App.MAIN);
        final class OnTranslationSuccess extends Lambda implements Function1<TextTranslationResult, Unit> {
            @Override
            public Unit invoke(TextTranslationResult result) {
                this.handleResult(result);
                return Unit.INSTANCE;
            }

            public final void handleResult(TextTranslationResult it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                // The base class has already posted the result before this runs. The event fires
                // only when the interstitial controller says an ad is due.
                if(TextTranslationViewModel.this.interstitialAdController.shouldShowAdAlert(new Date())) {
                    TextTranslationViewModel.this.getInterstitialEvent().call();
                }

            }

            OnTranslationSuccess() {
                super(1);
            }
        }
        // The callback closes over this view model to reach the interstitial controller and event.
        Function1<TextTranslationResult, Unit> onSuccess = new OnTranslationSuccess();
        // The base method builds the translator, posts the loading flag and the result, and only
        // then calls onSuccess.
        this.translate(text, inputDialect, outputDialect, Translation.InputType.WIDGET, onSuccess, NoOpErrorHandler.instance);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Cancels the latest translator, if there is one, after the base class's own cleanup.
        this.cancelTranslation();
    }

    @Inject
    public TextTranslationViewModel(Application app, AppIdentifiers appIdentifiers, DialectDataSource dialectDataSource, OfflineState offlineState, TranslatorUtility translatorUtility, PrivacyPolicyRepository privacyPolicyRepository, RatingController ratingController, InterstitialAdController interstitialAdController) {
        super(app, appIdentifiers, dialectDataSource, offlineState, translatorUtility);
        Intrinsics.checkParameterIsNotNull(app, "app");
        Intrinsics.checkParameterIsNotNull(appIdentifiers, "appIdentifiers");
        Intrinsics.checkParameterIsNotNull(dialectDataSource, "dialectDataSource");
        Intrinsics.checkParameterIsNotNull(offlineState, "offlineState");
        Intrinsics.checkParameterIsNotNull(translatorUtility, "translatorUtility");
        Intrinsics.checkParameterIsNotNull(privacyPolicyRepository, "privacyPolicyRepository");
        Intrinsics.checkParameterIsNotNull(ratingController, "ratingController");
        Intrinsics.checkParameterIsNotNull(interstitialAdController, "interstitialAdController");
        this.dialectDataSource2 = dialectDataSource;
        this.privacyPolicyRepository = privacyPolicyRepository;
        this.ratingController = ratingController;
        this.interstitialAdController = interstitialAdController;
        this.screenName = "MWTF";
        this.interstitialEvent = new EventLiveData<>();
        // Both events start empty; interstitialEvent is fired only from the success callback in
        // translate.
        this.closeEvent = new EventLiveData<>();
    }
}
