/*
 * Drives the translation result screen by turning the selected dialect pair, offline pack state,
 * subscription and network signals into LiveData flags that the view observes. Most flags are
 * MediatorLiveData whose sources only trigger a fresh read of current state from the pack manager,
 * the offline repository or the dialect source, so the emitted values are ignored. A pack listener
 * is registered at construction and removed in onCleared, and it refreshes loading state when a
 * pack installs. The class also starts translations coming from the widget, sends thumbs-up or
 * thumbs-down feedback and checks policy acceptance.
 */
package com.privelio.itranslate.app.translation

import android.app.Application
import android.os.Handler
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.livedata.NonNullLiveData
import com.cynolor.appkit.connectivity.PurchaseState
import com.cynolor.appkit.SingleLiveEvent
import com.cynolor.offlinekit.OfflinePack
import com.cynolor.offlinekit.OfflinePackManager
import com.cynolor.offlinekit.PackState
import com.cynolor.subscriptionkit.SubscriptionStatusSource
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.translation.TextTranslation
import com.cynolor.translationkit.translation.TextTranslationResult
import com.cynolor.translationkit.translation.Translation
import com.cynolor.translationkit.translation.RatingApiClient
import com.privelio.itranslate.app.rating.RatingPromptPolicy
import com.privelio.itranslate.app.rating.RatingSettings
import com.privelio.itranslate.app.translation2.TranslationViewModel
import com.privelio.itranslate.app.privacypolicy.PrivacyPolicyManager
import com.privelio.itranslate.app.utils.AppUtils
import com.privelio.itranslate.app.utils.TranslationManager
import com.privelio.itranslate.app.offline.OfflineRepository
import com.cynolor.foundationkit.AppIdentifiers
import javax.inject.Inject

class TranslationResultViewModel @Inject constructor(
    private val application: Application,
    appIdentifiers: AppIdentifiers,
    private val dialectDataSource: DialectDataSource,
    translatorUtility: TranslationManager,
    private val ratingApiClient: RatingApiClient,
    private val ratingController: RatingPromptPolicy,
    private val ratingSettings: RatingSettings,
    private val privacyPolicyRepository: PrivacyPolicyManager,
    private val offlineRepository: OfflineRepository,
    private val offlinePackCoordinator: OfflinePackManager,
    private val licenseManager: SubscriptionStatusSource,
    networkState: PurchaseState,
    translationApp: Translation.App
) : TranslationViewModel(
    application,
    appIdentifiers,
    dialectDataSource,
    offlineRepository,
    translatorUtility,
    networkState,
    translationApp
) {

    override val featureName: String
        get() = "MWTF"

    /**
     * Starts in RESULT_VIEW; the banner and the update button are shown only in that state.
     */
    val viewState = NonNullLiveData(ResultScreenState.RESULT_VIEW)

    /**
     * Whether the translation packs of the selected pair are on the device; the emitted values are
     * ignored and the packs are read again.
     */
    val loadingState = MediatorLiveData<Boolean>().apply {
        // The refresh lambdas are read when a source dispatches; they are val properties set
        // further down, after the init block.
        addSource(sourceDialect) { refreshLoadingState() }
        addSource(targetDialect) { refreshLoadingState() }
        addSource(offlinePackCoordinator.packsLiveData) { refreshLoadingState() }
    }

    val errorVisible = MediatorLiveData<Boolean>().apply {
        addSource(sourceDialect) { refreshErrorState() }
        addSource(targetDialect) { refreshErrorState() }
    }

    /**
     * Whether the offline packs of the selected pair are ready to translate.
     */
    val offlineAvailable = MediatorLiveData<Boolean>().apply {
        // The pair is read from dialectDataSource for MAIN rather than from the emitted dialect,
        // so all three sources give the same check.
        val update = { _: Any? -> value = offlinePackCoordinator.isTranslationReady(dialectDataSource.getDialectPair(Translation.App.MAIN)) }
        addSource(sourceDialect, update)
        addSource(targetDialect, update)
        addSource(offlinePackCoordinator.packsLiveData, update)
    }

    /**
     * Gives one install status per pack of the current pair, and an empty list when the pair has
     * no packs.
     */
    private fun currentPackStates(): List<PackState.InstallStatus> =
        offlinePackCoordinator.getPacksForPair(dialectDataSource.getDialectPair(Translation.App.MAIN))
            .map { offlinePackCoordinator.computePackStatus(it).installStatus }

    /**
     * Offline translation is chosen but a pack of the selected pair is not on the device.
     */
    private fun isPackMissing(): Boolean = offlineRepository.isOfflineTranslationEnabled() &&
        currentPackStates().any { it == PackState.InstallStatus.DOWNLOADABLE }

    /**
     * True when any entry's second element reports UPDATE_AVAILABLE; an empty list gives false.
     */
    val updateAvailable: LiveData<Boolean> = offlinePackCoordinator.packsLiveData.map { packList ->
        packList.firstOrNull {
            it.second.installStatus == PackState.InstallStatus.UPDATE_AVAILABLE
        } != null
    }

    val buttonVisibility = MediatorLiveData<Int>().apply {
        value = View.GONE
        addSource(updateAvailable) { updateButtonVisibility() }
        addSource(offlineModeActive) { updateButtonVisibility() }
        addSource(translationResult) { updateButtonVisibility() }
        addSource(viewState) { updateButtonVisibility() }
        addSource(loading) { updateButtonVisibility() }
    }

    /**
     * The button shows only when every hiding condition fails: for example, an update is
     * available, offline mode is off, the state is RESULT_VIEW, there is no result, nothing is
     * loading and the user is subscribed. A null updateAvailable does not hide it by itself, and a
     * null loading counts as not loading.
     */
    private fun updateButtonVisibility() {
        buttonVisibility.value =
            if (updateAvailable.value == false ||
                offlineRepository.isOfflineModeActive() ||
                viewState.value != ResultScreenState.RESULT_VIEW ||
                translationResult.value != null ||
                loading.value ?: false ||
                licenseManager.isSubscribed.not()
            )
                View.GONE
            else
                View.VISIBLE
    }

    /**
     * Fires once after a widget translation when the rating policy allows a prompt.
     */
    val navigationEvents = SingleLiveEvent<Unit>()

    /**
     * The correction card under the result; this screen offers no correction, so it stays hidden.
     */
    val didYouMeanVisibility = MutableLiveData(View.GONE)

    /**
     * The lower text card, shown for as long as the screen lives.
     */
    val dividerBottomVisibility = MutableLiveData(View.VISIBLE)

    /**
     * Only installs trigger a refresh; updates and failures are ignored here.
     */
    private val offlinePackListener = object : OfflinePackManager.PackListener {

        override fun onPackInstalled(offlinePack: OfflinePack) {
            refreshLoadingState()
        }

        override fun onPackUpdated(offlinePack: OfflinePack) {
        }

        override fun onPackFailed(offlinePack: OfflinePack, reason: String) {
        }
    }

    init {
        // Returning to RESULT_VIEW waits 1000 ms before re-checking the banner; any other state
        // uses the base declaration's default delay.
        bannerVisibility.addSource(viewState) { state ->
            if (state == ResultScreenState.RESULT_VIEW) {
                scheduleBannerUpdate(1000L)
            } else {
                scheduleBannerUpdate()
            }
        }

        // Paired with removeListener in onCleared so the coordinator stops calling into a cleared
        // model.
        offlinePackCoordinator.addListener(offlinePackListener)
    }

    override fun onCleared() {
        super.onCleared()
        offlinePackCoordinator.removeListener(offlinePackListener)
        // Stops any translation still running once the screen's model is gone.
        cancelTranslation()
    }

    override fun scheduleBannerUpdate(delay: Long) {
        // Handler() binds to the calling thread's Looper. The condition is read when the post
        // runs, not when it is scheduled.
        Handler().postDelayed({
            // Only a connection state that is known to be false counts; null keeps the banner
            // hidden.
            bannerVisibility.value = if (networkConnected.value == false
                && !offlineRepository.isOfflineModeActive()
                && viewState.value == ResultScreenState.RESULT_VIEW
            ) View.VISIBLE else View.GONE
        }, delay)
    }

    /**
     * Offline mode is switched off while the selected pair's translation packs are not on the
     * device.
     */
    val refreshLoadingState: () -> Unit = {
        loadingState.value = offlinePackCoordinator.isTranslationReady(dialectDataSource.getDialectPair(Translation.App.MAIN))
        if (offlineRepository.isOfflineModeActive() && loadingState.value == false) {
            // This runs after loadingState is set, so the check sees the readiness that was just
            // computed.
            offlineRepository.disableOfflineTranslation()
        }
    }

    /**
     * True only when offline translation is enabled and at least one pack of the pair is
     * DOWNLOADABLE.
     */
    val refreshErrorState: () -> Unit = {
        errorVisible.value = isPackMissing()
    }

    /**
     * Returns true when the accepted time is earlier than the policy update time. For example,
     * with an update at 500, a current time of 1000 and acceptance at 300, it returns true; with
     * acceptance at 700, it returns false.
     */
    fun shouldPromptRating(): Boolean {
        val policyUpdateTime = privacyPolicyRepository.getPolicyUpdateTime()
        val currentTime = System.currentTimeMillis()
        // An update time in the future never counts as pending.
        if (policyUpdateTime > currentTime) return false
        val context = application.applicationContext
        if (AppUtils.isFreshInstall(context)) {
            // A fresh install records acceptance now, so it is not asked about the current policy.
            privacyPolicyRepository.acceptPolicyNow()
            return false
        }
        return privacyPolicyRepository.getAcceptedTime() < privacyPolicyRepository.getPolicyUpdateTime()
    }

    fun submitFeedback(thumbsUp: Boolean, translationResult: TextTranslationResult?) {
        // Each value falls back separately: to the ITRANSLATE provider and to the currently
        // selected dialects. The !! throws if the result lacks a dialect and no dialect is
        // selected.
        val engineValue = translationResult?.target?.attribution?.provider?.provider
            ?: TextTranslation.Provider.ITRANSLATE.provider
        val sourceDialectValue = translationResult?.source?.dialect?.key?.value
            ?: sourceDialect.value!!.key.value
        val targetDialectValue = translationResult?.target?.dialect?.key?.value
            ?: targetDialect.value!!.key.value
        ratingApiClient.submitRating(
            engineValue,
            sourceDialectValue, targetDialectValue, thumbsUp
        )
    }

    fun translateFromWidget(text: String, inputDialect: Dialect, outputDialect: Dialect) {
        // Selects the widget's pair before translating, so dialect-driven flags follow it; the
        // outcome of the attempt is not checked.
        dialectDataSource.trySelectDialectPair(inputDialect, outputDialect, Translation.App.MAIN)
        translate(
            text, inputDialect, outputDialect,
            Translation.InputType.WIDGET,
            {
                // The first of the two callbacks checks the rating policy against the stored
                // translation count; the second does nothing.
                if (ratingController.shouldShowRatingPrompt(ratingSettings.getTranslationCount())) {
                    navigationEvents.dispatchValue(Unit)
                }
            },
            { }
        )
    }
}
