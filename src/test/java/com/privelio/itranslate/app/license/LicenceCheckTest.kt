/*
 * Checks that the licence follows the purchase store. A LicenseManager reads a UserPurchaseStore2
 * that wraps an encrypted preferences store, and a LicenseSyncManager links the two. The
 * OfflineRepository asks the manager whether offline mode may be active. The test saves purchases
 * and idles the main looper so that published licence updates land before each assertion. The sync
 * manager is created before the first save.
 */
package com.privelio.itranslate.app.license

import android.app.Application
import com.cynolor.subscriptionkit.user.UserLicense
import com.cynolor.subscriptionkit.user.UserPurchase
import com.cynolor.subscriptionkit.user.UserPurchaseStore2
import com.privelio.itranslate.app.UserSettings
import com.privelio.itranslate.app.offline.OfflineRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import com.cynolor.subscriptionkit.user.PreferencesUserPurchaseStore
import com.cynolor.subscriptionkit.TestEncrypter

/** The licence comes only from a stored, still-running purchase; offline mode needs it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LicenceCheckTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Purchases are encrypted with TestEncrypter into the application's preferences, which
     * Robolectric gives each test fresh.
     */
    private val purchases = UserPurchaseStore2(PreferencesUserPurchaseStore(context, TestEncrypter))
    private val licenseManager = LicenseManager(purchases)
    /**
     * Offline mode needs both the choice stored in UserSettings and a PRO licence from
     * licenseManager; the choice alone is shown not to be enough.
     */
    private val offline = OfflineRepository(UserSettings(context), licenseManager)

    /**
     * Only the expiry, in epoch milliseconds, and the status vary; the other fields are fixed
     * values for the test.
     */
    private fun purchase(expiresMs: Long, status: UserPurchase.SubscriptionStatus) =
        UserPurchase(false, "o1", "pro_yearly", "t1", expiresMs, "app", status, 0L)

    @Test
    fun aFreeUserStaysFreeAndOfflineModeStaysOffUntilAPurchaseIsStored() {
        // Created only for the link it makes between store and manager; no reference to it is
        // kept.
        LicenseSyncManager(purchases, licenseManager)
        // The user's choice is recorded while still free, so the later PRO licence is what turns
        // offline mode on.
        offline.enableOfflineTranslation()
        assertEquals(UserLicense.FREE, licenseManager.license)
        assertFalse(offline.isOfflineModeActive())

        // An expired purchase unlocks nothing.
        purchases.save(listOf(purchase(System.currentTimeMillis() - 1000, UserPurchase.SubscriptionStatus.EXPIRED)))
        // A purchase that ended one second ago with status EXPIRED leaves isPro false.
        assertFalse(licenseManager.isPro)

        // 86_400_000 ms is one day, so this purchase runs until a day from now.
        purchases.save(listOf(purchase(System.currentTimeMillis() + 86_400_000L, UserPurchase.SubscriptionStatus.ACTIVE)))
        // Idling lets the update posted to the main looper reach licenseUpdates before its value
        // is read.
        ShadowLooper.idleMainLooper()
        assertEquals(UserLicense.PRO, licenseManager.licenseUpdates().value)
        assertTrue(offline.isOfflineModeActive())

        // A verification that confirms the purchase again empties the store and saves it anew
        // (as the purchase coordinators persist their result): the published licence stays PRO.
        purchases.clear()
        purchases.save(listOf(purchase(System.currentTimeMillis() + 86_400_000L, UserPurchase.SubscriptionStatus.ACTIVE)))
        // The clear and the new save are both processed before the read, so PRO here is the state
        // after the pair.
        ShadowLooper.idleMainLooper()
        assertEquals(UserLicense.PRO, licenseManager.licenseUpdates().value)
    }
}
