/*
 * Exposes the transaction manager as a singleton that resolves billing helpers at startup and
 * forwards purchase, consumption, payment-info and tracking calls to TransactionManagerCore.
 * initModule has to run first: it fills the lateinit responseCodeDefiner and billingClientFactory,
 * then builds a core Config from the app config and PlatformsSdk settings. The core is
 * initialised, and the initialized flow set to true, only when the config has a transaction
 * manager section. Otherwise the module logs that its config is absent and the flag stays false.
 * Callers can watch initializationState or read isInitialized to know when the forwarding methods
 * have an initialised core behind them.
 */
package com.brivirel.android.transaction.manager

import android.app.Application
import android.content.Context
import com.brivirel.android.PlatformsSdk
import com.brivirel.android.bigfoot.offer.BigFootOfferContextHolder
import com.brivirel.android.billing.abstraction.BillingClient
import com.brivirel.android.billing.abstraction.PurchasesUpdatedListener
import com.brivirel.android.billing.abstraction.init.api.TMServerApiSearcher
import com.brivirel.android.billing.abstraction.init.client.BillingClientFactory
import com.brivirel.android.billing.abstraction.init.client.BillingClientFactorySearcher
import com.brivirel.android.billing.abstraction.init.codes.ResponseCodeDefiner
import com.brivirel.android.billing.abstraction.init.codes.ResponseCodeDefinerSearcher
import com.brivirel.android.config.Config
import com.brivirel.android.module.Module
import com.brivirel.android.module.ModuleInitializer
import com.brivirel.android.transaction.manager.analytics.tracker.attribution.PurchaseAttributionTracker
import com.brivirel.android.transaction.manager.core.TransactionManagerCore
import com.brivirel.android.transaction.manager.data.event.PurchaseEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object TransactionManager : ModuleInitializer {

    /**
     * Set in initModule before the config check, so it is available even without a transaction
     * manager config; reading it before initModule throws UninitializedPropertyAccessException.
     */
    lateinit var responseCodeDefiner: ResponseCodeDefiner

    private lateinit var billingClientFactory: BillingClientFactory

    /**
     * Starts false and becomes true only at the end of a successful initModule;
     * initializationState exposes it read-only.
     */
    private val initialized = MutableStateFlow(false)
    val initializationState: StateFlow<Boolean> = initialized

    val isInitialized: Boolean
        get() = initialized.value

    fun clearPaymentInfo() {
        TransactionManagerCore.clearPaymentInfo()
    }

    /**
     * Uses the factory found in initModule, so it works even when the transaction manager config
     * is absent, but throws if initModule has not run yet.
     */
    fun createBillingClient(
        context: Context,
        purchasesUpdatedListener: PurchasesUpdatedListener
    ): BillingClient = billingClientFactory.create(context, purchasesUpdatedListener)

    override fun initModule(app: Application, config: Config) {
        // These three lookups run before the config check, so they happen on every initModule
        // call.
        responseCodeDefiner = ResponseCodeDefinerSearcher().search()
        billingClientFactory = BillingClientFactorySearcher().search()
        val api = TMServerApiSearcher().search()

        // A null section means the whole core setup below is skipped.
        val transactionManagerConfig = config.transactionManagerConfig
        if (transactionManagerConfig != null) {
            val apiKey = transactionManagerConfig.apiKey
            val apiSecretKey = transactionManagerConfig.apiSecretKey
            val adjustAppToken = config.adjustConfig.adjustAppToken

            val isDebug = PlatformsSdk.infrastructureConfigProvider.isDebug

            val serverEncryptionEnabled = PlatformsSdk.infrastructureConfigProvider.isServerEncryptionEnabled

            val needUpdateStatus = transactionManagerConfig.needUpdateStatus

            val verificationListener = PlatformsSdk.verificationListener
            val enableVerificationSelector = PlatformsSdk.infrastructureConfigProvider.verificationToTrackSelector()

            // Falls back to the default server when the config gives none
            val serverUrl = transactionManagerConfig.serverUrl ?: "https://billing-server.example/"
            // When the config leaves trackableProcessors null,
            // PurchaseAttributionTracker.defaultProcessors is used instead.
            val purchaseAttributionToken = transactionManagerConfig.adjustPurchaseAttributionToken
            val trackableProcessors = transactionManagerConfig.trackableProcessors
                ?: PurchaseAttributionTracker.defaultProcessors

            // Arguments are positional, so their order must match the parameter order of the core
            // Config constructor.
            TransactionManagerCore.init(
                com.brivirel.android.transaction.manager.core.Config(
                    apiKey,
                    apiSecretKey,
                    adjustAppToken,
                    isDebug,
                    serverUrl,
                    api,
                    serverEncryptionEnabled,
                    needUpdateStatus,
                    verificationListener,
                    enableVerificationSelector,
                    purchaseAttributionToken,
                    trackableProcessors
                )
            )
            // Skips both null and empty ids, and runs after TransactionManagerCore.init so the
            // core is set up before it gets the id.
            if (!config.ldTrack.isNullOrEmpty()) {
                setLdTrackId(config.ldTrack)
            }
            // Set last, so observers see true only after the core is initialised and any ld track
            // id has been passed on.
            initialized.value = true
        } else {
            Module.TransactionManager.logModuleConfigAbsent()
        }
    }

    fun notifyItemConsumed(productId: String) {
        TransactionManagerCore.notifyItemConsumed(productId)
    }

    @JvmOverloads
    fun notifyItemPurchased(event: PurchaseEvent, holder: BigFootOfferContextHolder? = null) {
        TransactionManagerCore.notifyItemPurchased(event, holder)
    }

    fun setCustomProperty(key: String, value: String?) {
        TransactionManagerCore.setCustomProperty(key, value)
    }

    fun setLdTrackId(ldTrackId: String) {
        TransactionManagerCore.setLdTrackId(ldTrackId)
    }

    fun setPaymentInfo(id: String, info: String) {
        TransactionManagerCore.setPaymentInfo(id, info)
    }

    /**
     * Asks the core to check transactions.
     */
    fun trackTransactions() {
        TransactionManagerCore.checkTransactions()
    }
}
