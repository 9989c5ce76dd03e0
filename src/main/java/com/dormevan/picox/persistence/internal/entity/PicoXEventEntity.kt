package com.dormevan.picox.persistence.internal.entity

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.dormevan.picox.models.PicoXEventData

/**
 * Represents an event that can be persisted.
 *
 * @property id The id of the event.
 * @property eventData The data of the event.
 */
@Keep
@Entity
public class PicoXEventEntity(
    @PrimaryKey
    public var id: String,
    public var eventData: PicoXEventData,
)
