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
}
