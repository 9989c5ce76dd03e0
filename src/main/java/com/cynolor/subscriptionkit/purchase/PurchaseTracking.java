/*
 * Reports purchase steps to the event tracker, turning a product identifier into its trackable
 * descriptor through productIdentifiers. An event is sent only when getTrackable returns non-null,
 * so products without a descriptor produce no event.
 */
package com.cynolor.subscriptionkit.purchase;

import com.brivirel.android.transaction.manager.TransactionManager;
import com.cynolor.subscriptionkit.source.PurchaseSource;
import com.cynolor.subscriptionkit.source.PurchaseTrackable;
import com.cynolor.subscriptionkit.source.events.PurchaseFlowEvent;
import com.cynolor.subscriptionkit.source.events.StorePurchaseEvent;

import kotlin.jvm.internal.Intrinsics;

import javax.inject.Inject;

import timber.itranslate.EventTracker;

public final class PurchaseTracking {

  private final ProductIdentifiers productIdentifiers;
  /**
   * When true, trackPurchaseFlow does not call TransactionManager.
   */
  private final boolean skipTransactionManager;

  @Inject
  public PurchaseTracking(ProductIdentifiers productIdentifiers, boolean skipTransactionManager) {
    this.productIdentifiers = productIdentifiers;
    this.skipTransactionManager = skipTransactionManager;
  }

  /**
   * Builds a PurchaseFlowEvent from purchaseSource's screen, screen type, trigger, view config and
   * extra fields. purchaseSource must be non-null; product is not checked and goes straight to
   * getTrackable.
   */
  public final void trackPurchaseFlow(ProductIdentifier product, PurchaseSource purchaseSource) {
    Intrinsics.checkNotNullParameter(purchaseSource, "purchaseSource");
    PurchaseTrackable trackable = productIdentifiers.getTrackable(product);
    if (trackable != null) {
      EventTracker.track(new PurchaseFlowEvent(purchaseSource.getScreen(), trackable, purchaseSource.getScreenType(), purchaseSource.getTrigger(), purchaseSource.getPurchaseViewConfig(), purchaseSource.getOthers()));
    }
    // Sits outside the trackable check, so it runs even when no event was sent.
    if (!skipTransactionManager) TransactionManager.INSTANCE.trackTransactions();
  }

  /**
   * Only sends a StorePurchaseEvent; unlike trackPurchaseFlow it never calls the transaction
   * manager and checks no argument.
   */
  public final void trackStorePurchase(ProductIdentifier product) {
    PurchaseTrackable trackable = productIdentifiers.getTrackable(product);
    if (trackable != null) {
      EventTracker.track(new StorePurchaseEvent(trackable));
    }
  }

}
