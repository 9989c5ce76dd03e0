/*
 * Converts EventType to its stored string code and back, letting null through.
 */
package com.brivirel.bigfoot.local.db.session

import androidx.room.TypeConverter

internal class EventTypeConverter {

    @TypeConverter
    fun fromString(value: String?) = value?.toEventType()

    @TypeConverter
    fun toString(type: EventType?) = type?.type
}
