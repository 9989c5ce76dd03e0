/*
 * Defines the Room table of user sessions. Each row is keyed by a string id and holds a start
 * date, an optional end date, a number, a reported flag and a context string.
 */
package com.brivirel.bigfoot.local.db.session

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import java.util.Date

/**
 * The internal constructor means only this module can create sessions, while Room still maps rows
 * to it.
 */
@Keep
@Entity(tableName = UserSessionEntity.TABLE)
data class UserSessionEntity internal constructor(
        @ColumnInfo(name = KEY_ID) @PrimaryKey val id: String,
        @ColumnInfo(name = KEY_START_DATE) val startDate: Date,
        @ColumnInfo(name = KEY_END_DATE) val endDate: Date?,
        @ColumnInfo(name = KEY_NUMBER) val number: Int,
        @ColumnInfo(name = KEY_IS_REPORTED) val isReported: Boolean,
        @ColumnInfo(name = KEY_CONTEXT) val context: String
) {
    companion object {
        const val TABLE = "session"
        const val KEY_ID = "id"
        const val KEY_START_DATE = "start_date"
        const val KEY_END_DATE = "end_date"
        const val KEY_NUMBER = "number"
        const val KEY_IS_REPORTED = "is_reported"
        const val KEY_CONTEXT = "context"
    }
}
