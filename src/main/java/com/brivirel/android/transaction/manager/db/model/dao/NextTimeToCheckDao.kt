/*
 * Keeps next_time_to_check as one logical value. find returns the first row, or null when the
 * table is empty. insert adds a row without replacing, so deleteAll must run first to keep a
 * single row.
 */
package com.brivirel.android.transaction.manager.db.model.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.brivirel.android.transaction.manager.db.model.dbo.NextTimeToCheckDbo

@Dao
abstract class NextTimeToCheckDao {
    /**
     * With LIMIT 1 and no ORDER BY, any one row may come back if several exist.
     */
    @Query("SELECT * FROM next_time_to_check LIMIT 1")
    abstract fun find(): NextTimeToCheckDbo?

    @Insert
    abstract fun insert(nextTimeToCheckDbo: NextTimeToCheckDbo)

    @Query("DELETE FROM next_time_to_check")
    abstract fun deleteAll()
}
