package com.dormevan.concierge.domain.managers.internal

import com.dormevan.concierge.domain.entities.Id
import com.dormevan.concierge.domain.entities.Id.Predefined.Internal.InternalPredefinedId
import com.dormevan.concierge.domain.managers.IdManager
import com.dormevan.concierge.domain.providers.IdProvider
import com.dormevan.concierge.domain.repository.MockedIdRepository
import com.dormevan.core.coroutines.DispatcherProvider
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

/**
 * Resolves internal predefined ids: a mocked id wins, else the stored one (made on first use).
 * Resolved ids are kept in memory until [refresh] or [reset].
 */
internal class InternalIdManager(
    private val idProvider: IdProvider,
    private val mockedIdRepository: MockedIdRepository,
    private val dispatchers: DispatcherProvider,
) : IdManager {

    private val resolved = ConcurrentHashMap<InternalPredefinedId, Id.CustomId>()

    override suspend fun getIds(): List<Id.CustomId> =
        InternalPredefinedId.values().map { resolvePredefinedId(it) }

    override suspend fun resolvePredefinedId(id: InternalPredefinedId): Id.CustomId =
        resolved[id] ?: withContext(dispatchers.ioDispatcher()) {
            (mockedIdRepository.find(id) ?: idProvider.resolve(id)).also { resolved[id] = it }
        }

    /** Reads every id again from the mocks and the stores. */
    override suspend fun refresh() {
        resolved.clear()
        getIds()
    }

    /** Forgets the ids held in memory; the next request reads them again. */
    override suspend fun reset() {
        resolved.clear()
    }
}
