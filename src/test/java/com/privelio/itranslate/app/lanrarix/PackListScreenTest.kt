package com.privelio.itranslate.app.lanrarix

import android.os.Looper
import com.cynolor.offlinekit.PackState
import com.privelio.itranslate.app.subscriptions.activity.ProActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The offline pack screen as the app's component injects it. */
@RunWith(RobolectricTestRunner::class)
class PackListScreenTest {

    @Test
    fun theScreenListsThePacksAndSendsAFreeUserToThePaywall() {
        val activity = Robolectric.buildActivity(VelvaLinActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val packs = activity.velvaLinCoordinator.packsLiveData.value!!
        val banner = if (packs.any { it.second.installStatus == PackState.InstallStatus.UPDATE_AVAILABLE }) 1 else 0
        // update banner (if any), card top, section title, one row per pack, card bottom
        assertEquals(banner + packs.size + 3, activity.binding.list.adapter!!.itemCount)
        // the list starts below the toolbar, so no row is hidden under it
        val toolbar = activity.findViewById<android.view.View>(at.nk.tools.iTranslate.R.id.toolbar)
        assertTrue(toolbar.bottom > 0)
        assertTrue(activity.binding.list.top >= toolbar.bottom)
        // the billing stand-in owns nothing: the user is unpaid, so the Pro page opens and this screen closes
        assertEquals(ProActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
