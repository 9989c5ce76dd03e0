/*
 * Base view model for translation screens that holds the LiveData the view observes: loading flag,
 * latest result, one-shot error message, and source and target dialects. It runs translations
 * through a translator built anew for each request. The translation callbacks wrap the caller's
 * success and failure functions, so the base state is updated and the outcome tracked before the
 * subclass reacts. Failures become a message chosen by network and offline state and are logged
 * under an origin built from the subclass's screen name. The dialect LiveData start from the MAIN
 * app's selection and follow later changes through the observer registration made in the
 * constructor and removed in onCleared.
 */
package com.privelio.itranslate.app.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import at.nk.tools.iTranslate.R;

import com.cynolor.foundationkit.AppIdentifiers;
import com.cynolor.foundationkit.errors.ErrorWrapper;
import com.cynolor.foundationkit.errors.WrappedError;
import com.cynolor.foundationkit.http.ApiClient;
import com.cynolor.translationkit.analytics.AnalyticsLanguage;
import com.cynolor.translationkit.analytics.AnalyticsLanguages;
import com.cynolor.translationkit.analytics.events.TranslationEvent;
import com.cynolor.translationkit.dialects.Dialect;
import com.cynolor.translationkit.dialects.DialectDataSource;
import com.cynolor.translationkit.dialects.DialectSelectionObserver;
import com.cynolor.translationkit.translation.TextTranslationResult;
import com.cynolor.translationkit.translation.Translation;
import com.cynolor.translationkit.translation.Translator;
import com.privelio.itranslate.app.OfflineState;
import com.privelio.itranslate.app.utils.EventLiveData;
import com.privelio.itranslate.app.utils.DeviceInfo;
import com.privelio.itranslate.app.utils.TranslatorUtility;

import java.util.Iterator;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public abstract class TranslationViewModel extends AndroidViewModel implements DialectSelectionObserver {
    private MutableLiveData<Boolean> loading;
    private MutableLiveData<TextTranslationResult> translationResult;
    private EventLiveData<String> errorMessage;
    private final DialectLiveData<Dialect> sourceDialect;
    private final DialectLiveData<Dialect> targetDialect;
    /**
     * Translator of the latest request; each translate call replaces it, so cancelTranslation
     * reaches only the most recent one.
     */
    private Translator currentTranslation;
    private final Application application;
    private final AppIdentifiers appIdentifiers;
    private final DialectDataSource dialectDataSource;
    private final OfflineState offlineState;
    private final TranslatorUtility translatorUtility;

    public abstract String getScreenName();

    public final MutableLiveData<Boolean> getLoading() {
        return this.loading;
    }

    public final MutableLiveData<TextTranslationResult> getTranslationResult() {
        return this.translationResult;
    }

    public final EventLiveData<String> getErrorMessage() {
        return this.errorMessage;
    }

    public final DialectLiveData<Dialect> getSourceDialect() {
        return this.sourceDialect;
    }

    public final DialectLiveData<Dialect> getTargetDialect() {
        return this.targetDialect;
    }

    /**
     * Returns false when the connectivity service or the active network is missing, so a device
     * without either counts as offline.
     */
    protected final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.application.getSystemService("connectivity");
        NetworkInfo activeNetworkInfo;
        if (connectivityManager != null) {
            activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        } else {
            activeNetworkInfo = null;
        }
        NetworkInfo networkInfo = activeNetworkInfo;
        return networkInfo != null && networkInfo.isConnected();
    }

    protected final void registerDialectListener() {
        this.dialectDataSource.addObserver(this);
    }

    /**
     * Builds a fresh translator for the dialect pair, turns loading on and starts the request; if
     * createTranslator returns null, nothing is sent and neither callback runs.
     */
    protected final void translate(String text, final Dialect inputDialect, final Dialect outputDialect, Translation.InputType inputType, final Function1<? super TextTranslationResult, Unit> onSuccess, final Function1<? super Exception, Unit> onFailure) {
        Intrinsics.checkParameterIsNotNull(text, "text");
        Intrinsics.checkParameterIsNotNull(inputDialect, "inputDialect");
        Intrinsics.checkParameterIsNotNull(outputDialect, "outputDialect");
        Intrinsics.checkParameterIsNotNull(inputType, "inputType");
        Intrinsics.checkParameterIsNotNull(onSuccess, "onSuccess");
        Intrinsics.checkParameterIsNotNull(onFailure, "onFailure");
        this.currentTranslation = this.translatorUtility.createTranslator(inputDialect, outputDialect);
        this.loading.postValue(true);
        Translator translator = this.currentTranslation;
        if (translator != null) {
            final class OnTranslationSuccess extends Lambda implements Function1<TextTranslationResult, Unit> {
                @Override
                public Unit invoke(TextTranslationResult result) {
                    this.handleResult(result);
                    return Unit.INSTANCE;
                }

                public final void handleResult(TextTranslationResult it) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    // Loading goes off and the outcome is tracked before the result is posted, and
                    // the caller's onSuccess runs last.
                    TranslationViewModel.this.getLoading().postValue(false);
                    TranslationViewModel.this.logError(inputDialect, outputDialect, null);
                    TranslationViewModel.this.getTranslationResult().postValue(it);
                    onSuccess.invoke(it);
                }

                OnTranslationSuccess() {
                    super(1);
                }
            }
            final class OnTranslationFailure extends Lambda implements Function1<Exception, Unit> {
                @Override
                public Unit invoke(Exception exception) {
                    this.handleFailure(exception);
                    return Unit.INSTANCE;
                }

                public final void handleFailure(Exception it) {
                    Intrinsics.checkParameterIsNotNull(it, "it");
                    TranslationViewModel.this.getLoading().postValue(false);
                    // Unlike success, a failure also posts an error message through handleError
                    // before the caller's onFailure runs.
                    TranslationViewModel.this.logError(inputDialect, outputDialect, it);
                    TranslationViewModel.this.handleError(it);
                    onFailure.invoke(it);
                }

                OnTranslationFailure() {
                    super(1);
                }
            }
            translator.translate(text, inputDialect, outputDialect, inputType, new OnTranslationSuccess(), new OnTranslationFailure());
        }

    }

    /**
     * Tracks the outcome of a translation; the error is null when it succeeded.
     */
    private final void logError(Dialect inputDialect, Dialect outputDialect, Exception error) {
        // Both dialects are mapped to analytics languages for the TranslationEvent; a null error
        // stays null instead of being wrapped.
        AnalyticsLanguage inputLanguage = AnalyticsLanguages.fromDialect(inputDialect);
        AnalyticsLanguage translationLanguage = AnalyticsLanguages.fromDialect(outputDialect);
        WrappedError wrapped = null;
        if (error != null) {
            wrapped = ErrorWrapper.wrap(error);
        }

        WrappedError wrappedError = wrapped;
        c.a.b_2.a(new TranslationEvent(inputLanguage, translationLanguage, wrappedError));
    }

    /**
     * Starts from the generic message. With offline mode off, it uses the server-unreachable text
     * when a network exists and the offline text when none does, and an ApiClient.ApiException
     * replaces all of these with its own message. Example: no network and offline mode on keeps
     * the generic text, and the failure is logged under the screen name plus _NC.
     */
    public final void handleError(Exception error) {
        Intrinsics.checkParameterIsNotNull(error, "error");
        String defaultErrorMessage = this.application.getString(R.string.something_just_went_wrong_please_try_again);
        if (this.isNetworkAvailable()) {
            this.logFailure(error, this.getScreenName() + "_NA");
            if (!this.offlineState.isEnabled()) {
                defaultErrorMessage = this.application.getString(R.string.oops_something_went_wrong_the_server_is_currently_unreachable_dont_worry_we_are_on_the_case);
            }
        } else {
            this.logFailure(error, this.getScreenName() + "_NC");
            if (!this.offlineState.isEnabled()) {
                defaultErrorMessage = this.application.getString(R.string.the_internet_connection_appears_to_be_offline);
            }
        }

        String message;
        if (error instanceof ApiClient.ApiException) {
            message = error.getMessage();
        } else {
            message = defaultErrorMessage;
        }

        defaultErrorMessage = message;
        this.errorMessage.postValue(defaultErrorMessage);
    }

    private final void logFailure(Exception error, String screenView) {
        // The failure details hold the device IP, the user agent and the exception's string form.
        String message = "IP: " + DeviceInfo.getIpAddress(true) + "; User-Agent:" + " " + this.appIdentifiers.getUserAgent() + "; Error Message: " + error;
        // _OF when offline mode is enabled and _ON otherwise; for example, screen MWTF with no
        // network and offline mode on gives MWTF_NC_OF.
        String offlineModeSuffix = this.offlineState.isEnabled() ? "_OF" : "_ON";
        // Origin combines screen, network state and offline mode.
        String origin = screenView + offlineModeSuffix;
        // Every case, default included, makes the same call with a RuntimeException named after
        // the origin and the failure details.
        switch(origin) {
        case "VMTF_NA_OF":
            c.a.b_2.a(new RuntimeException(origin), message);
            break;
        case "VMTF_NA_ON":
            c.a.b_2.a(new RuntimeException(origin), message);
            break;
        case "VMTF_NC_OF":
            c.a.b_2.a(new RuntimeException(origin), message);
            break;
        case "VMTF_NC_ON":
            c.a.b_2.a(new RuntimeException(origin), message);
            break;
        case "MWTF_NA_OF":
            c.a.b_2.a(new RuntimeException(origin), message);
            break;
        case "MWTF_NA_ON":
            c.a.b_2.a(new RuntimeException(origin), message);
            break;
        case "MWTF_NC_OF":
            c.a.b_2.a(new RuntimeException(origin), message);
            break;
        case "MWTF_NC_ON":
            c.a.b_2.a(new RuntimeException(origin), message);
            break;
        default:
            c.a.b_2.a(new RuntimeException(origin), message);
            break;
        }

        // A second call follows for every failure, tagged with the screen and network state but
        // without the offline suffix.
        c.a.b_2.a(new RuntimeException(screenView), "TranslationFailed");
    }

    public final void cancelTranslation() {
        Translator translator = this.currentTranslation;
        if (translator != null) {
            translator.cancel();
        }

    }

    @Override
    public void dialectSelectionDidChange(Map<Translation.Position, Dialect> changes, Translation.App app) {
        Intrinsics.checkParameterIsNotNull(changes, "changes");
        Intrinsics.checkParameterIsNotNull(app, "app");
        Iterator<Map.Entry<Translation.Position, Dialect>> iterator = changes.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry<Translation.Position, Dialect> entry = iterator.next();
            Translation.Position position = entry.getKey();
            Dialect dialect = entry.getValue();
            switch(position) {
            case SOURCE:
                this.sourceDialect.postValue(dialect);
                break;
            case TARGET:
                this.targetDialect.postValue(dialect);
                break;
            default:
                break;
            }
        }

    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Stops the dialect callbacks the constructor registered, then cancels any pending
        // request.
        this.dialectDataSource.removeObserver(this);
        this.cancelTranslation();
    }

    public TranslationViewModel(Application app, AppIdentifiers appIdentifiers, DialectDataSource dialectDataSource, OfflineState offlineState, TranslatorUtility translatorUtility) {
        super(app);
        Intrinsics.checkParameterIsNotNull(app, "app");
        Intrinsics.checkParameterIsNotNull(appIdentifiers, "appIdentifiers");
        Intrinsics.checkParameterIsNotNull(dialectDataSource, "dialectDataSource");
        Intrinsics.checkParameterIsNotNull(offlineState, "offlineState");
        Intrinsics.checkParameterIsNotNull(translatorUtility, "translatorUtility");
        this.application = app;
        this.appIdentifiers = appIdentifiers;
        this.dialectDataSource = dialectDataSource;
        this.offlineState = offlineState;
        this.translatorUtility = translatorUtility;
        this.loading = new MutableLiveData<>();
        this.translationResult = new MutableLiveData<>();
        this.errorMessage = new EventLiveData<>();
        // Initial values come from the MAIN app's current selection, read once for each dialect.
        this.sourceDialect = new DialectLiveData<>(this.dialectDataSource.getSelectedDialects(Translation.App.MAIN).getSource());
        this.targetDialect = new DialectLiveData<>(this.dialectDataSource.getSelectedDialects(Translation.App.MAIN).getTarget());
        // setValue, unlike postValue, gives an immediate value, which requires this constructor to
        // run on the main thread.
        this.loading.setValue(false);
        // Registered last, after both dialect LiveData exist, because the callbacks post into
        // them.
        this.registerDialectListener();
    }
}
