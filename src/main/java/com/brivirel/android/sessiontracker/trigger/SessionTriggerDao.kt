/*
 * Room access to stored trigger rows: inserting them, reading them all, by tag or when due, and
 * deleting them by tag.
 */
package com.brivirel.android.sessiontracker.trigger

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface SessionTriggerDao {

    /**
     * Room's default conflict strategy aborts, so inserting an existing tag throws.
     */
    @Insert
    fun insert(trigger: SessionTriggerModel)

    @Insert
    fun insert(triggers: List<SessionTriggerModel>)

    @Query("SELECT * FROM SessionTriggerModel")
    fun readAll(): List<SessionTriggerModel>

    /**
     * A row is due when its next threshold is strictly below intervalValue: startOffset before any
     * consumption, lastConsumedValue + interval afterwards. For example, last 5 and interval 2
     * needs intervalValue 8 or more. FINITE rows with repeatCount 2 match while consumedCount is
     * 0, 1 or 2.
     */
    @Query(
        "SELECT * FROM SessionTriggerModel " +
            "WHERE (CASE WHEN consumedCount = 0 THEN startOffset ELSE lastConsumedValue + interval END) < :intervalValue " +
            "AND (repeatMode = ${RepeatMode.INFINITY} OR repeatCount >= consumedCount) " +
            "AND intervalUnit = :intervalUnit"
    )
    fun readNonConsumedTriggers(
        intervalValue: Long,
        @IntervalUnit
        intervalUnit: Long
    ): List<SessionTriggerModel>

    @Query("SELECT * FROM SessionTriggerModel WHERE tag IN (:tags)")
    fun readTriggersByTag(tags: List<String>): List<SessionTriggerModel>

    @Query("SELECT * FROM SessionTriggerModel WHERE tag = :tag")
    fun readTriggerByTag(tag: String): SessionTriggerModel?

    @Query("DELETE FROM SessionTriggerModel WHERE tag IN (:triggerIds)")
    fun delete(triggerIds: List<String>)

    /**
     * Keeps only rows whose tag is listed.
     */
    @Query("DELETE FROM SessionTriggerModel WHERE tag NOT IN (:savedTriggerIds)")
    fun deleteNotIn(savedTriggerIds: List<String>)
}
