/*
 * Keeps a lock-guarded list of providers and, on each query, fetches from a snapshot of them on
 * the default dispatcher. It splits the results into custom ids, with duplicates by name removed,
 * and error entities. initialize returns only the errors, while fetchConfig looks up one id by
 * name and falls back to the last error.
 */
package com.dormevan.concierge.domain.managers.internal

import com.dormevan.concierge.domain.entities.ConciergeEntity
import com.dormevan.concierge.domain.entities.Id
import com.dormevan.concierge.domain.managers.ConciergeManager
import com.dormevan.concierge.domain.providers.ConciergeProvider
import com.dormevan.concierge.domain.providers.fetch
import com.dormevan.core.functional.Result
import com.dormevan.core.functional.errorOrNull
import com.dormevan.core.functional.getOrNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class InternalCustomIdRegistry : ConciergeManager {

    private val lock = Object()
    private val providers = ArrayList<ConciergeProvider>()

    /**
     * Fetches the ids of every registered provider, returning them together with the
     * errors raised while fetching.
     */
    private suspend fun collectIds(): Pair<List<Id.CustomId>, List<ConciergeEntity>> =
        withContext(Dispatchers.Default) {
            // Copying under the lock lets registerProvider run during a fetch without disturbing
            // iteration, and toSet drops repeated registrations of an equal provider.
            val snapshot = synchronized(lock) { providers.toSet() }
            // Providers are fetched one after another, not concurrently.
            val results = snapshot.map { it.fetch() }
            val flattened = results
                .flatMap {
                    when (it) {
                        is Result.Failure -> listOf(Result.Failure(ManagerUtilsKt.toErrorEntity(it.error)))
                        is Result.Success -> it.value.map { value -> Result.Success(value) }
                    }
                }
            val ids = ManagerUtilsKt.distinctBy(flattened.mapNotNull { it.getOrNull() }) { (it as Id.CustomId).name }
                .filterIsInstance<Id.CustomId>()
            val errors = flattened.mapNotNull { it.errorOrNull }
            ids to errors
        }

    override suspend fun initialize(): Set<ConciergeEntity> {
        return collectIds().second.toSet()
    }

    override suspend fun fetchConfig(name: String): Result<Id.CustomId?, ConciergeEntity> {
        val (ids, errors) = collectIds()
        // A matching id wins even when errors exist. With no match and errors [e1, e2] the result
        // is Failure(e2), and with neither it is Success(null).
        return ids.lastOrNull { it.name == name }
            ?.let { Result.Success(it) }
            ?: errors.lastOrNull()?.let { Result.Failure(it) }
            ?: Result.Success(null)
    }

    override fun registerProvider(provider: ConciergeProvider) {
        synchronized(lock) {
            providers.add(provider)
        }
    }
}
