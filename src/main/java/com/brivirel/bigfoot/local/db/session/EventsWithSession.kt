/*
 * Room result shape that pairs an event with the session matched by its session_id, without any
 * series.
 */
package com.brivirel.bigfoot.local.db.session

import androidx.annotation.Keep
import androidx.room.Embedded
import androidx.room.Relation

@Keep
data class EventsWithSession constructor(

    @Embedded
    val event: EventEntity,

    @Relation(
        parentColumn = EventEntity.KEY_SESSION_ID,
        entityColumn = "id"
    )
    val session: UserSessionEntity
)
