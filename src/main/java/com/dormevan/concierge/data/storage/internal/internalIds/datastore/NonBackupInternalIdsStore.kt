package com.dormevan.concierge.data.storage.internal.internalIds.datastore

import androidx.datastore.core.DataStore
import com.dormevan.concierge.InternalIdsRecord
import com.dormevan.concierge.data.storage.internal.internalIds.NonBackupInternalIdsStorage
import com.dormevan.concierge.domain.entities.ConciergeEntity.Source
import com.dormevan.concierge.domain.entities.Id.Predefined.Internal.InternalPredefinedId

/** The file kept out of backups: it holds the [InternalPredefinedId.NON_BACKUP_PERSISTENT_ID]. */
internal class NonBackupInternalIdsStore(dataStore: DataStore<InternalIdsRecord>) : NonBackupInternalIdsStorage,
    SingleIdFileStore<InternalIdsRecord>(
        dataStore, Source.NON_BACKUP_INTERNAL_IDS, InternalPredefinedId.NON_BACKUP_PERSISTENT_ID, "non-backup",
        read = { it.nonBackupPersistentId },
        write = { record, value -> record.toBuilder().setNonBackupPersistentId(value).build() },
    )
