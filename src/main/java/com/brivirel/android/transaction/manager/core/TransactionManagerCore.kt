/*
 * Coordinates purchase verification and the trackers that react to it, as a single process-wide
 * object. `init` stores the config once, then builds the server client, the purchase tracker and
 * the analytics-prefs tracker, and subscribes to session state and verification results. Session
 * events create or drop the optional trackers. Each verification result fans out to the trackers
 * on an IO scheduler and to the config's listener on the main thread. Payment-info changes force a
 * `DataManager` check and then start `TransactionsService`, so `init` must run before calls that
 * touch the lateinit `serverClient` or `purchaseTracker`.
 */
package com.brivirel.android.transaction.manager.core

import com.brivirel.android.AppContext
import com.brivirel.android.bigfoot.offer.BigFootOfferContextHolder
import com.brivirel.android.module.Module
import com.brivirel.android.module.OptionalClassFactory
import com.brivirel.android.sessiontracker.SessionTracker
import com.brivirel.android.support.ServiceStarter
import com.brivirel.android.transaction.manager.analytics.purchase.PurchaseTracker
import com.brivirel.android.transaction.manager.analytics.tracker.attribution.PurchaseAttributionTracker
import com.brivirel.android.transaction.manager.analytics.tracker.bigfoot.BigFootTracker
import com.brivirel.android.transaction.manager.analytics.tracker.consent.DataSharingConsentTracker
import com.brivirel.android.transaction.manager.analytics.tracker.messages.AppMessages4SubscriptionTracker
import com.brivirel.android.transaction.manager.analytics.tracker.preferences.AnalyticsPrefsTracker
import com.brivirel.android.transaction.manager.data.event.PurchaseEvent
import com.brivirel.android.transaction.manager.model.DataManager
import com.brivirel.android.transaction.manager.model.data.InternalVerificationResult
import com.brivirel.android.transaction.manager.model.data.PurchaseData
import com.brivirel.android.transaction.manager.model.data.PurchaseHistory
import com.brivirel.android.transaction.manager.net.ServerClient
import com.brivirel.android.transaction.manager.service.TransactionsService
import com.brivirel.android.transaction.manager.util.AuthInfo
import com.brivirel.android.transaction.manager.util.CustomProperties
import com.brivirel.android.transaction.manager.util.Prefs
import com.brivirel.android.transaction.manager.util.TransactionManagerExtension
import com.brivirel.android.transaction.manager.util.WebPurchases
import com.brivirel.bigfoot.util.AmplitudeIdentifiersProvider
import com.brivirel.bigfoot.util.BrazeIdentifiersProvider
import com.brivirel.bigfoot.util.FirebaseIdentifiersProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import timber.log.Timber

object TransactionManagerCore {

    /**
     * These lazy holders defer construction until first access; `Prefs` needs `AppContext`, so it
     * is built only when something reads `prefs`.
     */
    private val customPropertiesLazy = lazy { CustomProperties() }
    private val authInfoLazy = lazy { AuthInfo() }
    private val prefsLazy = lazy { Prefs(AppContext.get()) }
    private val amplitudeIdentifiersProvider = AmplitudeIdentifiersProvider()
    private val firebaseIdentifiersProvider = FirebaseIdentifiersProvider()
    private val brazeIdentifiersProvider = BrazeIdentifiersProvider()

    /**
     * Stays null until `init`, which also uses it as the once-only guard; several tracker
     * initialisers read it with `!!` and so depend on `init` having set it first.
     */
    private var config: Config? = null

    private val authInfo: AuthInfo
        get() = authInfoLazy.value

    private val customProperties: CustomProperties
        get() = customPropertiesLazy.value

    internal val prefs: Prefs
        get() = prefsLazy.value

    /**
     * Built when the object is first touched, so reading `prefs` here creates `Prefs` at that
     * moment. It also serves as the coroutine scope for `launch`; the `SupervisorJob` keeps one
     * failed child from cancelling the others.
     */
    internal val dataManager = DataManager(AppContext.get(), Dispatchers.IO + SupervisorJob(), prefs)
    val serviceStarter = ServiceStarter()

    private lateinit var purchaseTracker: PurchaseTracker
    private lateinit var serverClient: ServerClient
    /**
     * These nullable trackers exist only after `startTracking`; `shutdown` sets
     * `appMessagesTracker` and `bigFootTracker` back to null.
     */
    private var appMessagesTracker: AppMessages4SubscriptionTracker? = null
    private var bigFootTracker: BigFootTracker? = null
    private var purchaseAttributionTracker: PurchaseAttributionTracker? = null
    private lateinit var analyticsPrefsTracker: AnalyticsPrefsTracker
    private var dataSharingConsentTracker: DataSharingConsentTracker? = null

    private fun initAppMessagesTracker() {
        // The factory receives a module dependency, an implementation class name and a stub
        // creator; its result is cast to the interface and initialised with the config's selector.
        appMessagesTracker = (OptionalClassFactory()
            .dependsOnModule(Module.Am4)
            .implementationClass("com.brivirel.android.transaction.manager.analytics.tracker.messages.AppMessages4SubscriptionTrackerImpl")
            .stubCreator(AppMessages4SubscriptionTracker.AppMessages4SubscriptionTrackerStubCreator())
            .create() as AppMessages4SubscriptionTracker)
            .also {
                it.init(AppContext.get(), config!!.verificationToTrackSelector)
            }
    }

    private fun initBigFootTracker() {
        bigFootTracker = BigFootTracker(config?.verificationToTrackSelector)
    }

    private fun initDataSharingConsentTracker() {
        dataSharingConsentTracker = (OptionalClassFactory()
            .dependsOnModule(Module.Consent)
            .implementationClass("com.brivirel.android.transaction.manager.analytics.tracker.consent.DataSharingConsentTrackerImpl")
            .stubCreator(DataSharingConsentTracker.DataSharingConsentTrackerStubCreator())
            .create() as DataSharingConsentTracker)
            .also { it.start() }
    }

    private fun initPurchaseAttributionTracker() {
        val token = config?.adjustPurchaseAttributionToken
        // Uses `defaultProcessors` when either the config or its `trackableProcessors` is null.
        val trackableProcessors = config?.trackableProcessors ?: PurchaseAttributionTracker.defaultProcessors
        purchaseAttributionTracker = PurchaseAttributionTracker(token, trackableProcessors, prefs)
    }

    private fun initPurchaseTracker() {
        purchaseTracker = PurchaseTracker(prefs)
    }

    /**
     * The assignment sits inside `let`, so `serverClient` stays unset if `config` is null.
     */
    private fun initServerClient() = config?.let {
        serverClient = ServerClient(it, prefs, customProperties)
    }

    private fun initAnalyticsPrefsTracker() {
        analyticsPrefsTracker = (OptionalClassFactory()
            .dependsOnModule(Module.Analytics)
            .implementationClass("com.brivirel.android.transaction.manager.analytics.tracker.preferences.AnalyticsPrefsTrackerImpl")
            .stubCreator(AnalyticsPrefsTracker.AnalyticsPrefsTrackerStubCreator())
            .create() as AnalyticsPrefsTracker)
            .also {
                it.init(AppContext.get(), config!!.verificationToTrackSelector)
            }

        // Every result updates `analyticsPrefsTracker`; the nullable trackers are skipped through
        // `?.` before `startTracking` has run, and the first two are skipped again after
        // `shutdown`.
        VerificationResultHolder.observeVerificationResult()
            .observeOn(Schedulers.io())
            .subscribe { result ->
                analyticsPrefsTracker.updateStatus(result)
                appMessagesTracker?.update(result)
                bigFootTracker?.offerVerification(result)
                purchaseAttributionTracker?.trackPurchaseAttribution(result)
            }
    }

    private fun shutdown() {
        serviceStarter.stopService { }
        dataSharingConsentTracker?.stop()

        // Only these two are cleared; the attribution and consent trackers keep their references
        // across a shutdown.
        appMessagesTracker = null
        bigFootTracker = null
    }

    private fun startTracking() {
        initAppMessagesTracker()
        initBigFootTracker()
        initPurchaseAttributionTracker()
        initDataSharingConsentTracker()

        // `checkTransactions` calls `syncIdentifiers` itself, so one `startTracking` syncs
        // identifiers twice.
        checkTransactions()
        syncIdentifiers()
    }

    private fun observeSessionState() {
        SessionTracker.getInstance().asObservable()
            .subscribe {
                // 101 starts the trackers, 202 shuts them down
                when (it) {
                    101 -> startTracking()
                    202 -> shutdown()
                }
            }
    }

    private fun observeVerificationResults() {
        // Results reach the config's listener on the main thread; nothing happens if there is no
        // config or no listener.
        VerificationResultHolder.observeVerificationResult()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { config?.verificationListener?.onVerificationResultChanged(it) }
    }

    private fun syncIdentifiers() {
        // Each identifier is forwarded only when its provider returns non-null.
        amplitudeIdentifiersProvider.deviceId()?.let { TransactionManagerExtension.setAmplitudeDeviceId(it) }
        amplitudeIdentifiersProvider.userId()?.let { TransactionManagerExtension.setAmplitudeUserId(it) }
        brazeIdentifiersProvider.deviceId()?.let { TransactionManagerExtension.setBrazeDeviceId(it) }
        brazeIdentifiersProvider.userId()?.let { TransactionManagerExtension.setBrazeUserId(it) }
        // The Firebase id is fetched inside the `dataManager` scope, on `Dispatchers.IO`, and may
        // arrive after this method returns.
        dataManager.launch {
            firebaseIdentifiersProvider.appInstanceId()?.let { TransactionManagerExtension.setFirebaseAppInstanceId(it) }
        }
    }

    fun checkTransactions() {
        syncIdentifiers()
        // The service starts only once a config exists, and its `isNeedUpdateStatus` flag is
        // passed through.
        config?.let { cfg ->
            serviceStarter.startService {
                TransactionsService.launch(cfg.isNeedUpdateStatus)
            }
        }
    }

    fun clearPaymentInfo() {
        // The list is captured before `authInfo.clear()` runs; with no web purchases it is empty,
        // and `removePurchases` is still called.
        val purchases = authInfo.purchases?.purchases.orEmpty()

        dataManager.removePurchases(purchases)
        authInfo.clear()

        // `forceCheck` runs on the caller's thread here, before the service start.
        dataManager.forceCheck()
        checkTransactions()
    }

    fun forceCheckTransactions() {
        // Unlike `clearPaymentInfo` and `setPaymentInfo`, this runs `forceCheck` and the service
        // start inside a coroutine on the `dataManager` scope.
        dataManager.launch {
            dataManager.forceCheck()
            checkTransactions()
        }
    }


    val paymentId: String? get() = authInfo.id

    val paymentInfo: String? get() = authInfo.info

    internal val webPurchases: WebPurchases? get() = authInfo.purchases

    fun init(config: Config) {
        // A second call only logs an error, and the first config stays in effect.
        if (this.config != null) {
            Timber.tag("TransactionManager").e("TransactionManager already initialized")
            return
        }
        this.config = config
        // The server client and purchase tracker are created before any subscription, and the
        // analytics-prefs tracker comes before the session observer that can trigger
        // `startTracking`.
        initServerClient()
        initPurchaseTracker()
        initAnalyticsPrefsTracker()
        observeSessionState()
        observeVerificationResults()
    }

    fun notifyItemConsumed(productId: String) {
        // The consume is handled asynchronously on the `dataManager` scope.
        dataManager.launch { dataManager.handleConsumeProduct(productId) }
    }

    @JvmOverloads
    fun notifyItemPurchased(
        event: PurchaseEvent,
        holder: BigFootOfferContextHolder? = null,
    ) {
        purchaseTracker.onItemPurchased(event)
        // If tracking has not started or has been shut down, `bigFootTracker` is null and the
        // offer context is dropped.
        bigFootTracker?.setOfferContext(holder)
        checkTransactions()
    }

    fun ready() {
        appMessagesTracker?.ready()
    }

    /**
     * Runs synchronously on the caller's thread and needs `init` to have created `serverClient`.
     */
    fun sendTransactions(
        purchases: List<PurchaseData>,
        history: PurchaseHistory,
        billingVersion: String,
    ): InternalVerificationResult = serverClient.sendPurchases(purchases, history, billingVersion)

    fun setCustomProperty(key: String, value: String?) {
        customProperties.set(key, value)
    }

    fun setLdTrackId(ldTrackId: String) {
        prefs.setLdTrackId(ldTrackId)
    }

    /**
     * Both fields are written before the forced check, so the service launched by
     * `checkTransactions` follows the new payment info.
     */
    fun setPaymentInfo(id: String, info: String) {
        authInfo.id = id
        authInfo.info = info
        dataManager.forceCheck()
        checkTransactions()
    }

    /**
     * Like `sendTransactions`, this blocks the caller until `serverClient` returns a result.
     */
    fun verify(
        purchases: List<PurchaseData>,
        history: PurchaseHistory,
        billingVersion: String,
    ): InternalVerificationResult = serverClient.verify(purchases, history, billingVersion)

}
