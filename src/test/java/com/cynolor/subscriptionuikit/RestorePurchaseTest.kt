package com.cynolor.subscriptionuikit

import com.cynolor.accountsuikit.restoreOn
import com.cynolor.subscriptionuikit.activity.RestorePurchaseActivity
import com.cynolor.subscriptionkit.StoreType
import com.dx.dxloadingbutton.lib.LoadingButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The store restore screen of the subscription kit, injected by the app's component, on a device whose store holds nothing. */
@RunWith(RobolectricTestRunner::class)
class RestorePurchaseTest {

    @Test
    fun restoringAsksThePlayStoreAndFindsNoPurchases() {
        val restore = restoreOn(RestorePurchaseActivity::class.java, R.id.buttonRestore)

        // Play is on the device, so the screen asks its store; the store's answer is no purchase.
        assertEquals(StoreType.GOOGLE, restore.screen.billingChecker.defaultProvider)
        assertEquals(restore.screen.getString(R.string.no_purchases_found), restore.message)
        // The button is back from loading and can be pressed again; the screen stays open.
        assertNotEquals(LoadingButton.STATE_LOADING, restore.button.state)
        assertEquals(true, restore.button.isEnabled)
        assertFalse(restore.screen.isFinishing)
    }
}
