package com.cynolor.accountsuikit

import android.view.View
import com.cynolor.accountsuikit.activity.NoAccountActivity
import com.cynolor.accountsuikit.activity.RestorePurchaseWithAccountActivity
import com.cynolor.subscriptionkit.StoreType
import com.dx.dxloadingbutton.lib.LoadingButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The restore screen of the account flow, injected by the app's component, on a device whose store owns nothing. */
@RunWith(RobolectricTestRunner::class)
class RestorePurchaseWithAccountTest {

    @Test
    fun restoringAsksThePlayStoreAndEndsWithNothingRestored() {
        val restore = restoreOn(RestorePurchaseWithAccountActivity::class.java, R.id.restore_purchases_button)

        // Play is on the device, so the screen asks its store; the store's answer is no purchase.
        assertEquals(StoreType.GOOGLE, restore.screen.billingChecker.defaultProvider)
        assertEquals(restore.screen.getString(R.string.restore_purchase_failed_description), restore.message)
        // The button is back from loading and can be pressed again; the screen stays open.
        assertEquals(LoadingButton.STATE_IDLE, restore.button.state)
        assertEquals(true, restore.button.isEnabled)
        assertFalse(restore.screen.isFinishing)
        // Nobody is signed in, so the sign-in offer shows, and its button opens the account choice.
        assertEquals(View.VISIBLE, restore.screen.findViewById<View>(R.id.log_in_tutorial_textview).visibility)
        val signIn = restore.screen.findViewById<View>(R.id.log_in_button)
        assertEquals(View.VISIBLE, signIn.visibility)
        signIn.performClick()
        assertEquals(NoAccountActivity::class.java.name,
            shadowOf(restore.screen).nextStartedActivity?.component?.className)
        // Its close button, on again once the restore has ended, closes the screen.
        restore.screen.findViewById<View>(R.id.close_button).performClick()
        assertTrue(restore.screen.isFinishing)
    }
}
