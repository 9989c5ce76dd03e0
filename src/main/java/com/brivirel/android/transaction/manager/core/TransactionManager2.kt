/*
 * Singleton that wires a purchase-verification library around one TransactionConfig. init stores
 * the config once, then builds the server client and status updater, loads an analytics tracker by
 * class name, and subscribes to session events and verification results. Purchase checks and
 * verification go straight to the server client, so init must run before them. Service starts are
 * queued on a TaskQueue and happen only once a config exists.
 */
package com.brivirel.android.transaction.manager.core

import android.annotation.SuppressLint

import com.brivirel.android.AppHolder
import com.brivirel.android.module.ModuleLoader
import com.brivirel.android.module.ModuleType
import com.brivirel.android.task.TaskQueue
import com.brivirel.android.sessiontracker.SessionTracker
import com.brivirel.android.transaction.manager.tracking.status.StatusUpdater
import com.brivirel.android.transaction.manager.analytics.tracker.preferences.AnalyticsPrefsTracker
import com.brivirel.android.transaction.manager.engine.TransactionEngine
import com.brivirel.android.transaction.manager.engine.model.PurchaseItem
import com.brivirel.android.transaction.manager.engine.model.PurchaseResult
import com.brivirel.android.transaction.manager.server.ServerClient
import com.brivirel.android.transaction.manager.util.CustomPropertiesStorage
import com.brivirel.android.transaction.manager.util.DeviceInfoStorage
import com.brivirel.android.transaction.manager.util.PrefsStorage
import com.brivirel.android.transaction.manager.service.TransactionsService

import kotlinx.coroutines.a1
import kotlinx.coroutines.q2

/**
 * Main access point to all features of the library
 *
 * Used singleton component [PrefsStorage]
 * Used singleton component [CustomPropertiesStorage]
 * Used singleton component [DeviceInfoStorage]
 * Used singleton component [StatusUpdater]
 * Used singleton component [ServerClient]
 * Used singleton component [TransactionEngine]
 */
object TransactionManager2 {
    /**
     * Null means init has not run yet; it guards init against repeat calls and makes startService
     * and initServerClient do nothing until then.
     */
    private var config: TransactionConfig? = null

    private val prefs by lazy { PrefsStorage(AppHolder.getApp()) }
    private val customProperties by lazy { CustomPropertiesStorage() }

    private val deviceInfo by lazy { DeviceInfoStorage(AppHolder.getApp()) }

    /**
     * Built eagerly when the object is first accessed, so AppHolder.getApp() must already return
     * the app at that point; passing prefs also forces the lazy PrefsStorage to be created then.
     */
    private val engine =
        TransactionEngine(
            AppHolder.getApp(),
            a1.b() + q2.b(),
            prefs
        ) // todo Inject instead

    /**
     * Assigned only in initServerClient, so reading it before init throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var serverClient: ServerClient
    private lateinit var analyticsPrefsTracker: AnalyticsPrefsTracker

    private val dispatcher = TaskQueue()

    @SuppressLint("CheckResult")
    private fun initAnalytics() {
        // The tracker is looked up by its implementation class name with a Stub as default; the
        // result is cast, so any other type throws ClassCastException.
        analyticsPrefsTracker = ModuleLoader().run {
            setType(ModuleType.Analytics)
            setClassName("com.brivirel.android.transaction.manager.analytics.tracker.preferences.AnalyticsPrefsTrackerImpl")
            setDefault(AnalyticsPrefsTracker.Stub())
            load() as AnalyticsPrefsTracker
        }

        // The non-null assertion holds only because init sets config before calling this.
        analyticsPrefsTracker.init(
            AppHolder.getApp(),
            config!!.analyticsConfig
        )

        // Each verification result also updates the analytics tracker, through a subscription
        // separate from the listener one in observeVerifications.
        VerificationResultBus
            .observe()
            .r(j.a.y.a.b())
            .x { result ->
                analyticsPrefsTracker.updateStatus(result)
            }
    }

    private fun initStatusUpdater() {
        StatusUpdater(prefs)
    }

    private fun initServerClient() {
        config?.let {
            serverClient =
                ServerClient(
                    it,
                    prefs,
                    deviceInfo,
                    customProperties
                )
        }
    }

    private fun flushPendingTasks() {
        dispatcher.finish { }
    }

    private fun restartService() {
        // Goes through startService, so a restart is queued only when config is set.
        startService()
    }

    @SuppressLint("CheckResult")
    private fun observeSessions() {
        SessionTracker
            .getInstance()
            .observeEvents()
            .x { code ->
                // session tracker event codes
                when (code) {
                    // Code 101 requeues the service start and 202 finishes the task queue; any
                    // other code is ignored.
                    101 -> restartService()
                    202 -> flushPendingTasks()
                }
            }
    }

    @SuppressLint("CheckResult")
    private fun observeVerifications() {
        VerificationResultBus
            .observe()
            .r(j.a.r.b.a.a())
            .x { result ->
                config?.verificationListener?.onVerificationResult(result)
            }
    }

    /**
     * Starts TransactionsService through the task queue
     */
    fun startService() {
        config?.let {
            // The config captured here supplies serviceConfig when the queued task runs.
            dispatcher.enqueue {
                TransactionsService.start(it.serviceConfig)
            }
        }
    }

    fun getEngine(): TransactionEngine {
        return engine
    }

    /**
     * Initializes the transaction manager.
     * Calls after the first one are ignored.
     *
     * @param config Transaction manager configuration
     */
    fun init(config: TransactionConfig) {
        // A second call only logs and returns, so its config is discarded.
        if (this.config != null) {
            n.a.b
                .j("TransactionManager")
                .d("TransactionManager already initialized")
            return
        }

        // Config must be set first because initServerClient and initAnalytics read it.
        this.config = config
        initServerClient()
        initStatusUpdater()
        initAnalytics()

        observeSessions()
        observeVerifications()
    }

    /**
     * Check purchases on the server.
     *
     * @param purchases List of PurchaseItem checking on the server
     */
    fun checkPurchases(purchases: List<PurchaseItem>): Boolean {
        // Needs init to have run with a config, or serverClient is uninitialized.
        return serverClient.checkPurchases(purchases)
    }

    fun setLdTrackId(ldTrackId: String) {
        prefs.saveLdTrackId(ldTrackId)
    }

    /**
     * Verify purchases on the server.
     *
     * @param purchases List of PurchaseItem
     * @return [PurchaseResult]
     */
    fun verifyPurchases(purchases: List<PurchaseItem>): PurchaseResult {
        return serverClient.verifyPurchases(purchases)
    }
}
