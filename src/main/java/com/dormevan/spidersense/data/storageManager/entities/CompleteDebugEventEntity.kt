package com.dormevan.spidersense.data.storageManager.entities

/** A stored debug event, as DebugEventDao keeps it; [payload] is the event as JSON. */
data class CompleteDebugEventEntity(
    val eventId: Long,
    val payload: String,
)
