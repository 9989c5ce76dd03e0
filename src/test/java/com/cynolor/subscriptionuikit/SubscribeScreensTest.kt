package com.cynolor.subscriptionuikit

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.cynolor.foundationkit.tracking.IdTrackable
import com.cynolor.foundationkit.tracking.TagTrackable
import com.cynolor.foundationkit.tracking.TextTrackable
import com.cynolor.subscriptionkit.source.PurchaseSource
import com.cynolor.subscriptionuikit.activity.GoogleSubscribeActivity
import com.cynolor.subscriptionuikit.activity.HuaweiSubscribeActivity
import com.google.gson.Gson
import com.privelio.itranslate.app.MainApplication
import com.privelio.itranslate.app.injection.ApplicationModule
import com.privelio.itranslate.app.injection.DaggerAppComponent
import com.privelio.itranslate.app.subscriptions.ItranslateProductIdentifiers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.cynolor.subscriptionkit.appPurchaseStore
import com.cynolor.subscriptionuikit.activity.SubscribeActivity
import com.dormevan.StubServer
import com.privelio.itranslate.app.translation.idleUntil
import org.junit.Rule

/** The subscribe screens, injected by the app's component, on a device whose stores (the Play Billing and HMS stand-ins) own nothing. */
@RunWith(RobolectricTestRunner::class)
class SubscribeScreensTest {

    @get:Rule
    val server = StubServer()

    @Test
    fun buyingOnGooglePlayEndsUnpaidAsTheUserCancels() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        // The app starts against the server replacement, whose SKU list names the plans the start fetches from Play.
        System.setProperty("start.backend", server.baseUrl.removeSuffix("/"))
        try {
            app.onCreate()
            idleUntil { !app.purchaseCoordinator.products.value.isNullOrEmpty() }
            val source = PurchaseSource(TextTrackable("settings"), TagTrackable("banner"), IdTrackable("upgrade"), null, emptyList())
            val intent = SubscribeActivity.buildIntent(app, app.billingChecker, source, ItranslateProductIdentifiers().yearlyProduct)!!

            // Opening the screen starts the purchase; the store's sheet opens and the user cancels the payment.
            val screen = Robolectric.buildActivity(GoogleSubscribeActivity::class.java, intent).setup().get()
            idleUntil { screen.isFinishing }

            assertTrue(screen.isFinishing)
            assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
            assertEquals(null, (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.toString()?.takeIf { it.isNotEmpty() })
            // Nothing was bought: the user stays free.
            assertTrue(appPurchaseStore(app).getPurchases().isEmpty())
        } finally {
            System.clearProperty("start.backend")
        }
    }

    @Test
    fun buyingOnAppGalleryEndsUnpaid() = buyingEndsUnpaid(HuaweiSubscribeActivity::class.java)

    private fun <A : Activity> buyingEndsUnpaid(screenClass: Class<A>) {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        DaggerAppComponent.builder().applicationModule(ApplicationModule(app)).build().inject(app)
        val source = PurchaseSource(TextTrackable("settings"), TagTrackable("banner"), IdTrackable("upgrade"), null, emptyList())
        val intent = Intent(app, screenClass)
            .putExtra("EXTRA_PURCHASE_SOURCE", Gson().toJson(source))
            .putExtra("EXTRA_PRODUCT_IDENTIFIER", ItranslateProductIdentifiers().yearlyProduct.sku)

        // Opening the screen starts the purchase of the plan it was opened for; the progress dialog shows while it runs.
        val screen = Robolectric.buildActivity(screenClass, intent).setup().get()
        val until = System.currentTimeMillis() + 10_000
        var message: String? = null
        while (message == null && System.currentTimeMillis() < until) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
            message = (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.toString()?.takeIf { it.isNotEmpty() }
        }

        // The store has nothing to sell, so the screen tells of the failed purchase.
        assertEquals(screen.getString(R.string.error_generic), message)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(screen.isFinishing)
        // Nothing was bought: the user stays free.
        assertTrue(appPurchaseStore(app).getPurchases().isEmpty())
    }
}
