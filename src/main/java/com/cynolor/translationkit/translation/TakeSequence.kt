/*
 * Lazily cuts a sequence into lists of at most count elements, each list pulled from one shared
 * iterator; a count of zero or less yields no lists at all.
 */
package com.cynolor.translationkit.translation

// Splits the source into consecutive lists of up to [count] elements.
internal class TakeSequence<T>(
    val source: Sequence<T>,
    val count: Int,
) : Sequence<List<T>> {
    override fun iterator(): Iterator<List<T>> = object : AbstractIterator<List<T>>() {
        private val sourceIterator = if (count > 0) source.iterator() else emptyList<T>().iterator()

        override fun computeNext(): Unit {
            if (sourceIterator.hasNext()) {
                return setNext(sourceIterator.asSequence().take(count).toList())
            } else {
                return done()
            }
        }
    }
}
