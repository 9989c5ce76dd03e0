/*
 * Provides batch as a static entry point that wraps a sequence and a size in a BatchedSequence
 * without reading any elements.
 */
package com.cynolor.translationkit.translation;

import java.util.List;

public final class BatchingKt {
    public static final <T> kotlin.i0.j_2<List<T>> batch(kotlin.i0.j_2<? extends T> sequence, int i) {
        kotlin.c0.d.q.e(sequence, "$this$batch");
        return new BatchedSequence<>(sequence, i);
    }
}
