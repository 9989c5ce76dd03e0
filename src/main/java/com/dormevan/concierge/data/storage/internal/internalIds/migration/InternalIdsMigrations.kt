package com.dormevan.concierge.data.storage.internal.internalIds.migration

import android.content.Context
import androidx.datastore.core.DataMigration
import com.dormevan.concierge.InternalIds
import com.dormevan.concierge.InternalIdsRecord

/**
 * The migrations run before the first read of each internal ids file. No older storage of these
 * ids exists in this app, so there is nothing to migrate from yet.
 */
internal object InternalIdsMigrations {
    fun backupMigrations(context: Context): List<DataMigration<InternalIds>> = emptyList()

    fun nonBackupMigrations(context: Context): List<DataMigration<InternalIdsRecord>> = emptyList()
}
