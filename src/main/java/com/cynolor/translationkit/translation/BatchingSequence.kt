/*
 * Lazily splits a sequence into consecutive lists of at most batchSize items, each list read from
 * one shared source iterator.
 */
package com.cynolor.translationkit.translation

import kotlin.collections.AbstractIterator
import kotlin.sequences.Sequence

/**
 * Splits the source sequence into lists of at most [batchSize] elements.
 */
private class BatchingSequence<T>(val source: Sequence<T>, val batchSize: Int): Sequence<List<T>> {
    override fun iterator(): Iterator<List<T>> = object : AbstractIterator<List<T>>() {
        // A batchSize of zero or less yields no batches.
        private val iterator = if (batchSize > 0) source.iterator() else emptyList<T>().iterator()
        override fun computeNext() {
            if (iterator.hasNext()) {
                // Five items with batchSize 2 give [a, b], [c, d], then [e].
                setNext(iterator.asSequence().take(batchSize).toList())
            } else done()
        }
    }
}
