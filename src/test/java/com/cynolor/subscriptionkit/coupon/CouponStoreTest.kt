/*
 * Checks that CouponStore rejects a malformed code without storing it or notifying anyone, and
 * that a well-formed code is stored, notifies observers once and can be read by a new store.
 * TestEncrypter's encoding is reversible, so the second store decodes what the first one wrote.
 */
package com.cynolor.subscriptionkit.coupon

import android.app.Application
import android.content.Context
import com.cynolor.subscriptionkit.TestEncrypter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CouponStoreTest {
    @Test
    fun onlyAWellFormedCouponIsKeptAndObserversHearOfIt() {
        val context: Context = RuntimeEnvironment.getApplication()
        val store = CouponStore(context, TestEncrypter)
        var changes = 0
        store.addObserver(object : CouponStoreObserver {
            override fun onCouponStoreChanged() { changes++ }
        })

        // A rejected save returns false, leaves nothing to load and sends no notification.
        assertFalse(store.saveCoupon(Coupon("SHORT")))
        assertNull(store.loadCoupon())
        assertEquals(0, changes)

        // An accepted save returns true and notifies the observer exactly once.
        assertTrue(store.saveCoupon(Coupon("ABCD-EFGH-IJ")))
        assertEquals(1, changes)
        // A separate store instance reads the code, so it was persisted rather than only held in
        // memory.
        assertEquals("ABCD-EFGH-IJ", CouponStore(context, TestEncrypter).loadCoupon()?.code)
    }
}
