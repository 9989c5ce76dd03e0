// Stand-in for the RenlaRix ad SDK's result type (the SDK itself is not served): a value or an
// error.
package com.renlarix.sdk.exception

sealed class Either<out T>

class SuccessResult<out T>(val value: T) : Either<T>()

class ErrorResult(val error: Throwable) : Either<Nothing>()
