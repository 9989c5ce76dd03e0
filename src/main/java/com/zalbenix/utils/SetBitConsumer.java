package com.zalbenix.utils;

import java.util.BitSet;
import java.util.function.Consumer;

/**
 * Consumer that sets each received integer as a bit in the backing BitSet.
 */
public final class SetBitConsumer implements Consumer {
  public final BitSet bits;

  public SetBitConsumer(BitSet bitSet) {
    bits = bitSet;
  }

  @Override
  public final void accept(Object o) {
    // Throws ClassCastException for non-Integer input and NullPointerException for null; negative
    // values make BitSet.set throw.
    bits.set(((Integer) o).intValue());
  }

  public Consumer andThen(Consumer consumer) {
    return Consumer.super.andThen(consumer);
  }
}
