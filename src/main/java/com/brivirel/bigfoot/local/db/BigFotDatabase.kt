/*
 * Declares the Room database holding sessions, events, series and the series-event junction table,
 * and exposes one DAO per table for Room to generate. Its schema version is 1 and no schema file
 * is exported. If an entity changes without a version bump and a migration, Room refuses to open
 * an existing database file, because the builder in DatabaseManager sets no fallback.
 */
package com.brivirel.bigfoot.local.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.brivirel.bigfoot.local.db.session.EventDao
import com.brivirel.bigfoot.local.db.session.EventEntity
import com.brivirel.bigfoot.local.db.session.EventTypeConverter
import com.brivirel.bigfoot.local.db.session.SeriesDao
import com.brivirel.bigfoot.local.db.session.SeriesEntity
import com.brivirel.bigfoot.local.db.session.SeriesEvent
import com.brivirel.bigfoot.local.db.session.SeriesEventDao
import com.brivirel.bigfoot.local.db.session.SeriesTypeConverter
import com.brivirel.bigfoot.local.db.session.SessionDao
import com.brivirel.bigfoot.local.db.session.UserSessionEntity

@Database(
    entities = [
        UserSessionEntity::class,
        SeriesEntity::class,
        EventEntity::class,
        SeriesEvent::class
    ],
    version = 1,

    exportSchema = false
)
/**
 * Converters registered at database level apply to every entity and DAO in this database.
 */
@TypeConverters(DateConverter::class, EventTypeConverter::class, SeriesTypeConverter::class)
internal abstract class BigFotDatabase : RoomDatabase() {
    abstract val sessionDao: SessionDao

    abstract val eventDao: EventDao

    abstract val seriesDao: SeriesDao

    abstract val seriesEventDao: SeriesEventDao
}
