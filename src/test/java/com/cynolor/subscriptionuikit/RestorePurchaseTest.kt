package com.cynolor.subscriptionuikit

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.cynolor.subscriptionuikit.activity.RestorePurchaseActivity
import com.dx.dxloadingbutton.lib.LoadingButton
import com.privelio.itranslate.app.MainApplication
import com.privelio.itranslate.app.injection.ApplicationModule
import com.privelio.itranslate.app.injection.DaggerAppComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The store restore screen of the subscription kit, injected by the app's component, on a device whose store holds nothing. */
@RunWith(RobolectricTestRunner::class)
class RestorePurchaseTest {

    private val app = RuntimeEnvironment.getApplication() as MainApplication

    @Test
    fun restoringFindsNoPurchases() {
        DaggerAppComponent.builder().applicationModule(ApplicationModule(app)).build().inject(app)
        val screen = Robolectric.buildActivity(
            RestorePurchaseActivity::class.java, Intent(app, RestorePurchaseActivity::class.java)
        ).setup().get()
        val button = screen.findViewById<LoadingButton>(R.id.buttonRestore)

        button.performClick()
        val until = System.currentTimeMillis() + 10_000
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < until) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }

        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(
            screen.getString(R.string.no_purchases_found),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        )
        // The button is back from loading and can be pressed again; the screen stays open.
        assertNotEquals(LoadingButton.STATE_LOADING, button.state)
        assertEquals(true, button.isEnabled)
        assertFalse(screen.isFinishing)
    }
}
