/*
 * Maps only USER_CANCELLED's ordinal to case 1. Every other PurchaseResult reads the array default
 * 0, so it matches no numbered case.
 */
package com.cynolor.subscriptionuikit.activity;

import com.cynolor.subscriptionkit.purchase.PurchaseResult;

/**
 * Ordinal lookup table for switch statements over {@link PurchaseResult}.
 */
public final class PurchaseResultSwitchMap {
  public static final int[] $SwitchMap$com$itranslate$subscriptionkit$purchase$PurchaseResult = new int[PurchaseResult.values().length];

  static {
    $SwitchMap$com$itranslate$subscriptionkit$purchase$PurchaseResult[PurchaseResult.USER_CANCELLED.ordinal()] = 1;
  }
}
