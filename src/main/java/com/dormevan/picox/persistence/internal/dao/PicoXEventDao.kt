package com.dormevan.picox.persistence.internal.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dormevan.picox.persistence.internal.entity.PicoXEventEntity

/**
 * The stored events, oldest first. Calls block: run them off the main thread.
 */
@Dao
public interface PicoXEventDao {
    /** Stores an event; an event with the same id is replaced. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public fun insert(event: PicoXEventEntity)

    /** Up to [limit] events, in the order they were stored. */
    @Query("SELECT * FROM PicoXEventEntity ORDER BY rowid LIMIT :limit")
    public fun getEvents(limit: Int): List<PicoXEventEntity>

    @Query("SELECT COUNT(*) FROM PicoXEventEntity")
    public fun count(): Int

    /** Removes the events with these ids, for example once they were sent. */
    @Query("DELETE FROM PicoXEventEntity WHERE id IN (:ids)")
    public fun delete(ids: List<String>)
}
