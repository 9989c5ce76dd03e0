package com.dormevan.concierge.data.storage.internal.internalIds.datastore

import androidx.datastore.core.DataStore
import com.dormevan.concierge.data.storage.internal.internalIds.InternalIdStore
import com.dormevan.concierge.data.storage.utils.runWithIoErrorMapping
import com.dormevan.concierge.domain.entities.ConciergeEntity
import com.dormevan.concierge.domain.entities.ConciergeEntity.Action
import com.dormevan.concierge.domain.entities.ConciergeEntity.Source
import com.dormevan.concierge.domain.entities.Id
import com.dormevan.concierge.domain.entities.Id.Predefined.Internal.InternalPredefinedId
import com.dormevan.core.functional.Result
import kotlinx.coroutines.flow.first
import java.util.UUID

/**
 * An ids file that holds one internal id, [storedId]: it is made on the first save and kept.
 * [read] gives the stored value (empty when unset), [write] a copy of the file holding a value.
 */
internal abstract class SingleIdFileStore<T>(
    private val dataStore: DataStore<T>,
    private val source: Source,
    private val storedId: InternalPredefinedId,
    private val fileDescription: String,
    private val read: (T) -> String,
    private val write: (T, String) -> T,
) : InternalIdStore {

    override suspend fun fetchIds(predefinedIds: Id.Predefined.Internal): Result<List<Id.CustomId>, ConciergeEntity> =
        runWithIoErrorMapping(source, Action.READ) {
            val stored = dataStore.data.first()
            predefinedIds.ids.mapNotNull { valueOf(stored, it)?.let { value -> Id.CustomId(it.name, value) } }
        }

    override suspend fun fetchId(internalPredefinedId: InternalPredefinedId): Result<Id.CustomId?, ConciergeEntity> =
        runWithIoErrorMapping(source, Action.READ) {
            valueOf(dataStore.data.first(), internalPredefinedId)?.let { Id.CustomId(internalPredefinedId.name, it) }
        }

    /** Makes and stores a new id, unless one is stored already; gives the stored one. */
    override suspend fun saveId(internalPredefinedId: InternalPredefinedId): Result<Id.CustomId, ConciergeEntity> =
        runWithIoErrorMapping(source, Action.WRITE) {
            require(internalPredefinedId == storedId) {
                "$internalPredefinedId is not kept in the $fileDescription file"
            }
            val saved = dataStore.updateData { ids ->
                if (read(ids).isNotEmpty()) ids else write(ids, UUID.randomUUID().toString())
            }
            Id.CustomId(internalPredefinedId.name, read(saved))
        }

    private fun valueOf(ids: T, id: InternalPredefinedId): String? =
        if (id == storedId) read(ids).ifEmpty { null } else null
}
