package com.dormevan.concierge.domain.providers

import com.dormevan.concierge.domain.entities.Id
import com.dormevan.core.functional.Result
import kotlin.coroutines.cancellation.CancellationException

/** Loads this provider's ids; an exception it throws becomes the failure. */
internal suspend fun ConciergeProvider.fetch(): Result<List<Id.CustomId>, Exception> =
    try {
        Result.Success(load())
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        Result.Failure(exception)
    }
