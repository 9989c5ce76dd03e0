package com.zalbenix.utils;

import java.util.BitSet;
import java.util.function.Consumer;

/**
 * Consumer that sets each received integer as a bit in the backing BitSet.
 */
public final class a implements Consumer {
  public final BitSet a;

  public a(BitSet bitSet) {
    a = bitSet;
  }

  @Override
  public final void accept(Object o) {
    // Throws ClassCastException for non-Integer input and NullPointerException for null; negative
    // values make BitSet.set throw.
    a.set(((Integer) o).intValue());
  }

  public Consumer andThen(Consumer consumer) {
    return Consumer.super.andThen(consumer);
  }
}
