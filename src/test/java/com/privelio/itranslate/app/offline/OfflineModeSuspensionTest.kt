/*
 * Records each value of OfflineRepository's live active state while offline mode is turned on and
 * off. This happens first for a free user, then after an active purchase makes the licence PRO. A
 * LicenseSyncManager links the purchase store to the LicenseManager. The main looper is idled
 * after each step so that posted values reach the observer in order.
 */
package com.privelio.itranslate.app.offline

import android.app.Application
import com.cynolor.subscriptionkit.user.UserPurchase
import com.cynolor.subscriptionkit.user.UserPurchaseStore2
import com.privelio.itranslate.app.UserSettings
import com.privelio.itranslate.app.license.LicenseManager
import com.privelio.itranslate.app.license.LicenseSyncManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import com.cynolor.subscriptionkit.user.PreferencesUserPurchaseStore
import com.cynolor.subscriptionkit.TestEncrypter

/** The hub suspends offline mode around screens that cannot work offline; its colours follow the live state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OfflineModeSuspensionTest {

    private val context = RuntimeEnvironment.getApplication()
    private val purchases = UserPurchaseStore2(PreferencesUserPurchaseStore(context, TestEncrypter))
    private val licenseManager = LicenseManager(purchases)
    private val offline = OfflineRepository(UserSettings(context), licenseManager)

    @Test
    fun suspensionTurnsTheLiveStateOffAndBackOnlyWhileTheLicenceHoldsOffline() {
        // Created for the link it makes between store and manager; it is not referenced again.
        LicenseSyncManager(purchases, licenseManager)
        val states = mutableListOf<Boolean>()
        // observeForever needs no lifecycle owner and also receives the value already set.
        offline.getOfflineModeActive().observeForever { states.add(it) }
        offline.enableOfflineTranslation()
        offline.turnOnOfflineMode()
        offline.turnOffOfflineMode()
        // Only one false is recorded, since enabling, turning on and turning off leave a free
        // user's state unchanged.
        ShadowLooper.idleMainLooper()
        // A free user's choice never makes offline mode active.
        assertEquals(listOf(false), states)

        // The purchase is active and runs for one day, 86_400_000 ms from now.
        purchases.save(listOf(UserPurchase(false, "o1", "pro_yearly", "t1",
            System.currentTimeMillis() + 86_400_000L, "app", UserPurchase.SubscriptionStatus.ACTIVE, 0L)))
        ShadowLooper.idleMainLooper()
        offline.turnOnOfflineMode()
        ShadowLooper.idleMainLooper()
        offline.turnOffOfflineMode()
        ShadowLooper.idleMainLooper()
        // Once the licence is PRO the state changes three times, and its last value is true.
        assertEquals(listOf(false, true, false, true), states)
    }
}
