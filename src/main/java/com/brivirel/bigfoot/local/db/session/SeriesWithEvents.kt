/*
 * Query result that pairs a series with the events linked to it through the series–event table,
 * loading each event as an EventsWithSession.
 */
package com.brivirel.bigfoot.local.db.session

import androidx.annotation.Keep
import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

@Keep
data class SeriesWithEvents(
    @Embedded val series: SeriesEntity,
    @Relation(
        parentColumn = SeriesEntity.KEY_ID,
        entityColumn = "id",
        entity = EventEntity::class,
        associateBy = Junction(
            value = SeriesEvent::class,
            parentColumn = "seriesId",
            entityColumn = "eventId"
        )
    ) val events: List<EventsWithSession>
)
