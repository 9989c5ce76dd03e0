/*
 * Room queries over the sessionevent table; dates are epoch milliseconds, divided by 1000 where
 * SQLite date functions need seconds.
 */
package com.brivirel.android.sessiontracker.stats

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import java.util.Date

@Dao
internal interface SessionEventDao {

    @Query(
        "SELECT * FROM sessionevent WHERE sessionEvent = " +
            "${SessionEventType.EVENT_START_SESSION} ORDER BY date DESC LIMIT 1"
    )
    /**
     * Returns null when no start event has been stored.
     */
    fun getLatestStartSessionEvent(): SessionEvent?

    @Query("SELECT * FROM sessionevent")
    fun getAll(): List<SessionEvent>

    @Insert
    fun insert(sessionEvent: SessionEvent)

    @Query(
        "SELECT COUNT(sessionEvent) FROM sessionevent" +
            " WHERE date(date/1000,'unixepoch') BETWEEN date('0000-01-01','start of day') AND date('9999-12-31','start of day') " +
            "AND sessionEvent = ${SessionEventType.EVENT_START_SESSION}" +
            " GROUP BY date (datetime(date/1000,'unixepoch'))" +
            " ORDER BY max(date) DESC LIMIT 1"
    )
    /**
     * Groups start events by UTC calendar day and returns the count for the latest day; the
     * BETWEEN bounds span every date.
     */
    fun getCurrentSessionNumber(): Int

    @Query(
        "SELECT min(date) FROM sessionevent WHERE " +
            "sessionEvent = ${SessionEventType.EVENT_START_SESSION}"
    )
    fun getFirstSessionDate(): Date

    @Query(
        "SELECT number FROM (" +
            "select row_number() over (order by date) as number, date" +
            " from sessionevent" +
            " where date >= strftime('%s','now','localtime','start of day','utc') * 1000 " +
            "AND sessionEvent = ${SessionEventType.EVENT_START_SESSION}" +
            " group by date" +
            ") tt where date=:date"
    )
    /**
     * Numbers today's start events in time order, counting from local midnight; with starts at
     * 09:00 and 12:00, passing the 12:00 value gives 2.
     */
    fun getSessionNumberFromDate(date: Long): Int
}
