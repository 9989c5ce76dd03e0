/*
 * Runs one tracked purchase flow through TransactionManager against a local HTTP server and checks
 * the verification result it reports. The test sets PlatformsSdk's context, provider, listener and
 * config holder, and picks the free mode. Only then does it initialise TransactionManager, because
 * currentConfig carries the server URL the module uses. Tracking the flow starts
 * TransactionsService, and the test builds and starts that service itself. It then idles the main
 * looper until the listener has a result.
 */
package com.brivirel.android.transaction.manager

import android.app.Application
import android.os.Looper
import com.brivirel.android.AppContext
import com.brivirel.android.PlatformsSdk
import com.brivirel.android.config.ConfigHolder
import com.brivirel.android.config.PremiumConfiguration
import com.brivirel.android.config.StagFactory
import com.brivirel.android.init.PlatformsInfrastructureConfigProvider
import com.brivirel.android.transaction.manager.service.TransactionsService
import com.brivirel.android.verification.VerificationListener
import com.brivirel.android.verification.data.Status
import com.brivirel.android.verification.data.VerificationResult
import com.cynolor.subscriptionkit.purchase.ProductIdentifier
import com.cynolor.subscriptionkit.purchase.ProductIdentifiers
import com.cynolor.subscriptionkit.purchase.PurchaseTracking
import com.cynolor.subscriptionkit.source.PurchaseSource
import com.cynolor.foundationkit.tracking.IdTrackable
import com.cynolor.foundationkit.tracking.TagTrackable
import com.cynolor.foundationkit.tracking.TextTrackable
import com.dormevan.StubServer
import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** A tracked purchase flow on a device whose Play store (the stand-in) owns nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TransactionCheckTest {
    /**
     * A JUnit rule, so the server runs around each test and baseUrl is known when the config
     * string is built.
     */
    @get:Rule
    val server = StubServer()

    /**
     * A product catalogue with nothing in it: no products, no match for any SKU and no trackable.
     * The single-product getters throw, so any call to them fails the test.
     */
    private object NoTrackables : ProductIdentifiers {
        override fun getMonthlyProduct(): ProductIdentifier = throw UnsupportedOperationException()
        override fun getYearlyProduct(): ProductIdentifier = throw UnsupportedOperationException()
        override fun getTrialProduct(): ProductIdentifier = throw UnsupportedOperationException()
        override fun getLifetimeProduct(): ProductIdentifier = throw UnsupportedOperationException()
        override fun getAllProducts(): List<ProductIdentifier> = emptyList()
        override fun getProductBySku(sku: String): ProductIdentifier? = null
        override fun getTrackable(product: ProductIdentifier?): com.cynolor.subscriptionkit.source.PurchaseTrackable? = null
    }

    @Test
    fun trackedPurchaseFlowChecksTransactionsAndReportsNothingOwned() {
        val app = RuntimeEnvironment.getApplication()
        // What PlatformsSdk.init does before the modules start, with a config whose transaction
        // manager section points at the server replacement (keys as in the app's config asset).
        AppContext.init(app)
        PlatformsSdk.infrastructureConfigProvider = object : PlatformsInfrastructureConfigProvider {}
        // Results are posted to the main thread, so this list is read only between idle calls
        // below.
        val results = mutableListOf<VerificationResult>()
        PlatformsSdk.verificationListener = object : VerificationListener {
            override fun onVerificationResultChanged(verificationResult: VerificationResult) {
                results.add(verificationResult)
            }
        }
        // server_url comes from the rule, so the transaction manager sends its requests to the
        // local server.
        PlatformsSdk.configHolder = GsonBuilder().registerTypeAdapterFactory(StagFactory()).create().fromJson(
            """{"platforms": [{"distribution_type": "google", "configs": [{"premium_configuration": "free",
               "adjust": {"adjust_app_token": "t"}, "transaction_manager": {"api_key": "", "api_secret_key": "", "server_url": "${server.baseUrl}"}}]}]}""",
            ConfigHolder::class.java
        )
        PlatformsSdk.premiumConfiguration = PremiumConfiguration.FREE
        TransactionManager.initModule(app, PlatformsSdk.currentConfig())
        // The module has to accept this config before the flow starts, or no service would follow.
        assertTrue(TransactionManager.isInitialized)

        val source = PurchaseSource(TextTrackable("paywall"), TagTrackable("fullscreen"), IdTrackable("launch"), null, emptyList())
        // The first argument is null here, and the started service below is the only effect the
        // test inspects.
        PurchaseTracking(NoTrackables, false).trackPurchaseFlow(null, source)
        // Idling for a second lets the work posted by the flow run, including the service start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val started = shadowOf(app).getNextStartedService()
        assertEquals(TransactionsService::class.java.name, started.getComponent()!!.getClassName())
        // The captured Intent is turned into a running service by hand, with startCommand given
        // flags 0 and start id 1.
        Robolectric.buildService(TransactionsService::class.java, started).create().startCommand(0, 1)
        // The check runs on the IO dispatcher and posts its result to the main thread.
        for (i in 0 until 50) {
            if (results.isNotEmpty()) break
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // First sync, nothing owned and nothing cached: the empty purchase list is tracked with the
        // server, whose answer (decrypted, its hash matching the request's) is VALID with no purchase in it.
        assertEquals(1, results.size)
        assertEquals(Status.VALID, results[0].status)
        val verification = results[0].purchasesVerification!!
        assertTrue(verification.subscriptions.isEmpty() && verification.inapps.isEmpty())
    }
}
