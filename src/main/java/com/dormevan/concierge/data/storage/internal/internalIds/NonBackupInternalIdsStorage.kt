/*
 * Builds the device-only counterpart of the internal id storage, with a DataStore file in
 * noBackupFilesDir read and written with InternalIdsRecordSerializer, seeded by the non-backup
 * migrations and wrapped in NonBackupInternalIdsStore.
 */
package com.dormevan.concierge.data.storage.internal.internalIds

import android.content.Context
import androidx.datastore.core.DataStoreFactory
import com.dormevan.concierge.data.storage.internal.internalIds.datastore.NonBackupInternalIdsStore
import com.dormevan.concierge.data.storage.internal.internalIds.migration.InternalIdsMigrations
import com.dormevan.concierge.data.storage.internal.internalIds.serializers.InternalIdsRecordSerializer
import java.io.File

/**
 * No backed up internal ID store
 */
internal interface NonBackupInternalIdsStorage : InternalIdStore {
    companion object {
        /**
         * Android Auto Backup skips noBackupFilesDir, so this data is not restored on a new
         * install, and its file name differs from the backup file's.
         */
        private fun nonBackupFile(context: Context): File =
            File(
                context.noBackupFilesDir,
                "internal_non_backup_persistent_ids.pb"
            )

        fun factory(context: Context): NonBackupInternalIdsStorage {

            // Keep a single instance per process, because DataStore fails when two active
            // instances share one file.
            val datastore = DataStoreFactory.create(
                serializer = InternalIdsRecordSerializer,
                migrations = InternalIdsMigrations.nonBackupMigrations(context),
                produceFile = { nonBackupFile(context) }
            )
            return NonBackupInternalIdsStore(datastore)
        }
    }
}
