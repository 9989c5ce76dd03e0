/*
 * Link table that joins events to series in a many-to-many relation, with one row per event–series
 * pair.
 */
package com.brivirel.bigfoot.local.db.session

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.ForeignKey

/**
 * The composite key rejects duplicate pairs. With NO_ACTION, deleting an event or series that is
 * still referenced here is refused rather than cascaded.
 */
@Keep
@Entity(
    tableName = "seriesEvent",
    primaryKeys = ["eventId", "seriesId"],
    foreignKeys = [ForeignKey(
        entity = EventEntity::class,
        onDelete = ForeignKey.NO_ACTION,
        parentColumns = arrayOf("id"),
        childColumns = arrayOf("eventId")
    ),
        ForeignKey(
            entity = SeriesEntity::class,
            onDelete = ForeignKey.NO_ACTION,
            parentColumns = arrayOf(SeriesEntity.KEY_ID),
            childColumns = arrayOf("seriesId")
        )]
)
class SeriesEvent(
    val eventId: String,
    val seriesId: String
)
