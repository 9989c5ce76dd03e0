package com.brivirel.android.sessiontracker.stats

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * Database entity representing each unique session's event
 */
@Entity
internal data class SessionEvent(

    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    val date: Date,

    val sessionEvent: Int,
)
