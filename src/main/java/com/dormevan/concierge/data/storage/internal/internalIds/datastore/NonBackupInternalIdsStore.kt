package com.dormevan.concierge.data.storage.internal.internalIds.datastore

import androidx.datastore.core.DataStore
import com.dormevan.concierge.InternalIdsRecord
import com.dormevan.concierge.data.storage.internal.internalIds.NonBackupInternalIdsStorage
import com.dormevan.concierge.data.storage.utils.runWithIoErrorMapping
import com.dormevan.concierge.domain.entities.ConciergeEntity
import com.dormevan.concierge.domain.entities.ConciergeEntity.Action
import com.dormevan.concierge.domain.entities.ConciergeEntity.Source
import com.dormevan.concierge.domain.entities.Id
import com.dormevan.concierge.domain.entities.Id.Predefined.Internal.InternalPredefinedId
import com.dormevan.core.functional.Result
import kotlinx.coroutines.flow.first
import java.util.UUID

/** The file kept out of backups: it holds the [InternalPredefinedId.NON_BACKUP_PERSISTENT_ID]. */
internal class NonBackupInternalIdsStore(
    private val dataStore: DataStore<InternalIdsRecord>,
) : NonBackupInternalIdsStorage {

    override suspend fun fetchIds(predefinedIds: Id.Predefined.Internal): Result<List<Id.CustomId>, ConciergeEntity> =
        runWithIoErrorMapping(Source.NON_BACKUP_INTERNAL_IDS, Action.READ) {
            val stored = dataStore.data.first()
            predefinedIds.ids.mapNotNull { valueOf(stored, it)?.let { value -> Id.CustomId(it.name, value) } }
        }

    override suspend fun fetchId(internalPredefinedId: InternalPredefinedId): Result<Id.CustomId?, ConciergeEntity> =
        runWithIoErrorMapping(Source.NON_BACKUP_INTERNAL_IDS, Action.READ) {
            valueOf(dataStore.data.first(), internalPredefinedId)?.let { Id.CustomId(internalPredefinedId.name, it) }
        }

    /** Makes and stores a new id, unless one is stored already; gives the stored one. */
    override suspend fun saveId(internalPredefinedId: InternalPredefinedId): Result<Id.CustomId, ConciergeEntity> =
        runWithIoErrorMapping(Source.NON_BACKUP_INTERNAL_IDS, Action.WRITE) {
            require(internalPredefinedId == InternalPredefinedId.NON_BACKUP_PERSISTENT_ID) {
                "$internalPredefinedId is not kept in the non-backup file"
            }
            val saved = dataStore.updateData { record ->
                if (record.nonBackupPersistentId.isNotEmpty()) record
                else record.toBuilder().setNonBackupPersistentId(UUID.randomUUID().toString()).build()
            }
            Id.CustomId(internalPredefinedId.name, saved.nonBackupPersistentId)
        }

    private fun valueOf(record: InternalIdsRecord, id: InternalPredefinedId): String? =
        if (id == InternalPredefinedId.NON_BACKUP_PERSISTENT_ID) record.nonBackupPersistentId.ifEmpty { null } else null
}
