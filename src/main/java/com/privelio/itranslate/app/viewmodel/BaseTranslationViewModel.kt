/*
 * Provides shared translation state for a screen's view model: loading flag, last result, one-shot
 * error text, the selected source and target dialects, and the visibility of the no-internet
 * banner. translate() builds a translator from the TranslationManager, runs it, and on either
 * outcome clears loading, reports an event, and then posts the result or an error message before
 * calling the caller's callback. Dialect changes arrive through DialectDataSourceObserver. The
 * view model registers as an observer on construction and unregisters in onCleared. Network and
 * offline-setting changes feed bannerVisibility, which delegates timing to the subclass.
 */
package com.privelio.itranslate.app.viewmodel

import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import at.nk.tools.iTranslate.R
import com.cynolor.appkit.SingleLiveEvent
import com.cynolor.appkit.network.NetworkConnectivity
import com.cynolor.foundationkit.AppInfoProvider
import com.cynolor.foundationkit.http.ApiException
import com.cynolor.foundationkit.tracking.toTrackableError
import com.cynolor.foundationkit.util.NonNullLiveData
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.dialects.DialectDataSourceObserver
import com.cynolor.translationkit.tracking.toTrackable
import com.cynolor.translationkit.tracking.events.TranslationEvent
import com.cynolor.translationkit.translation.TextTranslationResult
import com.cynolor.translationkit.translation.TextTranslator
import com.cynolor.translationkit.translation.Translation
import com.privelio.itranslate.app.offline.OfflineTranslationManager
import com.privelio.itranslate.app.utils.ThemeUtils
import com.privelio.itranslate.app.utils.TranslationManager
import javax.net.ssl.SSLHandshakeException
import timber.itranslate.b

abstract class BaseTranslationViewModel(
    private val app: Application,
    private val appIdentifiers: AppInfoProvider,
    private val dialectDataSource: DialectDataSource,
    private val offlineRepository: OfflineTranslationManager,
    private val translatorUtility: TranslationManager,
    private val networkState: NetworkConnectivity,
    private val translationApp: Translation.App
) : AndroidViewModel(app), DialectDataSourceObserver {

    val loading = MutableLiveData<Boolean>()
    val translationResult = MutableLiveData<TextTranslationResult>()
    val errorNotifier = SingleLiveEvent<String>()

    /**
     * Mirrors the connectivity LiveData unchanged, so it has no value until the source emits.
     */
    val networkAvailable = networkState.connectivity
            .map { it }

    val bannerVisibility: MediatorLiveData<Int> = MediatorLiveData()
    private var cancelOnClear = true
    private var translationTask: TextTranslator? = null

    val offlineState: LiveData<Boolean?> = offlineRepository
        .getOfflineTranslationSetting()
        .map { it }

    /**
     * Reads the stored pair for this translationApp once per dialect; later changes come only
     * through dialectSelectionDidChange.
     */
    val sourceDialect = NonNullLiveData(dialectDataSource.getDialectPair(translationApp).source)
    val targetDialect = NonNullLiveData(dialectDataSource.getDialectPair(translationApp).target)

    init {
        loading.value = false
        registerForEvents()
        bannerVisibility.value = View.GONE
        // These lambdas read retryAction only when a source emits while bannerVisibility is
        // observed, which happens after construction, by which time retryAction is assigned.
        // Neither source writes a value to bannerVisibility; each emission only calls the subclass
        // hook.
        bannerVisibility.addSource(
            networkAvailable
        ) { retryAction.invoke() }
        bannerVisibility.addSource(
            offlineState
        ) { retryAction.invoke() }
    }

    val noInternetVisibility: LiveData<Boolean>

    /* Handle visibility of banner  */
    private val retryAction: () -> Unit = {
        if (networkAvailable.value == false && !offlineRepository.isOfflineTranslationEnabled()) {
            updateBannerNoInternetConnectionVisibility(5000L)
        } else {
            updateBannerNoInternetConnectionVisibility()
        }
    }

    /**
     * Subclasses decide what the delay means for the banner; the default delay is 0.
     */
    abstract fun updateBannerNoInternetConnectionVisibility(delay: Long = 0)

    /**
     * Must be declared before the init block below, because property initializers and init blocks
     * run in source order and that block reads this field.
     */
    private val noInternetVisibilityState = MutableLiveData(false)

    init {
        noInternetVisibility = noInternetVisibilityState
    }

    /**
     * Builds a detail string from the device IP, the user agent and exception.toString(). It then
     * appends _OF or _ON to screenName, depending on whether offline translation is enabled. For
     * example, a screenName of "MWTF_NC" with offline translation enabled gives the key
     * "MWTF_NC_OF".
     */
    private fun logTranslationFailure(exception: Exception, screenName: String) {
        val ip = ThemeUtils.getIpAddress(true)
        val userAgent = appIdentifiers.getUserAgent()
        val reason = exception.toString()
        val prefix = "IP: $ip; User-Agent: $userAgent; Error Message: $reason"
        val suffix = screenName + if (offlineRepository.isOfflineTranslationEnabled()) {
            "_OF"
        } else {
            "_ON"
        }
        // Each known key is reported from its own branch
        when (suffix) {
            "VMTF_NA_OF" -> {
                b.d(
                    RuntimeException(
                        "VMTF_NA_OF"
                    ),
                    prefix
                )
            }
            "VMTF_NA_ON" -> {
                b.d(
                    RuntimeException(
                        "VMTF_NA_ON"
                    ),
                    prefix
                )
            }
            "VMTF_NC_OF" -> {
                b.d(
                    RuntimeException(
                        "VMTF_NC_OF"
                    ),
                    prefix
                )
            }
            "VMTF_NC_ON" -> {
                b.d(
                    RuntimeException(
                        "VMTF_NC_ON"
                    ),
                    prefix
                )
            }
            "MWTF_NA_OF" -> {
                b.d(
                    RuntimeException(
                        "MWTF_NA_OF"
                    ),
                    prefix
                )
            }
            "MWTF_NA_ON" -> {
                b.d(
                    RuntimeException(
                        "MWTF_NA_ON"
                    ),
                    prefix
                )
            }
            "MWTF_NC_OF" -> {
                b.d(
                    RuntimeException(
                        "MWTF_NC_OF"
                    ),
                    prefix
                )
            }
            "MWTF_NC_ON" -> {
                b.d(
                    RuntimeException(
                        "MWTF_NC_ON"
                    ),
                    prefix
                )
            }
            else -> {
                b.d(
                    RuntimeException(
                        suffix
                    ),
                    prefix
                )
            }
        }
        // Uses screenName without the _OF/_ON part, together with a fixed label.
        b.d(RuntimeException(screenName), "TranslationFailed")
    }

    abstract fun getScreenName(): String

    /**
     * Takes the generic message as a fallback, then adds _NA to the screen name when connected and
     * _NC when not, for logging. It replaces the message with a server-unreachable or offline text
     * only when offline translation is off. Exception types override everything after that, and
     * SSLHandshakeException wins because it is checked last. For example, an SSLHandshakeException
     * while disconnected is logged under the _NC key but shows the fixed secure-connection text.
     * postValue allows this call from any thread.
     */
    fun showError(error: Exception) {
        var errorToDisplay = app.getString(R.string.something_just_went_wrong_please_try_again)
        if (networkState.isConnected) {
            logTranslationFailure(error, "${getScreenName()}_NA")

            if (!offlineRepository.isOfflineTranslationEnabled()) {
                errorToDisplay = app.getString(R.string.oops_something_went_wrong_the_server_is_currently_unreachable_dont_worry_we_are_on_the_case)
            }
        } else {
            logTranslationFailure(error, "${getScreenName()}_NC")
            if (!offlineRepository.isOfflineTranslationEnabled()) {
                errorToDisplay =
                    app.getString(R.string.the_internet_connection_appears_to_be_offline)
            }
        }
        if (error is ApiException) {
            errorToDisplay = error.errorMessage
        }
        if (error is SSLHandshakeException) {
            errorToDisplay = "Unable to establish secure connection. Service unavailable"
        }
        errorNotifier.postValue(errorToDisplay)
    }

    private fun trackTranslationEvent(
        source: Dialect,
        target: Dialect,
        exception: Exception?
    ) {
        val sourceTrackable = source.toTrackable()
        val targetTrackable = target.toTrackable()
        // A null exception gives a null error trackable, so successful translations are reported
        // with no error.
        val errorTrackable = exception?.toTrackableError()
        val translationEvent = TranslationEvent(sourceTrackable, targetTrackable, errorTrackable)
        b.h(translationEvent)
    }

    protected fun registerForEvents() {
        dialectDataSource.addObserver(this)
    }

    /**
     * Uses postValue, so callers on background threads are allowed; the change lands on the main
     * thread later.
     */
    fun setNoInternetVisibility(value: Boolean) {
        noInternetVisibilityState.postValue(value)
    }

    /**
     * Cancels only the task stored by the most recent translate call; does nothing if none has run
     * yet.
     */
    fun cancelTranslation() {
        translationTask?.cancelAll()
        loading.postValue(false)
    }

    /**
     * Notifications for other Translation.App values are ignored. Only the positions present in
     * the changes map are posted, so a change to one side leaves the other dialect untouched.
     */
    override fun dialectSelectionDidChange(changes: Map<Translation.Position, Dialect>, app: Translation.App) {
        if (app != this.translationApp) return
        changes.forEach {
            when (it.key) {
                Translation.Position.SOURCE -> sourceDialect.postValue(it.value)
                Translation.Position.TARGET -> targetDialect.postValue(it.value)
            }
        }
    }

    protected fun translate(
        text: String,
        inputDialect: Dialect,
        outputDialect: Dialect,
        inputType: Translation.InputType,
        onSuccess: (TextTranslationResult) -> Unit,
        onFailure: (Exception) -> Unit
    ) {
        // Overwrites the stored task with the new translator, so cancelTranslation afterwards
        // reaches only this newest one.
        translationTask = translatorUtility.createTranslator(inputDialect, outputDialect)
        loading.postValue(true)

        translationTask?.translateText(
            text,
            inputDialect,
            outputDialect,
            inputType,
            { result ->
                loading.postValue(false)
                // Each callback clears loading and reports the event before publishing, so
                // observers see loading false no later than the result or error.
                trackTranslationEvent(inputDialect, outputDialect, null)
                translationResult.postValue(result)
                onSuccess(result)
            },
            { ex ->
                loading.postValue(false)
                trackTranslationEvent(inputDialect, outputDialect, ex)
                // The error message is posted before the caller's onFailure runs.
                showError(ex)
                onFailure(ex)
            })
    }

    /**
     * Unregisters from the data source so it no longer receives callbacks after clearing, and
     * stops the current translation when cancelOnClear is set.
     */
    override fun onCleared() {
        super.onCleared()
        dialectDataSource.removeObserver(this)
        if (cancelOnClear) {
            cancelTranslation()
        }
    }
}
