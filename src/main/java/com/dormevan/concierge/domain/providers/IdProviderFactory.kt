/*
 * Maps each internal predefined id to a custom id named after it. A String mock from the config
 * extras wins; otherwise the value read from that id's store is used, or, when the store has none,
 * a value saved to it on the spot. Store failures leave here as IllegalStateException, not as a
 * Result.
 */
package com.dormevan.concierge.domain.providers

import android.content.Context
import com.dormevan.concierge.data.storage.internal.internalIds.InternalIdStore
import com.dormevan.concierge.data.storage.internal.internalIds.InternalIdsStorage
import com.dormevan.concierge.data.storage.internal.internalIds.NonBackupInternalIdsStorage
import com.dormevan.concierge.domain.entities.ConciergeEntity
import com.dormevan.concierge.domain.entities.Id
import com.dormevan.concierge.domain.entities.Id.Predefined.Internal.InternalPredefinedId
import com.dormevan.concierge.domain.managers.MocksMap
import com.dormevan.core.functional.Result

/** Gives the custom id that stands for an internal predefined id, making and storing it once. */
internal class IdProvider(
    private val backupStore: InternalIdStore,
    private val nonBackupStore: InternalIdStore,
    private val mockedIds: MocksMap,
) {
    /**
     * Example: with extras holding "BACKUP_PERSISTENT_ID" -> "abc", the result is
     * CustomId("BACKUP_PERSISTENT_ID", "abc") and no store is touched. A non-String value under
     * that key is ignored.
     */
    suspend fun resolve(id: InternalPredefinedId): Id.CustomId {
        (mockedIds[id.name] as? String)?.let { return Id.CustomId(id.name, it) }
        // The when has no else branch, so a new predefined id will not compile until it is given a
        // store here.
        val store = when (id) {
            InternalPredefinedId.BACKUP_PERSISTENT_ID -> backupStore
            InternalPredefinedId.NON_BACKUP_PERSISTENT_ID -> nonBackupStore
        }
        // saveId runs only when fetchId succeeds with null. A failure from either call throws at
        // once.
        return store.fetchId(id).orThrow() ?: store.saveId(id).orThrow()
    }

    /**
     * The entity's message becomes the exception's message, and its throwable becomes the cause.
     */
    private fun <T> Result<T, ConciergeEntity>.orThrow(): T = when (this) {
        is Result.Success -> value
        is Result.Failure -> throw IllegalStateException(error.message, error.throwable)
    }
}

internal class IdProviderFactory private constructor() {
    companion object factory {
        /** Opens the two internal id files; call once per process (one DataStore per file). */
        fun create(context: Context, mockedIds: MocksMap): IdProvider =
            IdProvider(
                backupStore = InternalIdsStorage.factory(context),
                nonBackupStore = NonBackupInternalIdsStorage.factory(context),
                mockedIds = mockedIds,
            )
    }
}
