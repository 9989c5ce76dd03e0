/*
 * Room converters that store a Date as epoch milliseconds in a Long column; null stays null in
 * both directions.
 */
package com.brivirel.android.sessiontracker.converter

import androidx.room.TypeConverter
import java.util.Date

internal class DateConverter {
    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }

    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        return value?.let { Date(value) }
    }
}
