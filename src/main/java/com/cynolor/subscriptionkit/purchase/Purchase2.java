/*
 * Exposes a purchase's product id as a string.
 */
package com.cynolor.subscriptionkit.purchase;

public interface Purchase2 {
  String getProductId();
}
