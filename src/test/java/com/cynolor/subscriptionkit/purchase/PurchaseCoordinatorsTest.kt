/*
 * Runs the Google and Huawei purchase coordinators, the install-time restorer, the
 * manage-subscription helper and the pending-verification store against a local HTTP server loaded
 * from stub data. Each test builds fresh coordinators over shared fields: an in-memory Room event
 * database, a user purchase store, a pending-verification store and a status notifier, all on one
 * application context. start() launches the server on a free port and points Retrofit at it.
 * stop() empties the process-wide Play purchase cache, turns the static HMS readiness flag off,
 * stops the server and closes the database, so no test sees another's state.
 */
package com.cynolor.subscriptionkit.purchase

import android.app.Application
import android.content.Context
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.cynolor.analyticskit.analytics.AnalyticsTracker2
import com.cynolor.foundationkit.TestAppIdentifiers as Identifiers
import com.cynolor.subscriptionkit.BillingProviderChecker
import com.cynolor.subscriptionkit.ManageSubscriptionUtil
import com.cynolor.subscriptionkit.StoreType
import com.cynolor.subscriptionkit.TestEncrypter
import com.cynolor.subscriptionkit.purchase.api.SubscriptionVerifier
import com.cynolor.subscriptionkit.purchase.api.NoLicenseException
import com.cynolor.subscriptionkit.source.PurchaseSource
import com.cynolor.foundationkit.tracking.IdTrackable
import com.cynolor.foundationkit.tracking.PurchaseViewConfig
import com.cynolor.foundationkit.tracking.TagTrackable
import com.cynolor.foundationkit.tracking.TextTrackable
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.huawei.hms.iap.IapClient
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.robolectric.Robolectric
import com.cynolor.subscriptionkit.purchase.api.SubscriptionsApi
import com.cynolor.subscriptionkit.skus.SkuService
import com.cynolor.subscriptionkit.skus.SkusApi
import com.cynolor.subscriptionkit.status.SubscriptionStatusNotifier
import com.cynolor.subscriptionkit.user.UserPurchase
import com.cynolor.subscriptionkit.user.UserPurchaseStore2
import com.cynolor.subscriptionkit.user.api.AccountApiClient
import com.dormevan.pico.localPico
import com.dormevan.picox.persistence.internal.PicoXEventDatabase
import com.privelio.itranslate.app.dormevan.FirstPaywallInfoProvider
import com.privelio.itranslate.app.migration.PurchaseRestorer
import com.privelio.itranslate.app.subscriptions.ItranslateProductIdentifiers
import g.f.store.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import stubserver.Main
import java.nio.file.Path
import com.cynolor.subscriptionkit.user.PreferencesUserPurchaseStore

/** The purchase coordinators on a device whose stores (the Play Billing and HMS stand-ins) own nothing; Play sells the SKU list's plans. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PurchaseCoordinatorsTest {
    private val context: Application = RuntimeEnvironment.getApplication()
    /**
     * Robolectric runs the tests on its main thread, where Room refuses queries unless they are
     * allowed. The in-memory database is closed in stop().
     */
    private val db = Room.inMemoryDatabaseBuilder(context, PicoXEventDatabase::class.java).allowMainThreadQueries().build()
    private lateinit var server: Main
    private lateinit var retrofit: Retrofit
    /**
     * Unconfined dispatch runs launched coroutines on the caller's thread until their first
     * suspension, so work a coordinator launches here starts before the calling line returns.
     * SupervisorJob keeps one failed child from cancelling the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Unconfined)
    /**
     * All three dispatchers are unconfined, so the coordinators' dispatcher switches stay on the
     * test thread. Only the HMS-ready test passes real dispatchers instead.
     */
    private val dispatchers = CoroutineDispatchers(Dispatchers.Unconfined, Dispatchers.Unconfined, Dispatchers.Unconfined)
    /**
     * The coordinators write licences here, and the tests read them back through the same store to
     * check what was granted.
     */
    private val userPurchases = UserPurchaseStore2(PreferencesUserPurchaseStore(context, TestEncrypter))
    /**
     * Shared by the coordinators and the assertions, so a mark a coordinator sets or clears is
     * visible to the test at once.
     */
    private val pending = PendingVerificationStore(context)
    private val status = SubscriptionStatusNotifier()

    /**
     * Two Google subscription plans with no trackables. The trial and lifetime getters reuse the
     * monthly and yearly plans, and SKU lookup goes through the default search over
     * getAllProducts.
     */
    private object NoTrackables : ProductIdentifiers {
        override fun getMonthlyProduct() = plan("pro_monthly", ProductIdentifier.SubscriptionCycle.MONTHLY)
        override fun getYearlyProduct() = plan("pro_yearly", ProductIdentifier.SubscriptionCycle.YEARLY)
        override fun getTrialProduct() = getMonthlyProduct()
        override fun getLifetimeProduct() = getYearlyProduct()
        override fun getAllProducts() = listOf(getMonthlyProduct(), getYearlyProduct())
        override fun getProductBySku(sku: String) = ProductIdentifiers.Defaults.findBySku(this, sku)
        override fun getTrackable(product: ProductIdentifier?): com.cynolor.subscriptionkit.source.PurchaseTrackable? = null
    }

    @Before
    fun start() {
        // The stub data path is relative to the test run's working directory. Port 0 lets the
        // server choose a free port, which is read back through port().
        server = Main(Path.of("stubs/server/data"))
        server.start(0)
        // ignoreUnknownKeys tolerates server fields the models lack. The purchase serializers
        // module is registered so the receipt types sent for verification can be encoded.
        val json = Json { ignoreUnknownKeys = true; serializersModule = PurchaseSerializers.module() }
        retrofit = Retrofit.Builder()
            .baseUrl("http://127.0.0.1:${server.port()}/")
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
    }

    @After
    fun stop() {
        // The Play purchase store keeps one cache for the whole process.
        PlayPurchaseStore(context, TestEncrypter).savePurchases(emptyList())
        // A static flag that one test sets to true. Without this reset, later Huawei tests in the
        // same process would find HMS ready.
        IapClient.envReady = false
        server.stop()
        db.close()
    }

    /**
     * Each call builds a new verifier, but all of them use the same Retrofit and so talk to the
     * same server.
     */
    private fun verifier() = SubscriptionVerifier(Identifiers, retrofit.create(SubscriptionsApi::class.java))

    /**
     * Builds a Google coordinator with fresh clients over the shared stores. The default mapper
     * uses the two test plans plus a third yearly plan, in the position where the app-plan test
     * passes its trial product. A test can pass another mapper.
     */
    private fun google(
        mapper: ProductIdentifierMapper = ProductIdentifierMapper(NoTrackables.getMonthlyProduct(), NoTrackables.getYearlyProduct(), plan("pro_lto", ProductIdentifier.SubscriptionCycle.YEARLY))
    ) = GooglePurchaseCoordinator(
        context,
        mapper,
        GoogleIapClient(),
        verifier(),
        SkuService(retrofit.create(SkusApi::class.java)),
        userPurchases,
        PlayPurchaseStore(context, TestEncrypter),
        pending,
        status,
        scope,
        dispatchers,
        PurchaseTracking(NoTrackables, true),
        AnalyticsTracker2(),
        Identifiers,
        AccountApiClient(retrofit.create(com.cynolor.subscriptionkit.user.api.AccountApi::class.java)),
        localPico(context, db.eventDao()),
        FirstPaywallInfoProvider(context),
    )

    /**
     * A Huawei coordinator with one monthly subscription plan in its first list and an empty
     * second list, using the shared unconfined dispatchers.
     */
    private fun huawei() = HuaweiPurchaseCoordinator(
        HuaweiSubscriptionClient(context), listOf(plan("pro_monthly.huawei", ProductIdentifier.SubscriptionCycle.MONTHLY)), emptyList(),
        verifier(), userPurchases, pending, status, scope, dispatchers, PurchaseTracking(NoTrackables, true), InAppPurchaseDataParser()
    )

    @Test
    fun fetchingProductsReadsTheSkuListAndTheStoreOffersItsPlans() = runBlocking {
        val coordinator = google()

        // The four SKUs and prices come from the server's SKU list, not from NoTrackables.
        // associate keys the map by SKU, so a duplicated SKU would keep only its last price.
        assertEquals(mapOf(
            "itranslate_translator_android.1w_t10" to "$4.99", "itranslate_translator_android.1w_t10_1w" to "$4.99",
            "itranslate_translator_android.1y_t60" to "$39.99", "itranslate_translator_android.1y_t60_1w" to "$39.99",
        ), coordinator.fetchProducts().associate { it.productId.sku to it.price })
        assertTrue(coordinator.getStorePurchases().isEmpty())
        // A plan the SKU list doesn't name is not offered.
        assertNull(coordinator.getProduct(NoTrackables.getMonthlyProduct()))
    }

    @Test
    fun restoreFindsNothingOwnedAndTheUserStaysFree() = runBlocking {
        // With nothing owned, restorePurchases answers false and saves no user purchase.
        assertFalse(google().restorePurchases())
        assertTrue(userPurchases.load().isEmpty())

        // A separate preferences file holds the restorer's flag. Because getBoolean defaults to
        // false, an unset flag reads as not yet restored.
        val prefs = context.getSharedPreferences("restore", Context.MODE_PRIVATE)
        val checker = BillingProviderChecker(context, listOf(StoreType.GOOGLE, StoreType.HUAWEI))
        // Even with nothing found, the restorer sets the flag, so the flag records that the
        // attempt ran rather than that anything was restored.
        PurchaseRestorer(google(), huawei(), scope, prefs, checker, dispatchers).restoreOnInstall()
        assertTrue(prefs.getBoolean("restoredOnInstall", false))
        assertTrue(userPurchases.load().isEmpty())
    }

    @Test
    fun buyingOnTheStandInStoreEndsUnpaidWithNothingPending() = runBlocking {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val coordinator = google()
        // The flow must throw BillingException. A normal return hits fail(), and any other
        // exception propagates and also fails the test.
        try {
            coordinator.launchBillingFlow(activity, NoTrackables.getMonthlyProduct(), null, null)
            fail("the stand-in store sold a product")
        } catch (e: BillingException) {
        }
        // The failed flow leaves no verification mark, so the retry path has nothing to pick up
        // later.
        assertFalse(pending.isPurchaseVerificationPending)
        assertTrue(userPurchases.load().isEmpty())
        assertTrue(coordinator.getStorePurchases().isEmpty())
    }

    @Test
    fun managingTheSubscriptionWithNothingOwnedOpensThePlayStoresSubscriptionList() = runBlocking {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val checker = BillingProviderChecker(context, listOf(StoreType.GOOGLE, StoreType.HUAWEI))

        // Robolectric records the started intent instead of launching it, and nextStartedActivity
        // reads that intent back.
        ManageSubscriptionUtil(checker, google(), huawei()).showManageSubscription(activity)

        // Of the two store types given, the checker keeps only GOOGLE, because the HMS readiness
        // flag is off in this test.
        assertEquals(listOf(StoreType.GOOGLE), checker.providers)
        assertEquals("https://play.google.com/store/account/subscriptions", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun refreshingAnExpiredLicenceFindsNothingOwnedAndGrantsNothing() = runBlocking {
        // The saved licence is EXPIRED with an expiry of 1L. The product fetch runs before the
        // refresh, in the same order as the app-plan test below.
        userPurchases.save(listOf(UserPurchase(false, "t0", "pro_monthly", "t1", 1L, "app.bundle", UserPurchase.SubscriptionStatus.EXPIRED)))
        val coordinator = google()
        coordinator.fetchProducts()

        coordinator.refreshExpiredLicenseIfNeeded()

        // The refresh found no store purchase, so the one saved licence is neither removed nor
        // replaced: it is still the only entry and still EXPIRED.
        assertEquals(1, userPurchases.load().size)
        assertEquals(UserPurchase.SubscriptionStatus.EXPIRED, userPurchases.load().single().subscriptionStatus)
    }

    @Test
    fun theSkuListNamesTheAppsPlansSoARefreshAfterTheFetchKnowsTheirLicence() = runBlocking {
        // The plans and their defaults as the app's component hands them to the coordinator.
        val plans = ItranslateProductIdentifiers()
        // This licence is for the app's own yearly SKU, which the server's SKU list names, unlike
        // pro_monthly in the test above.
        val expired = UserPurchase(false, "t0", plans.yearlyProduct.sku, "t1", 1L, "app.bundle", UserPurchase.SubscriptionStatus.EXPIRED)
        userPurchases.save(listOf(expired))
        val coordinator = google(ProductIdentifierMapper(plans.monthlyProduct, plans.yearlyProduct, plans.trialProduct))
        coordinator.fetchProducts()
        coordinator.refreshExpiredLicenseIfNeeded()

        // The stored licence is the known status now: the same status reported again raises no dialog.
        val shown = mutableListOf<UserPurchase>()
        // Listening starts only after the refresh, so the only update that can reach the list is
        // the one sent here.
        status.addListener { shown.add(it) }
        status.updateSubscriptionStatus(UserPurchase.SubscriptionStatus.EXPIRED, expired)
        assertTrue(shown.isEmpty())
    }

    @Test
    fun retryingAPendingVerificationWithNothingOwnedDropsThePendingMark() = runBlocking {
        // Marks a Google verification as pending, with no purchase source and no subscription
        // switch.
        pending.savePendingVerification(PendingVerificationStore.BillingClientType.GOOGLE, null, false)
        assertTrue(pending.isPurchaseVerificationPending)

        // With no store purchase to verify, the retry drops the mark instead of keeping it for
        // another attempt.
        google().retryVerificationOfPurchase(null, false)

        assertFalse(pending.isPurchaseVerificationPending)
    }

    @Test
    fun withoutHmsTheHuaweiCallsFailAsABillingErrorAndKeepThePendingMark() = runBlocking {
        // A Huawei mark, which the failing calls below must leave in place.
        pending.savePendingVerification(PendingVerificationStore.BillingClientType.HUAWEI, null, false)
        val coordinator = huawei()
        // Each of the three calls must throw BillingException with DEVELOPER_ERROR while HMS is
        // not ready. A call that returns fails the test, and any other exception propagates.
        for (call in listOf<suspend () -> Unit>({ coordinator.fetchProducts() }, { coordinator.refreshExpiredLicenseIfNeeded() },
                { coordinator.restorePurchases() })) {
            try {
                call()
                fail("a store without HMS answered")
            } catch (e: BillingException) {
                assertEquals(BillingErrorCode.DEVELOPER_ERROR, e.responseType)
            }
        }
        assertTrue(pending.isPurchaseVerificationPending)
    }

    @Test
    fun withHmsReadyButNothingOwnedHuaweiOffersNoProductAndRestoresNothing() = runBlocking {
        // Reset in stop(). While this flag is true, the HMS client answers, and here it reports
        // nothing owned.
        IapClient.envReady = true
        val coordinator = HuaweiPurchaseCoordinator(
            HuaweiSubscriptionClient(context), listOf(plan("pro_monthly.huawei", ProductIdentifier.SubscriptionCycle.MONTHLY)), emptyList(),
            verifier(), userPurchases, pending, status, scope, CoroutineDispatchers(Dispatchers.IO, Dispatchers.Main, Dispatchers.Default),
            PurchaseTracking(NoTrackables, true), InAppPurchaseDataParser()
        )

        assertTrue(coordinator.fetchProducts().isEmpty())
        // Runs what the coordinator posted to the main looper. After that, the products LiveData
        // holds the empty list.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Product>(), coordinator.getProducts().value)
        assertFalse(coordinator.restorePurchases())
        assertTrue(userPurchases.load().isEmpty())
    }

    @Test
    fun theBackendGrantsNoLicenceSoAStoredPurchaseNeverPasses() = runBlocking {
        // A purchased Google purchase in the process-wide Play cache, which stop() empties again
        // so later tests start with nothing owned.
        PlayPurchaseStore(context, TestEncrypter).savePurchases(listOf(GooglePurchase("token-1", "order-1", "app.bundle", "pro_yearly", 1L, GooglePurchase.State.PURCHASED, true)))
        // A Huawei purchase built from its JSON form with isSubValid true, handed straight to
        // verifyPurchases.
        val huaweiPurchase = InAppPurchaseData("""{"subscriptionId":"s1","purchaseToken":"token-2","packageName":"app.bundle","productId":"pro_monthly.huawei","isSubValid":true}""")

        // Each path must end in NoLicenseException, because the server grants no licence. A normal
        // return fails the test, and neither attempt may save a user purchase.
        for (verify in listOf<suspend () -> Unit>({ google().refreshExpiredLicenseIfNeeded() }, { huawei().verifyPurchases(listOf(huaweiPurchase)) })) {
            try {
                verify()
                fail("a purchase passed verification")
            } catch (e: NoLicenseException) {
            }
        }
        assertTrue(userPurchases.load().isEmpty())
    }

    @Test
    fun aPendingVerificationKeepsItsPurchaseSourceAcrossStarts() {
        // Every part of the source holds something, so each part has to survive the round trip.
        // The tag trackable is saved but not read back below.
        val source = PurchaseSource(TextTrackable("paywall"), TagTrackable("fullscreen"), IdTrackable("launch"), PurchaseViewConfig(mapOf("cta" to "try")), listOf(TextTrackable("offer")))
        pending.savePendingVerification(PendingVerificationStore.BillingClientType.HUAWEI, source, true)

        // A second store on the same context reads what the first saved, as a new app start would,
        // so the values must come from preferences.
        val restarted = PendingVerificationStore(context)
        val read = restarted.getPendingPurchaseSource()!!
        assertEquals("paywall", read.screen.trackableName)
        assertEquals("launch", read.trigger.trackableName)
        assertEquals(mapOf("cta" to "try"), read.purchaseViewConfig.callToAction)
        assertEquals(listOf("offer"), read.others.map { it.trackableName })
        assertEquals(PendingVerificationStore.BillingClientType.HUAWEI, restarted.getBillingClient())
        assertTrue(restarted.getIsSubscriptionSwitchPurchase())
    }

    private companion object {
        /**
         * Every plan built here is a Google subscription with the same final 0, whatever the SKU,
         * including the one given to the Huawei coordinators.
         */
        fun plan(sku: String, cycle: ProductIdentifier.SubscriptionCycle) =
            ProductIdentifier(sku, StoreType.GOOGLE, ProductType.SUBSCRIPTION, cycle, 0)
    }
}
