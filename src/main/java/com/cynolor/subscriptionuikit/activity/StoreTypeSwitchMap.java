/*
 * Gives switch case numbers by StoreType ordinal: GOOGLE is 1 and HUAWEI is 2. Any other StoreType
 * stays at the array's default 0.
 */
package com.cynolor.subscriptionuikit.activity;

import com.cynolor.subscriptionkit.StoreType;

/**
 * Ordinal lookup table for switch statements over {@link StoreType}.
 */
public final class StoreTypeSwitchMap {
  public static final int[] $SwitchMap$com$itranslate$subscriptionkit$StoreType = new int[StoreType.values().length];

  static {
    $SwitchMap$com$itranslate$subscriptionkit$StoreType[StoreType.GOOGLE.ordinal()] = 1;
    $SwitchMap$com$itranslate$subscriptionkit$StoreType[StoreType.HUAWEI.ordinal()] = 2;
  }
}
