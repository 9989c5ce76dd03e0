/*
 * Events go in as varargs, come back as one list, and are deleted by list.
 */
package com.cynolor.appkit.tracking.backendtrackingapi

/**
 * Suspending storage for recorded events.
 */
interface EventDao {
    suspend fun insert(vararg events: RecordedEvent)

    suspend fun delete(events: List<RecordedEvent>)

    suspend fun getAll(): List<RecordedEvent>
}
