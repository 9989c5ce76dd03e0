/*
 * Follows one activity through setup and teardown and checks what SessionTracker reports along the
 * way. It covers session and activity states, the started count, the resumed activity, the service
 * it starts and the stored session count. The tracker is a singleton, initialised with a default
 * Config before anything observes it.
 */
package com.brivirel.android.sessiontracker

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.brivirel.android.config.Config
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import org.robolectric.annotation.Config as RobolectricConfig

// The plain Application hosts this test, not MainApplication.
@RunWith(RobolectricTestRunner::class)
@RobolectricConfig(application = Application::class)
class SessionTrackingTest {

    @Test
    fun firstActivityOnScreenStartsASessionThatIsCountedInTheStatsDatabase() {
        SessionTrackerModuleInitializer().initModule(RuntimeEnvironment.getApplication(), Config())
        val tracker = SessionTracker.getInstance()
        // test() subscribes right away, so every emission caused by the setup below is recorded.
        val states = tracker.asObservable().test()
        val activities = tracker.asActivityObservable().test()

        val controller = Robolectric.buildActivity(Activity::class.java).setup()

        // setup runs create, start and resume, so one started activity is enough to bring the
        // session up.
        assertTrue(tracker.isSessionUp)
        assertEquals(SessionEvent.STARTED, states.values().last())
        assertEquals(ActivityState.RESUMED, activities.values().last().first)
        assertEquals(1, tracker.startedActivitiesCount)
        assertSame(controller.get(), tracker.resumedActivity)
        // The session starts the tracker's service a moment later; Android runs only a service
        // that the app's manifest declares.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val service = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(SessionService::class.java.name, service.component!!.className)
        // resolveService returns null for a service the manifest does not declare.
        assertNotNull(RuntimeEnvironment.getApplication().packageManager.resolveService(service, 0))

        // The start is stored on an IO thread and counted there; the count is delivered on the main thread.
        val session = tracker.stats().currentSession().test()
        val deadline = System.currentTimeMillis() + 10_000
        // Each round idles the main looper so the main-thread delivery can run. After ten seconds
        // assertValue reports whatever arrived.
        while (session.valueCount() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        session.assertValue(1)

        controller.pause().stop().destroy()
        assertEquals(ActivityState.DESTROYED, activities.values().last().first)
        // Once destroyed, the activity no longer appears among the tracker's references.
        assertTrue(tracker.activityRef.isEmpty())
    }
}
