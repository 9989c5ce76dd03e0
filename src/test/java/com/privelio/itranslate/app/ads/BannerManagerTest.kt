/*
 * Checks that AdManager's loadAd swaps the container's existing TextView for one AdView of size
 * SMART_BANNER. It also checks that the layout callback registered beforehand reports that banner
 * for the first global layout only, even when two layouts are dispatched.
 */
package com.privelio.itranslate.app.ads

import android.app.Activity
import android.app.Application
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The banner manager puts one banner in place of what its container held and reports its layout once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BannerManagerTest {

    /**
     * AdManager is reached through getInstance, so the instance is dropped after each test to keep
     * its callback and state out of the next one.
     */
    @After
    fun dropTheManager() = AdManager.killInstance()

    @Test
    fun aLoadedBannerReplacesTheContainersViewsAndItsLayoutIsReportedOnce() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = LinearLayout(activity).apply { addView(TextView(activity)) }
        activity.setContentView(container)
        val reported = mutableListOf<android.view.View>()
        // Registered before loadAd so every report is collected; the second lambda argument is
        // ignored.
        AdManager.getInstance().setOnLayoutChangeCallback { view, _ -> reported += view }

        AdManager.getInstance().loadAd(activity, container)
        // Two layout passes are dispatched by hand; reported.size of 1 shows that the manager
        // reacts to the first pass only.
        container.viewTreeObserver.dispatchOnGlobalLayout()
        container.viewTreeObserver.dispatchOnGlobalLayout()

        assertEquals(1, container.childCount)
        val banner = container.getChildAt(0) as AdView
        assertTrue(banner.adSize == AdSize.SMART_BANNER)
        assertEquals(1, reported.size)
        assertSame(banner, reported[0])
    }
}
