/*
 * Drives a PullToClearLayout inside a Robolectric activity with synthetic touches and checks what
 * a pull does. layoutWith builds the layout around one child and lets the main looper run its
 * layout pass. touch feeds single-pointer events at a fixed x. settle draws the layout repeatedly
 * while moving the looper clock, so animations started by a release can finish before the next
 * assertion. One test counts the refresh and fade callbacks for a short and a long pull on the
 * same layout; the other checks canChildScrollUp against a RecyclerView at its top and scrolled
 * away from it.
 */
package com.privelio.itranslate.app.voicemode.view

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import at.nk.tools.iTranslate.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.TimeUnit

// The plain Application hosts this test, not MainApplication.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PullToClearTest {

    /**
     * The content view is built from the activity and fills the layout. The looper is idled so
     * measuring and layout are done before any touch is sent.
     */
    private fun layoutWith(content: (Activity) -> View): PullToClearLayout {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val layout = PullToClearLayout(activity, null)
        layout.addView(content(activity), ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        activity.setContentView(layout)
        ShadowLooper.idleMainLooper()
        return layout
    }

    /**
     * Every event has the same down and event time and x = 100, so only the action and y differ.
     * The layout handles the event synchronously, so it can be recycled right after dispatch.
     */
    private fun touch(layout: PullToClearLayout, action: Int, y: Float) {
        val now = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(now, now, action, 100f, y, 0)
        layout.dispatchTouchEvent(event)
        event.recycle()
    }

    /**
     * Lets the icon's animations run: they advance and end as the layout is drawn, at the drawing
     * time the window would set (Robolectric's window has no surface to draw on).
     */
    private fun settle(layout: PullToClearLayout) {
        // The bitmap is at least 1 × 1 because Bitmap.createBitmap rejects a zero width or height,
        // which a layout with no size yet would give.
        val canvas = Canvas(Bitmap.createBitmap(layout.width.coerceAtLeast(1), layout.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888))
        val attachInfo = ReflectionHelpers.getField<Any>(layout, "mAttachInfo")
        // 40 rounds of 50 ms move the looper clock by about two seconds. Each draw first sees the
        // current time.
        repeat(40) {
            ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis())
            layout.draw(canvas)
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        }
    }

    @Test
    fun aLongPullClearsAndAShortOneDoesNot() {
        val layout = layoutWith { View(it) }
        var cleared = 0
        val faded = mutableListOf<Boolean>()
        layout.setOnRefreshListener(object : PullToClearLayout.OnRefreshListener {
            override fun onRefresh() { cleared++ }
        })
        layout.setOnAlphaFadeListener(object : PullToClearLayout.OnAlphaFadeListener {
            override fun onAlphaFade(isFaded: Boolean) { faded += isFaded }
        })
        // The trigger distance in pixels is 64 dp scaled by the display density.
        val trigger = 64 * layout.resources.displayMetrics.density

        // a short pull: half the finger travel counts, and it stays under 2.5 times the trigger distance
        touch(layout, MotionEvent.ACTION_DOWN, 10f)
        // 3 × trigger of travel counts as 1.5 × trigger, which is below the 2.5 × trigger needed.
        touch(layout, MotionEvent.ACTION_MOVE, 10f + 3 * trigger)
        touch(layout, MotionEvent.ACTION_UP, 10f + 3 * trigger)
        // Settling lets any animation from this release finish before the next pull on the same
        // layout.
        settle(layout)
        assertEquals(0, cleared)

        // a long pull shows "release to clear" and clears the list when let go
        touch(layout, MotionEvent.ACTION_DOWN, 10f)
        // 6 × trigger of travel counts as 3 × trigger, past 2.5 × trigger, so the label has
        // already switched while the finger is still down.
        touch(layout, MotionEvent.ACTION_MOVE, 10f + 6 * trigger)
        val label = layout.findViewById<TextView>(R.id.pulltoclear_textview)
        assertEquals(layout.resources.getString(R.string.release_to_clear), label.text.toString())
        touch(layout, MotionEvent.ACTION_UP, 10f + 6 * trigger)
        settle(layout)
        assertEquals(1, cleared)
        // A single true over both pulls shows that the short pull sent no fade callback and the
        // long one sent exactly one.
        assertEquals(listOf(true), faded)
    }

    @Test
    fun aListScrolledAwayFromItsTopIsNotPulled() {
        lateinit var list: RecyclerView
        val layout = layoutWith { activity ->
            list = RecyclerView(activity)
            list.layoutManager = LinearLayoutManager(activity)
            list
        }
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(TextView(parent.context).apply { height = 200; text = "row" }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 50
        }
        // Idling lets the list lay out its rows once the adapter is attached.
        ShadowLooper.idleMainLooper()
        assertFalse(layout.canChildScrollUp())

        // Scrolling 1000 px moves the first rows out of sight, so the list can now scroll back up.
        list.scrollBy(0, 1000)
        ShadowLooper.idleMainLooper()
        assertTrue(layout.canChildScrollUp())
    }
}
