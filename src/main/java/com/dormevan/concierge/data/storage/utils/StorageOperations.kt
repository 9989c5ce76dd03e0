package com.dormevan.concierge.data.storage.utils

import com.dormevan.concierge.domain.entities.ConciergeEntity
import com.dormevan.concierge.domain.entities.ConciergeEntity.Action
import com.dormevan.concierge.domain.entities.ConciergeEntity.Kind
import com.dormevan.concierge.domain.entities.ConciergeEntity.Source
import com.dormevan.core.functional.ErrorUtils
import com.dormevan.core.functional.Result

/** Runs [block], turning any thrown error into an IO [ConciergeEntity] failure. */
suspend fun <T> runWithIoErrorMapping(
    source: Source,
    action: Action,
    block: suspend () -> T
): Result<T, ConciergeEntity> = when (val r = ErrorUtils.runSuspendCatching { block() }) {
    is Result.Success -> r
    is Result.Failure -> Result.Failure(
        ConciergeEntity(
            source = source,
            action = action,
            kind = Kind.IO,
            message = r.error.message,
            throwable = r.error
        )
    )
}


/** Runs [block], turning any thrown error into an IO [ConciergeEntity] failure. */
suspend fun runUnitWithIoErrorMapping(
    source: Source,
    action: Action,
    block: suspend () -> Unit
): Result<Unit, ConciergeEntity> = when(val r = ErrorUtils.runSuspendCatching { block() }) {
    is Result.Success -> r
    is Result.Failure -> Result.Failure(
        ConciergeEntity(
            source = source,
            action = action,
            kind = Kind.IO,
            message = r.error.message,
            throwable = r.error
        )
    )
}
