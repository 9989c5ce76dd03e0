/*
 * Drives a subscription paywall: it settles which tracking screen to show for a trigger, loads
 * store products, exposes PriceHelper's prices and turns taps into one-shot events. Either
 * initialize or attachTrigger sets currentTrigger and starts fetchProducts. initialize receives
 * its screen directly, while attachTrigger gets it from the screen factory or, failing that, from
 * the inventory client's async callback. screenEvent is the shared state: it feeds loadingState
 * and is the screen the host tracks. Tap handlers log a TapEvent, then dispatch the matching
 * event, and purchase taps emit purchaseRequest only when the product identifier exists.
 */
package com.cynolor.subscriptionuikit.viewmodel

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.cynolor.appkit.LocaleProvider
import com.cynolor.appkit.SingleLiveEvent
import com.cynolor.appkit.trackingevents.FeatureTrackable
import com.cynolor.appkit.trackingevents.OfferTrackable
import com.cynolor.appkit.trackingevents.SubscriptionTrackable
import com.cynolor.appkit.trackingevents.screen.TapEvent
import com.cynolor.appkit.trackingevents.screen.ViewEvent
import com.cynolor.appkit.utils.toIosLocaleTag
import com.cynolor.foundationkit.tracking.IdTrackable
import com.cynolor.foundationkit.tracking.KeyTrackable
import com.cynolor.foundationkit.tracking.PurchaseViewConfig
import com.cynolor.foundationkit.tracking.TagTrackable
import com.cynolor.foundationkit.tracking.TextTrackable
import com.cynolor.subscriptionkit.BillingProviderChecker
import com.cynolor.subscriptionkit.StoreType
import com.cynolor.subscriptionkit.purchase.BillingException
import com.cynolor.subscriptionkit.purchase.PriceHelper
import com.cynolor.subscriptionkit.purchase.ProductIdentifier
import com.cynolor.subscriptionkit.purchase.ProductIdentifiers
import com.cynolor.subscriptionkit.purchase.PurchaseCoordinator
import com.cynolor.subscriptionuikit.ProConversionViewSettings
import com.cynolor.subscriptionuikit.SubscriptionScreenFactory
import com.cynolor.subscriptionuikit.model.OnboardingInventoryApiClient
import com.cynolor.foundationkit.AppIdentifiers
import g.f.store.CoroutineDispatchers
import kotlinx.coroutines.launch
import timber.itranslate.TimberLogger as Logger
import javax.inject.Inject

class ProViewModel @Inject constructor(
    private val proConversionApiClient: OnboardingInventoryApiClient,
    private val proConversionViewSettings: ProConversionViewSettings,
    private val purchaseCoordinator: PurchaseCoordinator,
    priceHelper: PriceHelper,
    private val productIdentifiers: ProductIdentifiers,
    private val billingChecker: BillingProviderChecker,
    private val purchaseScreens: SubscriptionScreenFactory,
    private val localeUtil: LocaleProvider,
    private val appIdentifiers: AppIdentifiers,
    private val coroutineDispatchers: CoroutineDispatchers,
) : ViewModel() {

    /**
     * Written by initialize, attachTrigger, the inventory callback and attachPriceTrackable; the
     * last write wins.
     */
    val screenEvent = SingleLiveEvent<TextTrackable>()
    val restoreClicked = SingleLiveEvent<Void?>()
    val purchaseRequest = SingleLiveEvent<ProductIdentifier>()
    val skipClicked = SingleLiveEvent<Void?>()
    val backClicked = SingleLiveEvent<Void?>()
    val termsClicked = SingleLiveEvent<Void?>()
    val manageSubscriptionClicked = SingleLiveEvent<Void?>()
    val learnMoreClicked = SingleLiveEvent<Void?>()
    val dismissClicked = SingleLiveEvent<Void?>()
    val upgradeClicked = SingleLiveEvent<Void?>()
    val closeClicked = SingleLiveEvent<Void?>()

    // Loading until a screen has been resolved
    val loadingState = MediatorLiveData<Boolean>().apply {
        value = true
        // Starts true so loading shows before any screen is known; each later screenEvent change
        // sets it to whether that value is null, so a non-null screen ends loading.
        addSource(screenEvent) {
            value = screenEvent.value == null
        }
    }

    /**
     * Once set, attachTrigger returns early, so the first trigger from initialize or attachTrigger
     * is kept for all later tracking.
     */
    var currentTrigger: IdTrackable? = null
        private set
    /**
     * Replaced by the inventory payload's config on success, which may be null; passed into every
     * ViewEvent.
     */
    var trackingParams: PurchaseViewConfig? = null
    /**
     * Filled from the payload's call-to-action entry for the current locale tag.
     */
    val trialPriceLabel = MutableLiveData<String?>()

    // Price info
    val monthlyPriceCurrencyCode: LiveData<String?> = priceHelper.monthlyPriceCurrencyCode
    val monthlyPrice: LiveData<String?> = priceHelper.monthlyPrice
    val yearlyPrice: LiveData<String?> = priceHelper.yearlyPrice
    val yearlyPriceCurrencyCode: LiveData<String?> = priceHelper.yearlyPriceCurrencyCode
    val discountPercent: LiveData<Int?> = priceHelper.discountPercent

    val hasMonthlyPrice: LiveData<Boolean> = priceHelper.monthlyPrice.map { it != null }

    /** True once the yearly product is among the loaded products (it then has a price). */
    val isYearlyAvailable: LiveData<Boolean> = priceHelper.yearlyPrice.map { it != null }

    /**
     * Emits once: VISIBLE only when the default provider is HUAWEI, GONE for every other store.
     */
    val autoRenewalTermsVisibility = liveData {
        if (billingChecker.getDefaultProvider() == StoreType.HUAWEI) {
            emit(View.VISIBLE)
        } else {
            emit(View.GONE)
        }
    }

    /**
     * After the prompt has been shown at least three times, resets the counter and,
     * unless billing goes through Google, fires the manage-subscription event.
     */
    private fun handleDismissPrompt() {
        // Example: with a counter of 2 nothing changes; with 3 or more it drops to 0 before the
        // provider check, so the reset happens for every store.
        if (proConversionViewSettings.getShownCounter() < 3) return
        proConversionViewSettings.setShownCounter(0)
        if (billingChecker.getDefaultProvider() == StoreType.GOOGLE)
            return
        manageSubscriptionClicked.dispatchValue(null)
    }

    /**
     * On success it stores the config and sets the trial label. It then picks the offer matching
     * the payload name, falling back to the factory's screen for the trigger. On failure it uses
     * that fallback directly. postValue is used for screenEvent.
     */
    private fun loadTrackableForTrigger(trigger: IdTrackable) {
        proConversionApiClient.fetchInventory(trigger) { result ->
            result.onSuccess { payload ->
                val localeTag = localeUtil.getLocale().toIosLocaleTag()
                trackingParams = payload.config
                payload.config?.callToAction?.let { ctaTags ->
                    if (ctaTags.isNotEmpty()) {
                        trialPriceLabel.value = ctaTags[localeTag]
                    }
                }
                val offer = OfferTrackable.Companion.fromKey(payload.name)
                val screen = offer?.trackable
                    ?: purchaseScreens.createTrackingScreen(trigger)
                screenEvent.postValue(screen)
            }.onFailure {
                screenEvent.postValue(purchaseScreens.createTrackingScreen(trigger))
            }
        }
    }

    /**
     * Runs on the io dispatcher inside viewModelScope, so it is cancelled when the ViewModel is
     * cleared. Errors are only logged and never reach the UI.
     */
    private fun fetchProducts() {
        viewModelScope.launch(coroutineDispatchers.io) {
            try {
                purchaseCoordinator.fetchProducts()
                Logger.debug("--- fetchProducts monthlyProductPriceCurrencyCode: ${monthlyPriceCurrencyCode.value}")
            } catch (e: BillingException) {
                Logger.error(e)
            } catch (e: Exception) {
                Logger.error(e)
            }
        }
    }

    /**
     * Returns its argument unchanged; every caller in this class ignores the result.
     */
    fun validateScreen(trackableScreen: TextTrackable): TextTrackable {
        return trackableScreen
    }

    fun validateScreenType(trackableScreenType: TagTrackable): TagTrackable {
        return trackableScreenType
    }

    /**
     * Setting the screen here ends loading at once. Setting currentTrigger makes any later
     * attachTrigger call a no-op.
     */
    fun initialize(trigger: FeatureTrackable, screen: OfferTrackable) {
        currentTrigger = trigger.trackable
        screenEvent.value = screen.trackable
        fetchProducts()
    }

    /**
     * currentTrigger and trackingParams are read at call time, so they can still be null if no
     * trigger is attached or the inventory has not answered.
     */
    fun trackScreenEvent(
        trackableScreen: TextTrackable,
        trackableScreenType: TagTrackable,
        trackableScreenCategory: KeyTrackable,
    ) {
        validateScreen(trackableScreen)
        validateScreenType(trackableScreenType)
        Logger.track(
            ViewEvent(
                trackableScreen,
                trackableScreenType,
                trackableScreenCategory,
                currentTrigger,
                trackingParams,
                emptyList()
            )
        )
    }

    /**
     * A non-null event from the factory is used synchronously; otherwise the screen arrives later
     * through loadTrackableForTrigger. Products are fetched in both cases.
     */
    fun attachTrigger(trigger: IdTrackable) {
        if (currentTrigger != null) return
        currentTrigger = trigger
        val trackable = purchaseScreens.createTrackingEvent(trigger)
        if (trackable != null) {
            screenEvent.value = trackable
        } else {
            loadTrackableForTrigger(trigger)
        }
        fetchProducts()
    }

    /**
     * Feeds handleDismissPrompt: after three calls, the next back or skip resets the counter to 0.
     */
    fun recordPromptShown() {
        proConversionViewSettings.setShownCounter(proConversionViewSettings.getShownCounter() + 1)
    }

    fun onDismissClicked() {
        dismissClicked.dispatchValue(null)
    }

    fun onBackPressed(trackableScreen: TextTrackable) {
        // Runs before tracking, so manageSubscriptionClicked can fire before backClicked.
        handleDismissPrompt()
        validateScreen(trackableScreen)
        Logger.track(TapEvent(trackableScreen, SubscriptionTrackable.SYSTEM_BACK.trackable, emptyList()))
        backClicked.dispatchValue(null)
    }

    fun onCloseClicked() {
        closeClicked.dispatchValue(null)
    }

    fun onRestoreClicked(trackableScreen: TextTrackable) {
        validateScreen(trackableScreen)
        Logger.track(TapEvent(trackableScreen, SubscriptionTrackable.RESTORE.trackable, emptyList()))
        restoreClicked.dispatchValue(null)
    }

    fun onSkipClicked(trackableScreen: TextTrackable) {
        validateScreen(trackableScreen)
        Logger.track(TapEvent(trackableScreen, SubscriptionTrackable.SKIP.trackable, emptyList()))
        // Unlike onBackPressed, the tap is tracked before the prompt counter is checked.
        handleDismissPrompt()
        skipClicked.dispatchValue(null)
    }

    fun onMonthlyClicked(trackableScreen: TextTrackable) {
        val product = productIdentifiers.monthlyProduct
        // With no monthly product for this billing system, nothing is tracked and no purchase is
        // requested; only a warning is logged.
        if (product != null) {
            validateScreen(trackableScreen)
            Logger.track(TapEvent(trackableScreen, SubscriptionTrackable.MONTHLY.trackable, emptyList()))
            purchaseRequest.value = product
        } else {
            Logger.warn("Product not available for this billing system: monthly no trial")
        }
    }

    fun onMonthlyTrialClicked(trackableScreen: TextTrackable) {
        val product = productIdentifiers.trialProduct
        if (product != null) {
            validateScreen(trackableScreen)
            Logger.track(TapEvent(trackableScreen, SubscriptionTrackable.MONTHLY_TRIAL.trackable, emptyList()))
            purchaseRequest.value = product
        } else {
            Logger.warn("Product not available for this billing system: monthly trial")
        }
    }

    fun onYearlyClicked(trackableScreen: TextTrackable) {
        val product = productIdentifiers.yearlyProduct
        if (product != null) {
            validateScreen(trackableScreen)
            Logger.track(TapEvent(trackableScreen, SubscriptionTrackable.YEARLY.trackable, emptyList()))
            purchaseRequest.value = product
        } else {
            Logger.warn("Product not available for this billing system: yearly no trial")
        }
    }

    fun onYearlyTrialClicked(trackableScreen: TextTrackable) {
        // Like onMonthlyTrialClicked it requests productIdentifiers.trialProduct; only the tracked
        // tap differs.
        val product = productIdentifiers.trialProduct
        if (product != null) {
            validateScreen(trackableScreen)
            Logger.track(TapEvent(trackableScreen, SubscriptionTrackable.YEARLY_TRIAL.trackable, emptyList()))
            purchaseRequest.value = product
        } else {
            Logger.warn("Product not available for this billing system: yearly trial")
        }
    }

    fun onTermsClicked(trackableScreen: TextTrackable) {
        termsClicked.dispatchValue(null)
    }

    fun onUpgradeClicked() {
        upgradeClicked.dispatchValue(null)
    }

    fun onLearnMoreClicked() {
        learnMoreClicked.dispatchValue(null)
    }

    fun attachPriceTrackable(priceCurrencyCode: String, trigger: FeatureTrackable) {
        // screenEvent changes only when the factory returns an action for this currency code and
        // trigger.
        val action = purchaseScreens.createTrackingAction(priceCurrencyCode, trigger.trackable)
        action?.let { screenEvent.value = it }
    }
}
