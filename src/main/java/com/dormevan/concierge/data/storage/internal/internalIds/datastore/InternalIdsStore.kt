package com.dormevan.concierge.data.storage.internal.internalIds.datastore

import androidx.datastore.core.DataStore
import com.dormevan.concierge.InternalIds
import com.dormevan.concierge.data.storage.internal.internalIds.InternalIdsStorage
import com.dormevan.concierge.domain.entities.ConciergeEntity.Source
import com.dormevan.concierge.domain.entities.Id.Predefined.Internal.InternalPredefinedId

/** The backed-up file: it holds the [InternalPredefinedId.BACKUP_PERSISTENT_ID]. */
internal class InternalIdsStore(dataStore: DataStore<InternalIds>) : InternalIdsStorage,
    SingleIdFileStore<InternalIds>(
        dataStore, Source.BACKUP_INTERNAL_IDS, InternalPredefinedId.BACKUP_PERSISTENT_ID, "backed-up",
        read = { it.backupPersistentId },
        write = { ids, value -> ids.toBuilder().setBackupPersistentId(value).build() },
    )
