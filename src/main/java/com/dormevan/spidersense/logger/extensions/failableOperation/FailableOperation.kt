package com.dormevan.spidersense.logger.extensions.failableOperation

import com.dormevan.core.functional.Result
import com.dormevan.core.serialization.AdditionalInfo
import com.dormevan.spidersense.FlagSetter
import com.dormevan.spidersense.logger.DebugEvent
import com.dormevan.spidersense.logger.extensions.logger

/**
 * Wraps a suspend [operation] returning a [Result].
 *
 * It creates a log for [debugEvent] with a random UUID as its id, then runs the [operation] and:
 * - on success, adds the info produced by [transform] to the log,
 * - on failure, fails the log with the description produced by [descriptionTransform]
 *   and the info produced by [transform].
 *
 * The result of the [operation] is returned unchanged.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T, TError> FlagSetter.logFailableOperation(
  debugEvent: DebugEvent,
  transform: (Result<T, TError>) -> AdditionalInfo = { AdditionalInfo() },
  descriptionTransform: (TError) -> String? = { null },
  operation: suspend () -> Result<T, TError>
): com.dormevan.core.functional.Result<T, TError> {
  // A fresh random UUID per call keeps repeated runs of the same event in separate logs.
  val logger = logger().create(debugEvent, java.util.UUID.randomUUID().toString())
  val operationResult = operation()
  // Computed once before branching, so transform sees successes and failures alike.
  val additionalInfo =
    transform(operationResult)

  // Both branches use also, so the caller gets back the exact result the operation returned.
  return when (operationResult) {
    is Result.Success -> operationResult.also {
      logger.addInfo(additionalInfo)
    }
    is Result.Failure -> operationResult.also {
      logger.fail(
        description = descriptionTransform(operationResult.error),
        info = additionalInfo
      )
    }
  }
}
