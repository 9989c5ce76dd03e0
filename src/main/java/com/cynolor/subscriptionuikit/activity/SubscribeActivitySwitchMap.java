/*
 * Holds two case-number tables indexed by enum ordinal for switches in SubscribeActivity: one over
 * BackgroundStyle with three cases and one over PurchaseResult with ten. Both arrays are sized
 * from values().length, so any constant not listed keeps 0 and matches no numbered case. The
 * numbers are local to each table: PurchaseResultSwitchMap maps USER_CANCELLED to 1, while this
 * table maps it to 2.
 */
package com.cynolor.subscriptionuikit.activity;

import com.cynolor.subscriptionkit.purchase.PurchaseResult;

/**
 * Ordinal lookup tables for switch statements in {@link SubscribeActivity}.
 */
public final class SubscribeActivitySwitchMap {
  public static final int[] $SwitchMap$com$itranslate$subscriptionuikit$activity$SubscribeActivity$BackgroundStyle = new int[SubscribeActivity.BackgroundStyle.values().length];
  /**
   * Declared without an initializer and assigned exactly once in the static block below, which a
   * static final field allows.
   */
  public static final int[] $SwitchMap$com$itranslate$subscriptionkit$purchase$PurchaseResult;

  static {
    // TRANSLUCENT, WHITE and BLUE become cases 1 to 3 in that order.
    $SwitchMap$com$itranslate$subscriptionuikit$activity$SubscribeActivity$BackgroundStyle[SubscribeActivity.BackgroundStyle.TRANSLUCENT.ordinal()] = 1;
    $SwitchMap$com$itranslate$subscriptionuikit$activity$SubscribeActivity$BackgroundStyle[SubscribeActivity.BackgroundStyle.WHITE.ordinal()] = 2;
    $SwitchMap$com$itranslate$subscriptionuikit$activity$SubscribeActivity$BackgroundStyle[SubscribeActivity.BackgroundStyle.BLUE.ordinal()] = 3;
    // Created only after the BackgroundStyle entries are filled; the two tables share nothing.
    $SwitchMap$com$itranslate$subscriptionkit$purchase$PurchaseResult = new int[PurchaseResult.values().length];
    $SwitchMap$com$itranslate$subscriptionkit$purchase$PurchaseResult[PurchaseResult.OK.ordinal()] = 1;
    $SwitchMap$com$itranslate$subscriptionkit$purchase$PurchaseResult[PurchaseResult.USER_CANCELLED.ordinal()] = 2;
    $SwitchMap$com$itranslate$subscriptionkit$purchase$PurchaseResult[PurchaseResult.BILLING_NOT_SUPPORTED.ordinal()] = 3;
    $SwitchMap$com$itranslate$subscriptionkit$purchase$PurchaseResult[PurchaseResult.FEATURE_NOT_SUPPORTED.ordinal()] = 4;
    $SwitchMap$com$itranslate$subscriptionkit$purchase$PurchaseResult[PurchaseResult.BILLING_NOT_READY.ordinal()] = 5;
    $SwitchMap$com$itranslate$subscriptionkit$purchase$PurchaseResult[PurchaseResult.BILLING_NOT_LOGGED_IN.ordinal()] = 6;
    $SwitchMap$com$itranslate$subscriptionkit$purchase$PurchaseResult[PurchaseResult.ITEM_ALREADY_OWNED.ordinal()] = 7;
    $SwitchMap$com$itranslate$subscriptionkit$purchase$PurchaseResult[PurchaseResult.DEVELOPER_ERROR.ordinal()] = 8;
    $SwitchMap$com$itranslate$subscriptionkit$purchase$PurchaseResult[PurchaseResult.API_ERROR.ordinal()] = 9;
    // Example: NETWORK_ERROR.ordinal() indexes this slot, so a switch over that result takes case
    // 10.
    $SwitchMap$com$itranslate$subscriptionkit$purchase$PurchaseResult[PurchaseResult.NETWORK_ERROR.ordinal()] = 10;
  }
}
