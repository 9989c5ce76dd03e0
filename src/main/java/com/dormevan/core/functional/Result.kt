package com.dormevan.core.functional

/** The outcome of an operation: a [Success] holding its value or a [Failure] holding its error. */
sealed class Result<out T, out E> {
    data class Success<out T>(val value: T) : Result<T, Nothing>()

    data class Failure<out E>(val error: E) : Result<Nothing, E>()
}

fun <T, E> Result<T, E>.getOrNull(): T? = (this as? Result.Success)?.value

val <T, E> Result<T, E>.errorOrNull: E?
    get() = (this as? Result.Failure)?.error
