package com.dormevan.picox.persistence.internal

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.dormevan.picox.persistence.internal.dao.PicoXEventDao
import com.dormevan.picox.persistence.internal.entity.PicoXEventEntity

/**
 * The Room database for the events.
 */
@Database(
    entities = [
        PicoXEventEntity::class,
    ],
    version = 1,
)
/**
 * PicoXEventEntity stores a PicoXEventData field, so Room needs these converters to map it to a
 * column.
 */
@TypeConverters(
    value = [
        PicoXEventConverters::class,
    ],
)
/**
 * Schema changes to PicoXEventEntity require raising the version above 1, or Room rejects the
 * existing database file.
 */
public abstract class PicoXEventDatabase : RoomDatabase() {
    /**
     * The DAO for the events.
     */
    public abstract fun eventDao(): PicoXEventDao

    /**
     * Companion object for the database.
     */
    public companion object {
        /**
         * Creates the database.
         *
         * @param context The context.
         */
        public fun createDatabase(context: Context): PicoXEventDatabase =
            Room.databaseBuilder(context, PicoXEventDatabase::class.java, "picox_database")
                .fallbackToDestructiveMigration()
                .build()
    }
}
