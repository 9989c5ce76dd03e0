/*
 * Stores verification Status by its enum name. Reading text that matches no constant throws, so
 * renamed constants can no longer read old rows.
 */
package com.brivirel.android.transaction.manager.db.model.converter

import androidx.room.TypeConverter
import com.brivirel.android.verification.data.Status

internal class StatusConverter {

    @TypeConverter
    fun toStatus(name: String): Status =
        Status.valueOf(name)

    @TypeConverter
    fun toStatusName(status: Status): String =
        status.name

}
