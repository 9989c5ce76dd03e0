package com.cynolor.appkit.rating

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import com.cynolor.appkit.SingleLiveEvent
import com.cynolor.appkit.tracking.Event
import com.cynolor.appkit.tracking.EventRecorder
import com.cynolor.appkit.tracking.EventTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RatingPromptTest {

    @Test
    fun promptWaitsForThresholdsAndEachDecisionDoublesThem() {
        val settings = RatingSettings(RuntimeEnvironment.getApplication())
        val recorded = mutableListOf<Event>()
        val tracker = EventTracker().apply {
            addRecorders(listOf(object : EventRecorder {
                override fun record(event: Event): Boolean = recorded.add(event)
            }))
        }
        val controller = RatingController(settings, tracker)

        repeat(5) { settings.incrementAppStarts() }
        repeat(24) { settings.incrementTranslations() }
        assertFalse(controller.shouldShowRating)
        settings.incrementTranslations()
        assertTrue(controller.shouldShowRating)

        settings.recordRatingDecision(false)
        controller.trackRating(false)
        assertFalse(controller.shouldShowRating)
        assertEquals(10, settings.minAppStartsBetweenReminders)
        assertEquals(50, settings.minTranslationsBetweenReminders)
        assertEquals(mapOf("rated" to false), recorded.single().toMap())
    }

    @Test
    fun singleLiveEventDeliversADispatchedValueOnce() {
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override val lifecycle: Lifecycle get() = registry
        }
        owner.registry.currentState = Lifecycle.State.RESUMED
        val event = SingleLiveEvent()
        val seen = mutableListOf<Any?>()
        event.observe(owner, Observer { seen.add(it) })

        Thread { event.dispatchValue("rate") }.apply { start(); join() }
        shadowOf(Looper.getMainLooper()).idle()
        owner.registry.currentState = Lifecycle.State.CREATED
        owner.registry.currentState = Lifecycle.State.RESUMED

        assertEquals(listOf<Any?>("rate"), seen)
    }
}
