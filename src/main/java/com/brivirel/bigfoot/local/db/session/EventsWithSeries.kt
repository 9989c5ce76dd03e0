/*
 * Room result shape that pairs an event with its owning session and with every series linked to it
 * through the SeriesEvent junction table.
 */
package com.brivirel.bigfoot.local.db.session

import androidx.annotation.Keep
import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

/**
 * Room fills the session and series lists with extra queries after loading the embedded event row.
 */
@Keep
data class EventsWithSeries constructor(

    @Embedded
    val event: EventEntity,

    @Relation(
        parentColumn = EventEntity.KEY_SESSION_ID,
        entityColumn = "id"
    )
    val session: UserSessionEntity,

    @Relation(
        parentColumn = EventEntity.KEY_ID,
        entityColumn = "id",
        associateBy = Junction(
            SeriesEvent::class,
            parentColumn = "eventId",
            entityColumn = "seriesId"
        )
    )
    val series: List<SeriesEntity>
)
