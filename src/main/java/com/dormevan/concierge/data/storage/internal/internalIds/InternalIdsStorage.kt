/*
 * Builds the backed-up internal id storage as a DataStore file in the app's files directory, read
 * and written with InternalIdsSerializer and seeded by the backup migrations, then wrapped in
 * InternalIdsStore.
 */
package com.dormevan.concierge.data.storage.internal.internalIds

import android.content.Context
import androidx.datastore.core.DataStoreFactory
import com.dormevan.concierge.data.storage.internal.internalIds.datastore.InternalIdsStore
import com.dormevan.concierge.data.storage.internal.internalIds.migration.InternalIdsMigrations
import com.dormevan.concierge.data.storage.internal.internalIds.serializers.InternalIdsSerializer
import java.io.File

/**
 * Backed up internal id store
 */
internal interface InternalIdsStorage : InternalIdStore {
    companion object {
        /**
         * Android Auto Backup covers filesDir by default, unlike noBackupFilesDir.
         */
        private fun backupFile(context: Context): File =
            File(
                context.filesDir,
                "internal_backup_persistent_ids.pb"
            )

        fun factory(context: Context): InternalIdsStorage {

            // Each call opens a new DataStore on the same file, and DataStore allows one active
            // instance per file, so build this once per process and share it; produceFile runs
            // lazily and the migrations run before the first read.
            val datastore = DataStoreFactory.create(
                serializer = InternalIdsSerializer,
                migrations = InternalIdsMigrations.backupMigrations(context),
                produceFile = { backupFile(context) }
            )
            return InternalIdsStore(datastore)
        }
    }
}
