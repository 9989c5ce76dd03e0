/*
 * Wraps the sequence and size n in a TakeSequence for request batching.
 */
package com.cynolor.translationkit.translation

internal fun <T> Sequence<T>.batch(n: Int): Sequence<List<T>> {
    return TakeSequence(this, n)
}
