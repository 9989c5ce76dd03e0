/*
 * Defines the Room table of series. Each row has a string key, a type stored as text, a start
 * date, a reported flag and a free-form params string. The file also maps stored type strings back
 * to series types.
 */
package com.brivirel.bigfoot.local.db.session

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import java.util.Date

@Keep
@Entity(tableName = SeriesEntity.TABLE)
data class SeriesEntity constructor(
    @ColumnInfo(name = KEY_ID) @PrimaryKey val id: String,
    @ColumnInfo(name = KEY_TYPE) val type: SeriesEntityType,
    @ColumnInfo(name = KEY_START_DATE) val startDate: Date,
    @ColumnInfo(name = KEY_IS_REPORTED) val isReported: Boolean,
    @ColumnInfo(name = KEY_PARAMS) val params: String
) {
    companion object {
        const val TABLE = "series"
        const val KEY_ID = "id"
        const val KEY_TYPE = "type"
        const val KEY_START_DATE = "start_date"
        const val KEY_IS_REPORTED = "is_reported"
        const val KEY_PARAMS = "params"
    }
}

internal const val TYPE_SERIES_OFFER = "session"
internal const val TYPE_SERIES_ADS = "ads"
internal const val TYPE_SERIES_ONBOARDING = "onboarding"
internal const val TYPE_SERIES_CUSTOM = "custom"


/**
 * Any string that is not one of the four constants falls back to CUSTOM, so reading never fails on
 * an unrecognised type. For example, "session" becomes OFFER and "foo" becomes CUSTOM.
 */
internal fun String.toSeriesType() = when (this) {
    TYPE_SERIES_OFFER -> SeriesEntityType.OFFER
    TYPE_SERIES_ADS -> SeriesEntityType.ADS
    TYPE_SERIES_ONBOARDING -> SeriesEntityType.ONBOARDING
    TYPE_SERIES_CUSTOM -> SeriesEntityType.CUSTOM
    else -> SeriesEntityType.CUSTOM
}
