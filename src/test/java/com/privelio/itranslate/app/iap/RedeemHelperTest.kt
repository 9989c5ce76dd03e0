/*
 * Drives RedeemHelper's dialog in a plain Activity, with a CouponApiClient aimed at a StubServer
 * and a PurchaseCoordinator object that counts onCouponRedeemed calls. redeem checks that the
 * positive button is disabled one character short of the code and enabled with it, clicks it, then
 * polls for the next dialog other than the input and a ProgressDialog and returns that dialog's
 * message. Each test compares the message with the app's valid or invalid string and checks the
 * count.
 */
package com.privelio.itranslate.app.iap

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.app.Dialog
import android.app.ProgressDialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import at.nk.tools.iTranslate.R
import com.cynolor.foundationkit.TestAppIdentifiers
import com.cynolor.subscriptionkit.coupon.CouponApiClient
import com.cynolor.subscriptionkit.purchase.Product
import com.cynolor.subscriptionkit.purchase.PurchaseCoordinator
import com.dormevan.StubServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

// The redeem dialog against the server replacement: a code the server lists is accepted and the
// purchase coordinator is told to check the licence again; any other code is refused.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RedeemHelperTest {
    @get:Rule
    val server = StubServer()
    /**
     * Only onCouponRedeemed changes it; JUnit makes a new test instance for each test, so each
     * test starts at zero.
     */
    private var couponsRedeemed = 0

    private val coordinator = object : PurchaseCoordinator {
        // The product calls return empty lists; only the redeem callback is checked.
        override fun getProducts(): LiveData<List<Product>> = MutableLiveData(emptyList())
        override suspend fun fetchProducts(): List<Product> = emptyList()
        override fun onCouponRedeemed() { couponsRedeemed++ }
    }

    /** Types [code] into the redeem dialog, presses its button and returns the outcome message. */
    private fun redeem(code: String): String {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Any trailing slash is trimmed from the server's base URL; Dispatchers.Unconfined starts
        // coroutine work on the calling thread.
        val client = CouponApiClient(activity, OkHttpClient(), server.baseUrl.trimEnd('/'), TestAppIdentifiers,
            CoroutineScope(Dispatchers.Unconfined))
        RedeemHelper(client, coordinator).showRedeemDialog(activity, false)
        // The latest dialog at this point is the input dialog the helper just showed.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        // The input is found by walking the dialog's view tree depth first; !! fails the test if
        // it holds no EditText.
        val input = findEditText(dialog.window!!.decorView)!!

        // Both codes tested have 12 characters, so 11 characters must keep the button disabled.
        input.setText(code.dropLast(1))
        assertFalse(button.isEnabled)
        input.setText(code)
        assertTrue(button.isEnabled)
        button.performClick()

        // Polls for up to ten seconds, idling the main looper each round so posted results can
        // show a dialog, and sleeping 10 ms between rounds.
        val until = System.currentTimeMillis() + 10_000
        var outcome: Dialog? = null
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            // The input dialog itself and any ProgressDialog shown while waiting are skipped, so
            // only the outcome dialog ends the loop.
            outcome = ShadowDialog.getLatestDialog()?.takeIf { it !== dialog && it !is ProgressDialog }
            if (outcome != null) break
            Thread.sleep(10)
        }
        // If no outcome dialog appeared in time, outcome is null and the cast fails the test.
        return shadowOf(outcome as AlertDialog).message.toString()
    }

    /**
     * Returns the first EditText in child order, or null when the subtree holds none.
     */
    private fun findEditText(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findEditText(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Resolves the string in the test application's configuration, the same one the dialog's
     * message comes from.
     */
    private fun text(id: Int) = org.robolectric.RuntimeEnvironment.getApplication().getString(id)

    @Test
    fun aCouponTheServerListsIsRedeemedAndTheLicenceIsCheckedAgain() {
        assertEquals(text(R.string.iap_redeem_code_valid_message), redeem("TESTCOUPON12"))
        // A listed coupon tells the coordinator exactly once.
        assertEquals(1, couponsRedeemed)
    }

    @Test
    fun anUnknownCouponIsRefusedAndTheUserStaysAsHeWas() {
        assertEquals(text(R.string.iap_redeem_code_invalid_message), redeem("UNKNOWNCODE1"))
        // A refused code never reaches the coordinator.
        assertEquals(0, couponsRedeemed)
    }
}
