/*
 * Checks the SessionStorage lifecycle. Events saved after startSession belong to the current
 * session and stay unreported. stopSession gives the session an end date and clears
 * currentSessionId. BigFootContext is initialised before the storage is created.
 */
package com.brivirel.bigfoot.local

import android.app.Application
import com.brivirel.bigfoot.BigFootContext
import com.brivirel.bigfoot.model.events.CustomEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

// The plain Application hosts this test, not MainApplication.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventStorageTest {

    // Room refuses queries on the main thread, so the storage is used from a worker as the SDK does.
    private fun <T> onWorker(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    @Test
    fun eventsAreStoredInTheCurrentSessionAndWaitForUploadUntilReported() {
        BigFootContext.init(RuntimeEnvironment.getApplication())
        val storage = SessionStorage()

        onWorker {
            storage.startSession()
            storage.saveEvents(listOf(CustomEvent("first_translation"), CustomEvent("lens_opened")))
        }

        val pending = onWorker { storage.notReportedEvents }
        assertEquals(setOf("first_translation", "lens_opened"), pending.map { it.event.name }.toSet())
        assertTrue(pending.all { it.session.id == storage.currentSessionId && !it.event.isReported })
        // The argument caps how many unreported events come back: two exist and one is returned.
        assertEquals(1, onWorker { storage.notReportedEvents(1) }.size)
        assertEquals(2, onWorker { storage.session })

        val sessionId = storage.currentSessionId!!
        onWorker { storage.stopSession() }
        // The stopped session still appears among the unreported sessions, found by the id read
        // before stopping.
        val stopped = onWorker { storage.notReportedSessions.single { it.id == sessionId } }
        assertNotNull(stopped.endDate)
        assertEquals(null, storage.currentSessionId)
    }
}
