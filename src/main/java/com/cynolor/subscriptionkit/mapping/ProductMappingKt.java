/*
 * Turns store product details from Google Play Billing (SkuDetails) or Huawei IAP (ProductInfo)
 * into the kit's Product, but only for products listed in supportedProducts. Each overload scans
 * that list for the first identifier whose sku equals the store id. It then copies price text,
 * price in micros, currency, title and description into a new Product. An id with no match raises
 * a BillingException with DEVELOPER_ERROR and the message "Product not found".
 */
package com.cynolor.subscriptionkit.mapping;

import com.android.billingclient.api.SkuDetails;
import com.huawei.hms.iap.entity.ProductInfo;
import com.cynolor.subscriptionkit.purchase.BillingErrorCode;
import com.cynolor.subscriptionkit.purchase.BillingException;
import com.cynolor.subscriptionkit.purchase.Product;
import com.cynolor.subscriptionkit.purchase.ProductIdentifier;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ProductMappingKt {
    /**
     * Example: supported skus "monthly" and "yearly" with skuDetails sku "yearly" skips the first
     * entry, matches the second and returns a Product for it, while sku "weekly" leaves
     * productIdentifier null and throws. Any throwable, including that BillingException, leaves
     * through sneakyThrow unchanged, so no throws clause is needed.
     */
    public static final Product toProduct(SkuDetails skuDetails, List<ProductIdentifier> supportedProducts) {
        try {
            Intrinsics.checkNotNullParameter(skuDetails, "$this$toProduct");
            Intrinsics.checkNotNullParameter(supportedProducts, "supportedProducts");
            ProductIdentifier productIdentifier = null;

            // Linear search that stops at the first match, so with duplicate skus the earliest
            // identifier wins, and an empty list always ends in the not-found exception.
            Iterator it = supportedProducts.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object candidate = it.next();
                if (Intrinsics.areEqual(((ProductIdentifier) candidate).getSku(), skuDetails.getSku())) {
                    productIdentifier = (ProductIdentifier) candidate;
                    break;
                }
            }
            ProductIdentifier productId = productIdentifier;
            if (productId != null) {
                // Each string field is checked right after it is read, so a null from the store
                // aborts mapping with an exception instead of building a Product with null text.
                String price = skuDetails.getPrice();
                Intrinsics.checkNotNullExpressionValue(price, "this.price");
                long priceAmountMicros = skuDetails.getPriceAmountMicros();
                String priceCurrencyCode = skuDetails.getPriceCurrencyCode();
                Intrinsics.checkNotNullExpressionValue(priceCurrencyCode, "this.priceCurrencyCode");
                String title = skuDetails.getTitle();
                Intrinsics.checkNotNullExpressionValue(title, "this.title");
                String description = skuDetails.getDescription();
                Intrinsics.checkNotNullExpressionValue(description, "this.description");
                return new Product(productId, price, priceAmountMicros, priceCurrencyCode, title, description);
            }
            throw new BillingException(BillingErrorCode.DEVELOPER_ERROR, 4, "Product not found", null);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same lookup and mapping as the SkuDetails overload, keyed on the Huawei product id and using
     * Huawei's field names; it declares BillingException directly instead of routing through
     * sneakyThrow.
     */
    public static final Product toProduct(ProductInfo productInfo, List<ProductIdentifier> supportedProducts) throws BillingException {
        Intrinsics.checkNotNullParameter(productInfo, "$this$toProduct");
        Intrinsics.checkNotNullParameter(supportedProducts, "supportedProducts");
        ProductIdentifier productIdentifier = null;

        Iterator it = supportedProducts.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object candidate = it.next();
            if (Intrinsics.areEqual(((ProductIdentifier) candidate).getSku(), productInfo.getProductId())) {
                productIdentifier = (ProductIdentifier) candidate;
                break;
            }
        }
        ProductIdentifier productId = productIdentifier;
        if (productId != null) {
            String price = productInfo.getPrice();
            Intrinsics.checkNotNullExpressionValue(price, "this.price");
            long microsPrice = productInfo.getMicrosPrice();
            String currency = productInfo.getCurrency();
            Intrinsics.checkNotNullExpressionValue(currency, "this.currency");
            String productName = productInfo.getProductName();
            Intrinsics.checkNotNullExpressionValue(productName, "this.productName");
            String productDesc = productInfo.getProductDesc();
            Intrinsics.checkNotNullExpressionValue(productDesc, "this.productDesc");
            return new Product(productId, price, microsPrice, currency, productName, productDesc);
        }
        throw new BillingException(BillingErrorCode.DEVELOPER_ERROR, -1, "Product not found", null);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets the compiler accept throwing any Throwable; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...), since this
        // method never returns normally.
        throw (T) thrown;
    }
}
