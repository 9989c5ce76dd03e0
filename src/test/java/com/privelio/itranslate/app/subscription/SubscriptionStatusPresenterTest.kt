/*
 * Checks SubscriptionStatusPresenter.showStatus on a themed AppCompatActivity. An expired purchase
 * shows an alert whose title is the expired text and whose positive button starts ProActivity; a
 * purchase without a status shows no dialog. The presenter works on a real OfflineRepository and
 * LicenseManager over a preference-backed purchase store with the test encrypter.
 */
package com.privelio.itranslate.app.subscription

import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import at.nk.tools.iTranslate.R
import com.cynolor.subscriptionkit.BillingProviderChecker
import com.cynolor.subscriptionkit.StoreType
import com.cynolor.subscriptionkit.user.UserPurchase
import com.cynolor.subscriptionkit.user.UserPurchaseStore2
import com.privelio.itranslate.app.UserSettings
import com.privelio.itranslate.app.license.LicenseManager
import com.privelio.itranslate.app.offline.OfflineRepository
import com.privelio.itranslate.app.subscriptions.ItranslateProductIdentifiers
import com.privelio.itranslate.app.subscriptions.activity.ProActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.cynolor.subscriptionkit.user.PreferencesUserPurchaseStore
import com.cynolor.subscriptionkit.TestEncrypter

/** The dialog the hub shows for the state of the user's subscription. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionStatusPresenterTest {

    /**
     * The theme is set between building and setup, so it is in place when onCreate runs and the
     * dialogs inflate against it.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
        .apply { get().setTheme(R.style.ItranslateTheme) }.setup().get()
    private val presenter = SubscriptionStatusPresenter(
        OfflineRepository(UserSettings(activity), LicenseManager(UserPurchaseStore2(PreferencesUserPurchaseStore(activity, TestEncrypter)))),
        ItranslateProductIdentifiers(),
    )
    private val billing = BillingProviderChecker(activity, listOf(StoreType.GOOGLE))

    /**
     * Only the subscription status varies between purchases; the ids, time and package stay fixed.
     */
    private fun purchase(status: UserPurchase.SubscriptionStatus?) =
        UserPurchase(false, "o1", "itranslate_translator_android.1y_t60", "t1", 0L, activity.packageName, status)

    @Test
    fun anExpiredSubscriptionOffersToResubscribeOnThePaywall() {
        presenter.showStatus(activity, billing, purchase(UserPurchase.SubscriptionStatus.EXPIRED))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.pro_subscription_expired),
            dialog.findViewById<TextView>(R.id.title_textview)!!.text.toString())

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs what the button click posted to the main looper before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ProActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aPurchaseWithoutStatusShowsNothing() {
        presenter.showStatus(activity, billing, purchase(null))
        // Nothing earlier in this test showed a dialog, so a null latest dialog means showStatus
        // created none.
        assertNull(ShadowDialog.getLatestDialog())
    }
}
