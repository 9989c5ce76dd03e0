package com.dormevan.concierge.data.storage.internal.internalIds.datastore

import androidx.datastore.core.DataStore
import com.dormevan.concierge.InternalIds
import com.dormevan.concierge.data.storage.internal.internalIds.InternalIdsStorage
import com.dormevan.concierge.data.storage.utils.runWithIoErrorMapping
import com.dormevan.concierge.domain.entities.ConciergeEntity
import com.dormevan.concierge.domain.entities.ConciergeEntity.Action
import com.dormevan.concierge.domain.entities.ConciergeEntity.Source
import com.dormevan.concierge.domain.entities.Id
import com.dormevan.concierge.domain.entities.Id.Predefined.Internal.InternalPredefinedId
import com.dormevan.core.functional.Result
import kotlinx.coroutines.flow.first
import java.util.UUID

/** The backed-up file: it holds the [InternalPredefinedId.BACKUP_PERSISTENT_ID]. */
internal class InternalIdsStore(private val dataStore: DataStore<InternalIds>) : InternalIdsStorage {

    override suspend fun fetchIds(predefinedIds: Id.Predefined.Internal): Result<List<Id.CustomId>, ConciergeEntity> =
        runWithIoErrorMapping(Source.BACKUP_INTERNAL_IDS, Action.READ) {
            val stored = dataStore.data.first()
            predefinedIds.ids.mapNotNull { valueOf(stored, it)?.let { value -> Id.CustomId(it.name, value) } }
        }

    override suspend fun fetchId(internalPredefinedId: InternalPredefinedId): Result<Id.CustomId?, ConciergeEntity> =
        runWithIoErrorMapping(Source.BACKUP_INTERNAL_IDS, Action.READ) {
            valueOf(dataStore.data.first(), internalPredefinedId)?.let { Id.CustomId(internalPredefinedId.name, it) }
        }

    /** Makes and stores a new id, unless one is stored already; gives the stored one. */
    override suspend fun saveId(internalPredefinedId: InternalPredefinedId): Result<Id.CustomId, ConciergeEntity> =
        runWithIoErrorMapping(Source.BACKUP_INTERNAL_IDS, Action.WRITE) {
            require(internalPredefinedId == InternalPredefinedId.BACKUP_PERSISTENT_ID) {
                "$internalPredefinedId is not kept in the backed-up file"
            }
            val saved = dataStore.updateData { ids ->
                if (ids.backupPersistentId.isNotEmpty()) ids
                else ids.toBuilder().setBackupPersistentId(UUID.randomUUID().toString()).build()
            }
            Id.CustomId(internalPredefinedId.name, saved.backupPersistentId)
        }

    private fun valueOf(ids: InternalIds, id: InternalPredefinedId): String? =
        if (id == InternalPredefinedId.BACKUP_PERSISTENT_ID) ids.backupPersistentId.ifEmpty { null } else null
}
