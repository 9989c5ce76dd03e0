/*
 * Reads user sessions in full, as a count, by id, by number or by unreported flag. It also updates
 * sessions, events and series together.
 */
package com.brivirel.bigfoot.local.db.session

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.brivirel.bigfoot.local.db.BaseDao

@Dao
internal abstract class SessionDao : BaseDao<UserSessionEntity> {
    @Query("SELECT * FROM ${UserSessionEntity.TABLE}")
    abstract fun getAllSessions(): List<UserSessionEntity>

    /**
     * Returns 0 when the table is empty.
     */
    @Query("SELECT COUNT(${UserSessionEntity.KEY_ID}) FROM ${UserSessionEntity.TABLE}")
    abstract fun sessionsCount(): Int

    @Query("SELECT * FROM ${UserSessionEntity.TABLE} WHERE ${UserSessionEntity.KEY_IS_REPORTED}=0")
    @Transaction
    abstract fun getAllNotReportedSessions(): List<UserSessionEntity>

    @Query("SELECT * FROM ${UserSessionEntity.TABLE} WHERE ${UserSessionEntity.KEY_ID} in (:ids)")
    abstract fun getSessions(ids: List<String>): List<UserSessionEntity>

    /**
     * Returns null when no session has this number.
     */
    @Query("SELECT * FROM ${UserSessionEntity.TABLE} WHERE ${UserSessionEntity.KEY_NUMBER}=:number")
    abstract fun getSession(number: Int): UserSessionEntity?

    @Query("SELECT * FROM ${UserSessionEntity.TABLE} WHERE ${UserSessionEntity.KEY_ID}=:id")
    abstract fun getSession(id: String): UserSessionEntity // not null

    /**
     * Matches rows by primary key; entries with no matching row are ignored, not inserted.
     */
    @Update
    abstract fun updateEvents(events: List<EventEntity>)

    @Update
    abstract fun updateSeries(series: MutableList<SeriesEntity>)

    /**
     * A single transaction covers the session, event and series updates. If any of them fails, the
     * earlier ones roll back and the three tables stay in step.
     */
    @Transaction
    open fun update(
        sessions: List<UserSessionEntity>,
        events: List<EventEntity>,
        series: MutableList<SeriesEntity>
    ) {
        updateAll(sessions)
        updateEvents(events)
        updateSeries(series)
    }
}
