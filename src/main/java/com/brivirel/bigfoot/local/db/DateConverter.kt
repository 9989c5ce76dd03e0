/*
 * Stores Date columns as epoch milliseconds and back, passing null through unchanged.
 */
package com.brivirel.bigfoot.local.db

import androidx.room.TypeConverter

import java.util.Date

internal class DateConverter {

    @TypeConverter
    fun fromTimestamp(value: Long?) = value?.let { Date(it) }

    @TypeConverter
    fun dateToTimestamp(date: Date?) = date?.time
}
