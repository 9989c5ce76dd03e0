package com.cynolor.accountsuikit

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.cynolor.accountsuikit.activity.RestorePurchaseWithAccountActivity
import com.dx.dxloadingbutton.lib.LoadingButton
import com.privelio.itranslate.app.MainApplication
import com.privelio.itranslate.app.injection.ApplicationModule
import com.privelio.itranslate.app.injection.DaggerAppComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The restore screen of the account flow, injected by the app's component, on a device whose store sells nothing. */
@RunWith(RobolectricTestRunner::class)
class RestorePurchaseWithAccountTest {

    private val app = RuntimeEnvironment.getApplication() as MainApplication

    @Test
    fun restoringWithoutAStoreEndsWithNothingRestored() {
        DaggerAppComponent.builder().applicationModule(ApplicationModule(app)).build().inject(app)
        val screen = Robolectric.buildActivity(
            RestorePurchaseWithAccountActivity::class.java, Intent(app, RestorePurchaseWithAccountActivity::class.java)
        ).setup().get()
        val button = screen.findViewById<LoadingButton>(R.id.restore_purchases_button)

        button.performClick()
        val until = System.currentTimeMillis() + 10_000
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < until) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }

        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(
            screen.getString(R.string.restore_purchase_failed_description),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        )
        // The button is back from loading and can be pressed again; the screen stays open.
        assertEquals(LoadingButton.STATE_IDLE, button.state)
        assertEquals(true, button.isEnabled)
        assertFalse(screen.isFinishing)
        // Nobody is signed in, so the sign-in button stays hidden.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.log_in_button).visibility)
    }
}
