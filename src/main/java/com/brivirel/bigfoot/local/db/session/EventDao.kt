/*
 * Read queries over the event table, mostly for rows whose is_reported flag is 0, added to the
 * write methods inherited from BaseDao.
 */
package com.brivirel.bigfoot.local.db.session

import androidx.room.Dao
import androidx.room.Query

import com.brivirel.bigfoot.local.db.BaseDao

@Dao
internal abstract class EventDao: BaseDao<EventEntity> {

    /**
     * Newest unreported events first, at most limit of them, each loaded with its session and
     * linked series.
     */
    @Query("SELECT * FROM event WHERE is_reported=0 ORDER BY date DESC LIMIT :limit")
    abstract fun notReportedEventsWithSeries(limit: Int): List<EventsWithSeries>

    /**
     * Same query with no cap and no ORDER BY, so row order is whatever SQLite returns.
     */
    @Query("SELECT * FROM event WHERE is_reported=0")
    abstract fun notReportedEventsWithSeries(): List<EventsWithSeries>

    @Query("SELECT * FROM event WHERE session_id=:sessionId AND is_reported=0")
    abstract fun notReportedEvents(sessionId: String): List<EventEntity>

    @Query("SELECT * FROM event WHERE id=:id")
    abstract fun getEvent(id: String): EventEntity

    @Query("SELECT * FROM event WHERE id IN(:ids)")
    abstract fun getEvents(ids: List<String>): List<EventEntity>

}
