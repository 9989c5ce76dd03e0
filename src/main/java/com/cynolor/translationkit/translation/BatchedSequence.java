/*
 * Wraps a source sequence and a batch size, and hands out an iterator over lists. While the source
 * iterator still has elements, the iterator's step method builds the next list from that iterator
 * and the batch size. Once the source is used up, the step method takes the other branch.
 */
package com.cynolor.translationkit.translation;

import java.util.Iterator;
import java.util.List;

final class BatchedSequence<T> implements kotlin.i0.j_2<List<T>> {
    private final kotlin.i0.j_2<T> source;
    private final int batchSize;

    public BatchedSequence(kotlin.i0.j_2<? extends T> source, int batchSize) {
        kotlin.c0.d.q.e(source, "source");
        this.source = (kotlin.i0.j_2<T>) source;
        this.batchSize = batchSize;
    }

    public final int getBatchSize() {
        return this.batchSize;
    }

    public final kotlin.i0.j_2<T> getSource() {
        return this.source;
    }

    @Override
    public Iterator<List<T>> iterator() {
        // Each iterator() call asks the source for a fresh iterator, so separate iterations over
        // this sequence never share a position.
        return new kotlin.y.c<List<T>>() {
            // A non-positive batch size yields no batches at all.
            private final Iterator<T> sourceIterator = BatchedSequence.this.getBatchSize() > 0
                    ? BatchedSequence.this.getSource().iterator()
                    : kotlin.y.o.<T>g().iterator();

            @Override
            protected void a() {
                // Every list is drawn from the same sourceIterator field, so each step carries on
                // from where the previous step left the source.
                if (sourceIterator.hasNext()) {
                    c(kotlin.i0.k_2.F(kotlin.i0.k_2.C(kotlin.i0.k_2.a(sourceIterator), BatchedSequence.this.getBatchSize())));
                } else {
                    b();
                }
            }
        };
    }
}
