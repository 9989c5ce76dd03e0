/*
 * Checks that SessionTracker's typed activity flow emits only for activities of the requested
 * class and stops at the first state that class passes.
 */
package com.brivirel.android.sessiontracker

import android.app.Activity
import android.app.Application
import com.brivirel.android.config.Config
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config as RobolectricConfig

@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = Application::class)
class ActivityFlowTest {

    class TypedActivity : Activity()

    @Test
    fun flowOfOneActivityTypeSkipsActivitiesOfOtherTypes() {
        SessionTrackerModuleInitializer().initModule(RuntimeEnvironment.getApplication(), Config())
        /**
         * Unconfined starts collecting at once on this thread, so the flow is subscribed before
         * any activity is built.
         */
        val first = CoroutineScope(Dispatchers.Unconfined).async {
            SessionTracker.getInstance().asActivityFlow<TypedActivity>().first()
        }

        /**
         * A plain Activity runs its lifecycle first. If the filter let it through, first() would
         * return it and the assertSame below would fail.
         */
        Robolectric.buildActivity(Activity::class.java).setup()
        val typed = Robolectric.buildActivity(TypedActivity::class.java).setup().get()

        val event = runBlocking { withTimeout(10_000) { first.await() } }
        /**
         * CREATED is the first state the typed activity passes, so first() completes there.
         */
        assertEquals(ActivityState.CREATED, event.first)
        assertSame(typed, event.second)
    }
}
