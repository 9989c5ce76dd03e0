/*
 * Declares the suspend API for reading, resolving, refreshing and resetting custom ids, along with
 * a factory that builds the internal implementation from an id provider, a mocked-id repository
 * and the default dispatchers.
 */
package com.dormevan.concierge.domain.managers

import android.content.Context
import com.dormevan.concierge.domain.entities.Id
import com.dormevan.concierge.domain.managers.internal.InternalIdManager
import com.dormevan.concierge.domain.providers.IdProviderFactory
import com.dormevan.concierge.domain.repository.MockedIdRepository
import com.dormevan.core.coroutines.DefaultDispatchers

/**
 * API for the id manager.
 */
interface IdManager {
    suspend fun getIds(): List<Id.CustomId>
    suspend fun resolvePredefinedId(id: Id.Predefined.Internal.InternalPredefinedId): Id.CustomId
    suspend fun refresh()
    suspend fun reset()

    companion object {
        /**
         * Builds an [IdManager].
         */
        fun create(context: Context, mockedIds: MocksMap): IdManager {
            // Each call builds a new instance; only the id provider receives mockedIds, while the
            // repository is created from the context alone.
            return InternalIdManager(
                    idProvider = IdProviderFactory.factory.create(context, mockedIds),
                    mockedIdRepository = MockedIdRepository.factory.create(context),
                    dispatchers = DefaultDispatchers.instance
            )
        }
    }

}
