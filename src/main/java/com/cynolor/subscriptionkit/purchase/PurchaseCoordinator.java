package com.cynolor.subscriptionkit.purchase;

import androidx.lifecycle.LiveData;

import kotlin.coroutines.Continuation;

import java.util.List;

/**
 * Defines an purchase product manager, that may fetch products for purchase and publish changes.
 */
public interface PurchaseCoordinator {

  LiveData<List<Product>> getProducts();

  /**
   * A Kotlin suspend function. The fetched product list is delivered through the continuation.
   */
  Object fetchProducts(Continuation<? super List<Product>> continuation);

  /**
   * Called after the server accepted a coupon: the licence is checked again, so it still comes
   * from the verified purchases.
   */
  void onCouponRedeemed();
}
