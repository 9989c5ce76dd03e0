/*
 * Contract for a catalog of product identifiers: named slots for monthly, yearly, trial and
 * lifetime products, the full list, lookup by SKU, and a mapping to a tracking descriptor.
 * Defaults holds static helpers that implementers can delegate to; each walks getAllProducts once,
 * so its result depends only on that list and its order.
 */
package com.cynolor.subscriptionkit.purchase;

import com.cynolor.subscriptionkit.StoreType;
import com.cynolor.subscriptionkit.source.PurchaseTrackable;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public interface ProductIdentifiers {

  ProductIdentifier getMonthlyProduct();

  ProductIdentifier getYearlyProduct();

  ProductIdentifier getTrialProduct();

  ProductIdentifier getLifetimeProduct();

  List<ProductIdentifier> getAllProducts();

  /**
   * Defaults.findBySku gives a linear-search implementation of this lookup.
   */
  ProductIdentifier getProductBySku(String sku);

  PurchaseTrackable getTrackable(ProductIdentifier product);

  final class Defaults {

    /**
     * Returns the first product whose getSku() equals sku, or null when nothing matches or the
     * list is empty; later duplicates are never reached. A null sku is rejected by
     * checkNotNullParameter throwing.
     */
    public static ProductIdentifier findBySku(ProductIdentifiers identifiers, String sku) {
      Object obj;
      Intrinsics.checkNotNullParameter(sku, "sku");
      Iterator<ProductIdentifier> it = identifiers.getAllProducts().iterator();
      while (true) {
        if (!it.hasNext()) {
          obj = null;
          break;
        }
        obj = it.next();
        if (Intrinsics.areEqual(((ProductIdentifier) obj).getSku(), sku)) {
          break;
        }
      }
      return (ProductIdentifier) obj;
    }

    /**
     * Returns a new list, in the original order, of only the products whose store is
     * StoreType.GOOGLE; products with a null store fail the reference comparison and are dropped.
     */
    public static List<ProductIdentifier> googleProducts(ProductIdentifiers identifiers) {
      Iterable<ProductIdentifier> allProducts = identifiers.getAllProducts();
      List<ProductIdentifier> result = new ArrayList<>();
      for (ProductIdentifier product : allProducts) {
        boolean matches = false;
        if (product.getStore() == StoreType.GOOGLE) {
          matches = true;
        }
        if (matches) {
          result.add(product);
        }
      }
      return result;
    }

    /**
     * Same filter as googleProducts but for StoreType.HUAWEI, so no product can appear in both
     * results.
     */
    public static List<ProductIdentifier> huaweiProducts(ProductIdentifiers identifiers) {
      Iterable<ProductIdentifier> allProducts = identifiers.getAllProducts();
      List<ProductIdentifier> result = new ArrayList<>();
      for (ProductIdentifier product : allProducts) {
        boolean matches = false;
        if (product.getStore() == StoreType.HUAWEI) {
          matches = true;
        }
        if (matches) {
          result.add(product);
        }
      }
      return result;
    }
  }

}
