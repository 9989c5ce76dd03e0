/*
 * Base view model that runs text translations and exposes their state as LiveData: loading, the
 * latest result, one-shot error messages, the source and target dialects and a banner visibility.
 * Subclasses call translate, which replaces any running translator and posts loading. When the
 * translation finishes, it reports a tracking event and either posts the result or turns the
 * exception into a user message via showError, then calls the caller's callback. Dialect changes
 * arrive through the observer registered at construction and removed in onCleared, while network
 * and offline-mode changes drive the subclass's scheduleBannerUpdate.
 */
package com.privelio.itranslate.app.translation2

import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import at.nk.tools.iTranslate.R
import com.cynolor.appkit.SingleLiveEvent
import com.cynolor.appkit.connectivity.PurchaseState
import com.cynolor.foundationkit.http.ApiException
import com.cynolor.foundationkit.tracking.toTrackableError
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.dialects.DialectDataSourceObserver
import com.cynolor.translationkit.translation.TextTranslationResult
import com.cynolor.translationkit.translation.TextTranslator
import com.cynolor.translationkit.translation.Translation
import com.privelio.itranslate.app.offline.OfflineRepository
import com.privelio.itranslate.app.utils.AppUtils
import com.privelio.itranslate.app.utils.TranslationManager
import com.cynolor.translationkit.tracking.toTrackable
import com.cynolor.translationkit.tracking.events.TranslationEvent
import com.cynolor.foundationkit.AppIdentifiers
import app.livedata.NonNullLiveData
import javax.net.ssl.SSLHandshakeException
import timber.itranslate.TimberLogger
import timber.log.Timber

/**
 * A [AndroidViewModel] for activities which run text translations
 * -> to display the result of a [translate] action
 * -> or to observe [loading] or [errorMessage] events
 *
 * Also hosting the logic to trigger a translation action via [translate]
 * And subscribing to changes propagated by a [DialectManager]
 */
abstract class TranslationViewModel(
        private val app: Application,
        private val appIdentifiers: AppIdentifiers,
        private val dialectDataSource: DialectDataSource,
        private val offlineRepository: OfflineRepository,
        private val translatorUtility: TranslationManager,
        private val networkState: PurchaseState,
        private val translationApp: Translation.App
) : AndroidViewModel(app), DialectDataSourceObserver {

    abstract val featureName: String
    val loading = MutableLiveData<Boolean>()
    val translationResult = MutableLiveData<TextTranslationResult?>()
    val errorMessage = SingleLiveEvent<String>()
    /**
     * Mirrors the purchase state's settingsStore; retryAction treats a null value as connected.
     */
    val networkConnected = networkState.settingsStore.map { it }
    val bannerVisibility = MediatorLiveData<Int>()
    /**
     * Holds only the most recently created translator; translate and cancelTranslation cancel it.
     */
    private var pendingTranslation: TextTranslator? = null
    private var refreshOnResume = true

    val offlineModeActive = offlineRepository.getOfflineModeActive().map { it }

    /**
     * Seeded once from the data source; later values come only through dialectSelectionDidChange.
     */
    val sourceDialect =
            NonNullLiveData(dialectDataSource.getDialectPair(translationApp).source)
    val targetDialect =
            NonNullLiveData(dialectDataSource.getDialectPair(translationApp).target)

    init {
        loading.value = false
        registerDialectListener()
        bannerVisibility.value = View.GONE
        // Either source change re-runs retryAction. The mediator calls these only once
        // bannerVisibility has an active observer, after construction has also assigned
        // retryAction.
        bannerVisibility.apply {
            addSource(networkConnected) { retryAction() }
            addSource(offlineModeActive) { retryAction() }
        }
    }

    // Re-evaluates the banner; delayed while disconnected and offline mode is off
    val retryAction: () -> Unit = {
        if (networkConnected.value != false ||
                offlineRepository.isOfflineModeActive()
        ) {
            // Connected, unknown connectivity, or offline mode on: update at once.
            scheduleBannerUpdate()
        } else {
            // Disconnected with offline mode off: wait 5000 ms before updating.
            scheduleBannerUpdate(5000)
        }
    }

    abstract fun scheduleBannerUpdate(delay: Long = 0)

    override fun onCleared() {
        super.onCleared()
        // Unregisters so the data source stops calling back into a cleared model.
        dialectDataSource.removeObserver(this)
        // A running translation is cancelled so its callbacks stop posting to this model's LiveData.
        cancelTranslation()
    }

    /**
     * Picks a message in rising priority: generic text, then a connectivity-specific text when
     * offline mode is off, then the server's errorMessage for an ApiException, then a fixed text
     * for an SSL handshake failure. For example, with networking enabled, offline mode off and a
     * plain IOException, the user sees the server-unreachable text. The message is posted, so the
     * call works from any thread.
     */
    fun showError(error: Exception) {
        var message = app.getString(R.string.something_just_went_wrong_please_try_again)
        if (networkState.isEnabled()) {
            // The suffix _NA or _NC records whether networking was enabled; logTranslationError
            // then appends the offline state.
            logTranslationError(error, featureName + "_NA")
            message = when (offlineRepository.isOfflineModeActive()) {
                true -> message
                else -> app.getString(R.string.oops_something_went_wrong_the_server_is_currently_unreachable_dont_worry_we_are_on_the_case)
            }

        } else {
            logTranslationError(error, featureName + "_NC")
            message = when (offlineRepository.isOfflineModeActive()) {
                true -> message
                else -> app.getString(R.string.the_internet_connection_appears_to_be_offline)
            }
        }
        if (error is ApiException) {
            message = error.errorMessage
        }
        if (error is SSLHandshakeException) {
            message = "Unable to establish secure connection. Service unavailable"
        }
        errorMessage.postValue(message)
    }

    private fun logTranslationError(error: Exception, errorSource: String) {
        val message =
                "IP: " + AppUtils.getIpAddress(true) + "; User-Agent: " + appIdentifiers.getUserAgent() + "; Error Message: " + error
        // For example, featureName VMTF with networking enabled and offline mode on gives
        // VMTF_NA_OF.
        val errorCode = errorSource + "_" + (if (offlineRepository.isOfflineModeActive()) "OF" else "ON")
        when (errorCode) {
            "VMTF_NA_ON" -> Timber.e(RuntimeException(errorCode), message)
            "VMTF_NC_ON" -> Timber.e(RuntimeException(errorCode), message)
            "VMTF_NA_OF" -> Timber.e(RuntimeException(errorCode), message)
            "VMTF_NC_OF" -> Timber.e(RuntimeException(errorCode), message)
            "MWTF_NA_ON" -> Timber.e(RuntimeException(errorCode), message)
            "MWTF_NC_ON" -> Timber.e(RuntimeException(errorCode), message)
            "MWTF_NA_OF" -> Timber.e(RuntimeException(errorCode), message)
            "MWTF_NC_OF" -> Timber.e(RuntimeException(errorCode), message)
            else -> Timber.e(RuntimeException(errorCode), message)
        }


        // A second entry, keyed only by feature and network suffix, is logged for every failure.
        Timber.e(RuntimeException(errorSource), "TranslationFailed")
    }

    protected fun registerDialectListener() {
        dialectDataSource.addObserver(this)
    }

    fun setRefreshOnResume(flag: Boolean) {
        refreshOnResume = flag
    }

    /**
     * Clears loading even when no translator is running.
     */
    fun cancelTranslation() {
        pendingTranslation?.cancelAll()
        loading.postValue(false)
    }

    private fun reportTranslationEvent(
            sourceDialect: Dialect,
            targetDialect: Dialect,
            exception: Exception?
    ) {
        TimberLogger.track(
                TranslationEvent(
                        sourceDialect.toTrackable(),
                        targetDialect.toTrackable(),
                        exception?.toTrackableError()
                )
        )
    }

    /**
     * Shared translation logic
     */
    protected fun translate(
            text: String,
            inputDialect: Dialect,
            outputDialect: Dialect,
            inputType: Translation.InputType,
            onSuccess: (result: TextTranslationResult) -> Unit,
            onFailure: (result: Exception) -> Unit
    ) {
        // Each call cancels and replaces pendingTranslation, so only the latest translator reports.
        pendingTranslation?.cancelAll()
        // A new translator is built for this dialect pair on each call rather than reused.
        pendingTranslation = translatorUtility.createTranslator(inputDialect, outputDialect)
        loading.postValue(true)
        pendingTranslation?.translateText(
                text,
                inputDialect,
                outputDialect,
                inputType,
                {
                    loading.postValue(false)
                    reportTranslationEvent(inputDialect, outputDialect, null)
                    // The shared translationResult is updated on every success, then the caller's
                    // own callback runs.
                    translationResult.postValue(it)
                    onSuccess(it)
                },
                {
                    loading.postValue(false)
                    reportTranslationEvent(inputDialect, outputDialect, it)
                    // showError posts the user message before the caller's onFailure runs.
                    showError(it)
                    onFailure(it)
                }
        )
    }

    /**
     * Usually receiving update when the selected dialect changed
     */
    override fun dialectSelectionDidChange(
            changes: Map<Translation.Position, Dialect>,
            app: Translation.App
    ) {
        // Changes tagged with another Translation.App are ignored.
        if (app != translationApp) return
        // Only positions present in the map are posted, so a change to one side leaves the other
        // untouched.
        changes.forEach {
            when (it.key) {
                Translation.Position.TARGET ->
                    (targetDialect as MutableLiveData<Dialect>).postValue(it.value)
                Translation.Position.SOURCE ->
                    (sourceDialect as MutableLiveData<Dialect>).postValue(it.value)
            }
        }
    }
}
