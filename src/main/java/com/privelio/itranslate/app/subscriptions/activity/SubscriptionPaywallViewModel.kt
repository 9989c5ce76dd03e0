/*
 * Drives a web-based subscription paywall: openPaywall picks a paywall configuration for the
 * source id, loads each listed product and hands the page both a URL and a flow of state messages
 * that carries product JSON. The UI observes state, which stays Loading until paywall settings
 * exist and then carries the busy flag, and eventFlow for one-off actions such as closing or error
 * toasts. A failed product fetch, a web error, a failed or completed purchase and gaining access
 * all end in ClosePaywall. openPaywall stores sourceId, which later tracking calls and purchase
 * params reuse, so it should run before purchases or closing.
 */
package com.privelio.itranslate.app.subscriptions.activity

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dormevan.core.functional.Result
import com.dormevan.core.functional.getOrNull
import com.dormevan.monopoly.Monopoly
import com.dormevan.monopoly.PurchaseParams
import com.dormevan.monopoly.PurchaseStatus
import com.dormevan.pico.PicoConfigHolder
import com.dormevan.pico.domain.entities.PicoEvent
import com.dormevan.pico.ext.paywallDismissed
import com.dormevan.pico.ext.paywallShown
import com.dormevan.spidersense.FlagSetter
import com.dormevan.spidersense.log
import com.dormevan.spidersense.logger.DebugEvent
import com.dormevan.webui.entities.WebUIError
import com.dormevan.webui.entities.WebUIMessage
import com.cynolor.appkit.dormevan.PriceIncreasePopupController
import com.cynolor.appkit.dormevan.WebPaywallsConfiguration
import com.privelio.itranslate.app.dormevan.FirstPaywallInfoProvider
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.json.JSONObject

class SubscriptionPaywallViewModel(
    private val monopoly: Monopoly,
    private val appSettingsProvider: PriceIncreasePopupController,
    private val spiderSense: FlagSetter,
    private val isFirstPaywallInfoProvider: FirstPaywallInfoProvider,
    private val isUserPremiumUseCase: PlayPassAccessProvider,
    private val pico: PicoConfigHolder
) : ViewModel() {

    companion object {

        /**
         * Used only when the loaded settings have neither an entry for the source id nor a
         * "DEFAULT" entry; the map keys become the keys of the product JSON sent to the page.
         */
        private val defaultPaywallConfiguration =
            WebPaywallsConfiguration(
                link = "https://web-paywall.example/v0-experiment/segment-1/index.html",
                products = mapOf(
                    "weeklySkuDetails" to "itranslate_translator_android.1w_t10",
                    "weeklySkuDetailsWithFreeTrial" to "itranslate_translator_android.1w_t10_1w",
                    "yearlySkuDetails" to "itranslate_translator_android.1y_t60",
                    "yearlySkuDetailsWithFreeTrial" to "itranslate_translator_android.1y_t60_1w"
                )
            )
    }

    // needed for pico
    private var sourceId: String? = null

    /**
     * With UNLIMITED capacity, send never suspends, and receiveAsFlow hands each action to a
     * single collector only once.
     */
    private val eventChannel = Channel<PaywallAction>(Channel.UNLIMITED)

    val eventFlow = eventChannel.receiveAsFlow()

    private val loadingState = MutableStateFlow(false)

    private val paywallState = MutableStateFlow<WebPaywallSettings?>(null)

    /**
     * SharingStarted.Eagerly keeps the value current from construction; a non-null paywallState is
     * the only thing that leaves Loading, and a changed loadingState alone never does.
     */
    val state = combine(
        loadingState,
        paywallState
    ) { isLoading, settings ->
        if (settings == null) {
            PaywallState.Loading
        } else {
            PaywallState.Paywall(
                url = settings.url,
                queryParams = settings.queryParams,
                messageFlow = settings.messageFlow,
                isLoading = isLoading
            )
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, PaywallState.Loading)

    private val webEventState = MutableStateFlow<JSONObject?>(null)

    /**
     * Before products arrive the page receives an empty object with the flag true; after that it
     * receives the fetched product map with the flag false.
     */
    private val webEventFlow: Flow<WebUIMessage.StateMessage> = webEventState.map { data ->
        WebUIMessage.StateMessage(data ?: JSONObject(), data == null)
    }

    init {
        // incrementDisplayCount runs once per view model, before collecting; collectLatest keeps
        // this coroutine alive for the view model's lifetime, sending ClosePaywall on each true
        // access value.
        viewModelScope.launch {
            isFirstPaywallInfoProvider.incrementDisplayCount()

            // let the view know when we have access
            isUserPremiumUseCase.accessFlow.collectLatest { hasAccess ->
                if (hasAccess) eventChannel.send(PaywallAction.ClosePaywall)
            }
        }
    }

    /**
     * Lookup order is the source id's own entry, then "DEFAULT", then the built-in fallback; for
     * example, a source with no entry but a DEFAULT entry gets the DEFAULT page.
     */
    private suspend fun fetchPaywallConfiguration(sourceId: String?): WebPaywallsConfiguration {
        val settings = appSettingsProvider.loadSettings()
        return settings.webPaywalls[sourceId]
            ?: settings.webPaywalls["DEFAULT"]
            ?: defaultPaywallConfiguration
    }

    /**
     * Products are fetched one after another; `all` stops at the first product that returns null,
     * so with two products where the second fails, the products after it are never fetched and the
     * paywall closes instead of emitting anything.
     */
    private fun emitProducts(products: Map<String, String>) = viewModelScope.launch {
        var isEligibleToFreeTrial = false
        val resultMap = LinkedHashMap<String, JSONObject?>(products.size)
        val isDataFetched = products.all { (key, productId) ->
            val product = monopoly.fetchProduct(productId).getOrNull()
            product?.let { resultMap[key] = it.toJson() }
            // True if any fetched product has at least one free-trial offer.
            isEligibleToFreeTrial = isEligibleToFreeTrial || product?.freeTrialOffers?.isNotEmpty() == true
            product != null
        }
        if(isDataFetched) {
            // LinkedHashMap keeps the configuration's order; isEligibleToFreeTrial is added as an
            // extra top-level key beside the product keys.
            webEventState.emit(JSONObject(resultMap + mapOf("isEligibleToFreeTrial" to isEligibleToFreeTrial)))
        } else {
            eventChannel.send(PaywallAction.ClosePaywall)
        }
    }

    fun openPaywall(sourceId: String?, locale: String, isUserPremium: Boolean) {
        this.sourceId = sourceId
        // we show the paywall so we need to track it
        pico.track(
            PicoEvent.paywallShown(
                sourceId ?: "",
                isFirstPaywallInfoProvider.shouldShowFirstPaywallInfo()
            )
        )
        viewModelScope.launch {
            val paywallConfiguration = fetchPaywallConfiguration(sourceId)
            // emitProducts launches its own coroutine, so paywallState is set without waiting; the
            // page gets products later through webEventFlow.
            emitProducts(paywallConfiguration.products)
            paywallState.value = WebPaywallSettings(
                url = paywallConfiguration.link,
                queryParams = SubscriptionUrlParams.buildParams(locale, isUserPremium),
                messageFlow = webEventFlow,
            )
        }
    }

    /**
     * The close action is queued asynchronously, while the dismiss event is tracked at once.
     */
    fun closePaywall() {
        viewModelScope.launch {
            eventChannel.send(PaywallAction.ClosePaywall)
        }
        // we track the paywall close event each time we close the paywall
        pico.track(
            PicoEvent.paywallDismissed(
                sourceId ?: "",
                isFirstPaywallInfoProvider.shouldShowFirstPaywallInfo()
            )
        )
    }

    fun reportWebError(errorDetail: WebUIError) {
        // error encountered, we just close the paywall silently
        viewModelScope.launch {
            // The paywall is closed before the error is logged.
            eventChannel.send(PaywallAction.ClosePaywall)

            spiderSense.log(
                tags = listOf("web_paywall", "web_ui_error"),
                severity = DebugEvent.Severity.CRITICAL,
                message = errorDetail.errorCode?.name,
                error = errorDetail.info
            )
        }
    }

    fun purchaseProduct(
        activity: Activity,
        productId: String,
    ) {
        viewModelScope.launch {
            // Shows the busy state on the loaded paywall for the duration of the purchase flow.
            loadingState.value = true

            val result = monopoly.purchase(
                activity,
                productId,
                null,
                purchaseParams = PurchaseParams(
                    sourceId ?: "",
                    isFirstPaywallInfoProvider.shouldShowFirstPaywallInfo()
                )
            )

            when (result) {
                is Result.Failure ->  {
                    // Both actions go through the same channel, so the toast is delivered before
                    // the close.
                    eventChannel.send(PaywallAction.ShowDefaultErrorToast(result.error.errorCode))
                    eventChannel.send(PaywallAction.ClosePaywall)
                }
                is Result.Success -> {
                    when (result.value) {
                        PurchaseStatus.PENDING,
                        PurchaseStatus.PURCHASED -> {
                            eventChannel.send(PaywallAction.ClosePaywall)
                        }

                        // A cancelled purchase leaves the paywall open so the user can choose
                        // again.
                        PurchaseStatus.USER_CANCELLED -> Unit
                    }

                }
            }

            // Reached after every handled result, clearing the busy state even when the paywall
            // stays open.
            loadingState.value = false
        }
    }

    fun restorePurchases() {
        viewModelScope.launch {
            // Restoring is left to the view, which receives the RestoreSubscription action.
            eventChannel.send(PaywallAction.RestoreSubscription)
        }
    }
}
