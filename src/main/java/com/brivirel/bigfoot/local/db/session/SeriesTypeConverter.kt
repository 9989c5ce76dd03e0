/*
 * Lets Room store series types as text and read them back, passing nulls through unchanged.
 */
package com.brivirel.bigfoot.local.db.session

import androidx.room.TypeConverter

internal class SeriesTypeConverter {

    @TypeConverter
    fun toString(type :SeriesEntityType?): String? {
        return type?.type
    }

    @TypeConverter
    fun fromString(value: String?): SeriesEntityType? {
        return value?.toSeriesType()
    }

}
