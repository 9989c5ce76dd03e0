/*
 * Builds the one Room database file and hands out its DAOs, each fetched once on first access.
 * Building does not open the file; Room opens it on the first query.
 */
package com.brivirel.bigfoot.local.db

import android.content.Context

import androidx.room.Room

import com.brivirel.bigfoot.local.db.session.EventDao
import com.brivirel.bigfoot.local.db.session.SeriesDao
import com.brivirel.bigfoot.local.db.session.SeriesEventDao
import com.brivirel.bigfoot.local.db.session.SessionDao

internal class DatabaseManager(context: Context) {

    companion object {
        const val DATABASE_NAME = "bigfoot_database.db"
    }

    private val database: BigFotDatabase = Room.databaseBuilder(
        context,
        BigFotDatabase::class.java,
        DATABASE_NAME
    ).build()

    val sessionDao: SessionDao by lazy { database.sessionDao }

    val eventDao: EventDao by lazy { database.eventDao }

    val seriesDao: SeriesDao by lazy { database.seriesDao }

    val seriesEventDao: SeriesEventDao by lazy { database.seriesEventDao }

    /**
     * Empties every table but keeps the schema; Room rejects this call on the main thread.
     */
    fun clear() {
        database.clearAllTables()
    }
}
