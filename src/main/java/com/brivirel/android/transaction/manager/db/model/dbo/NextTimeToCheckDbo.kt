package com.brivirel.android.transaction.manager.db.model.dbo

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room table; leaving id at 0 makes Room assign a new row id on insert.
 */
@Entity(
    tableName = "next_time_to_check"
)
data class NextTimeToCheckDbo(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,

    @ColumnInfo(name = "next_time_to_check")
    val nextTimeToCheck: Long
)
