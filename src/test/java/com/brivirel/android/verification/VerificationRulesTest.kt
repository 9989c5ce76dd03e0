/*
 * Exercises three parts of verification. It queries the Google BillingClient on a device that owns
 * nothing, and it checks how DefaultVerificationResultInterpreter turns a VerificationResult into
 * premium, subscription, trial and product answers. It also checks how Period splits an ISO 8601
 * duration and formats it. The helpers vary only product id, validation status, the active flag
 * and, for subscriptions, the trial flag.
 */
package com.brivirel.android.verification

import android.app.Application
import com.brivirel.android.billing.abstraction.BillingClient.SkuType
import com.brivirel.android.billing.abstraction.PurchasesUpdatedListener
import com.brivirel.android.verification.data.InAppVerification
import com.brivirel.android.verification.data.Period
import com.brivirel.android.verification.data.PurchasesVerification
import com.brivirel.android.verification.data.Status
import com.brivirel.android.verification.data.SubscriptionStatus
import com.brivirel.android.verification.data.SubscriptionVerification
import com.brivirel.android.verification.data.SubscriptionVerificationData
import com.brivirel.android.verification.data.VerificationBillingType
import com.brivirel.android.verification.data.VerificationResult
import com.brivirel.android.verification.data.user.BillingUser
import com.brivirel.android.verification.interpreter.DefaultVerificationResultInterpreter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// The plain Application hosts this test, not MainApplication.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VerificationRulesTest {

    /**
     * Every subscription carries ACTIVE in its data, so only validationStatus, isActive and trial
     * set the test cases apart.
     */
    private fun subscription(id: String, status: Status, active: Boolean, trial: Boolean) = SubscriptionVerification(
        productId = id, validationStatus = status, isActive = active,
        billingType = VerificationBillingType.Google, purposes = emptyList(),
        data = SubscriptionVerificationData(1L, "order", trial, 2L, SubscriptionStatus.ACTIVE, null, null, null)
    )

    private fun inApp(id: String, status: Status, active: Boolean) = InAppVerification(
        productId = id, validationStatus = status, isActive = active,
        billingType = VerificationBillingType.Google, purposes = emptyList()
    )

    /**
     * Wraps the lists with the overall status and a BillingUser built from an empty list.
     */
    private fun result(status: Status, subs: List<SubscriptionVerification>, inapps: List<InAppVerification>) =
        VerificationResult(status, PurchasesVerification(subs, inapps, BillingUser(emptyList())))

    @Test
    fun googleClientOnAPlayStoreWhoseAccountOwnsNothingFindsNoPurchases() {
        val client = com.brivirel.android.billing.gp.BillingClient(
            RuntimeEnvironment.getApplication(),
            object : PurchasesUpdatedListener {
                override fun onPurchasesUpdated(billingResult: com.brivirel.android.billing.abstraction.BillingResult, purchasesList: List<com.brivirel.android.billing.abstraction.Purchase>) {}
            }
        )
        // The worker-thread queries are called straight from the test thread, and each result's
        // list is empty because nothing is owned.
        val result = client.querySubscriptionPurchasesFromWorkerThread("pro_yearly")
        assertTrue(result.purchasesList.isEmpty())
        assertTrue(client.isSubscriptionsSupported())
        assertTrue(client.queryPurchasesFromWorkerThread(SkuType.INAPP).purchasesList.isEmpty())
    }

    @Test
    fun activeValidSubscriptionWinsOverInAppAndInactiveOrInvalidOnesGrantNothing() {
        // The lifetime in-app is valid and active, yet productId is yearly, so an active valid
        // subscription is preferred over it. The yearly subscription's trial flag makes isTrial
        // true, and the inactive expired one is passed over.
        val premium = DefaultVerificationResultInterpreter(result(
            Status.VALID,
            listOf(subscription("expired", Status.VALID, false, false), subscription("yearly", Status.VALID, true, true)),
            listOf(inApp("lifetime", Status.VALID, true))
        ))
        assertTrue(premium.isPremium())
        assertTrue(premium.isSubscription())
        assertTrue(premium.isTrial())
        assertEquals("yearly", premium.productId())

        // One subscription is inactive, the other is active but INVALID, and there are no in-apps,
        // so nothing grants premium and productId is null.
        val none = DefaultVerificationResultInterpreter(result(
            Status.VALID,
            listOf(subscription("expired", Status.VALID, false, false), subscription("refused", Status.INVALID, true, false)),
            emptyList()
        ))
        assertFalse(none.isPremium())
        assertEquals(null, none.productId())

        // An INVALID overall status outweighs a valid, active in-app.
        val invalid = DefaultVerificationResultInterpreter(result(Status.INVALID, emptyList(), listOf(inApp("lifetime", Status.VALID, true))))
        assertFalse(invalid.isPremium())
        // A default VerificationResult, with nothing set, is not premium either.
        assertFalse(DefaultVerificationResultInterpreter(VerificationResult()).isPremium())
    }

    @Test
    fun periodSplitsIsoDurationIntoUnitsAndFormatsThem() {
        // P1Y2W1D is one year, two weeks and one day, with no months. totalDays of 380 is 365 + 14
        // + 1, so a year counts as 365 days here.
        val period = Period("P1Y2W1D")
        assertEquals(1, period.year.duration)
        assertEquals(0, period.month.duration)
        assertEquals(2, period.week.duration)
        assertEquals(1, period.day.duration)
        assertEquals(380, period.totalDays.duration)
        // A null string gives an empty period instead of failing.
        assertTrue(Period(null).isEmpty)
        // The zero month count is left out of the text, and each unit's plural follows its count.
        assertEquals("1 year, 2 weeks, 1 day", period.format(RuntimeEnvironment.getApplication()))
    }
}
