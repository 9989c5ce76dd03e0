/*
 * Room database at version 1 that holds the SessionEvent table, stores dates through DateConverter
 * and exposes the session event and trigger DAOs; DB_NAME is the file name.
 */
package com.brivirel.android.sessiontracker.stats

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.brivirel.android.sessiontracker.converter.DateConverter
import com.brivirel.android.sessiontracker.trigger.SessionTriggerDao

@Database(entities = [SessionEvent::class], version = 1)
@TypeConverters(DateConverter::class)
internal abstract class SessionStatsDB : RoomDatabase() {

    abstract fun sessionEventDao(): SessionEventDao

    abstract fun triggerDao(): SessionTriggerDao

    companion object {
        const val DB_NAME = "session_tracker_stat.db"
    }
}
