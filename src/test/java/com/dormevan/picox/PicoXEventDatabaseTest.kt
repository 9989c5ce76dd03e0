/*
 * Exercises the Room event store directly. Events inserted under their ids come back in insertion
 * order with their data unchanged. Deleting by id removes only the ids that exist.
 */
package com.dormevan.picox

import android.app.Application
import androidx.room.Room
import com.dormevan.picox.models.PicoXEventData
import com.dormevan.picox.persistence.internal.PicoXEventDatabase
import com.dormevan.picox.persistence.internal.entity.PicoXEventEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PicoXEventDatabaseTest {

    @Test
    fun eventsAreStoredInOrderReadBackAndDeletedById() {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), PicoXEventDatabase::class.java)
            .allowMainThreadQueries()
            .build()
        val dao = db.eventDao()
        // The data map holds a nested list and is later compared whole, so it must come back from
        // storage unchanged.
        val first = PicoXEventData("paywall_opened", 1_000L, mapOf("trigger" to "appOpen", "plans" to listOf("m", "y")))
        dao.insert(PicoXEventEntity("b", first))
        dao.insert(PicoXEventEntity("a", PicoXEventData("purchase", 2_000L)))

        val stored = dao.getEvents(limit = 10)
        // The ids "b" and "a" come back in insertion order, not in id order.
        assertEquals(listOf("b", "a"), stored.map { it.id })
        assertEquals(first, stored[0].eventData)

        // "missing" matches no row; "b" is still deleted and "a" stays.
        dao.delete(listOf("b", "missing"))
        assertEquals(listOf("a"), dao.getEvents(limit = 10).map { it.id })
        db.close()
    }
}
