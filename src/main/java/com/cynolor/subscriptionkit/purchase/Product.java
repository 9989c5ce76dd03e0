/*
 * Immutable value holder for one store listing: identifier, display price string, price in micros,
 * currency code, title and description, all fixed at construction. Equality and hashing use all
 * six fields, so two instances that differ only in title or description are unequal. Getters exist
 * for the identifier and the three price fields; title and description are read only by equals,
 * hashCode and toString.
 */
package com.cynolor.subscriptionkit.purchase;

import java.util.Objects;

/** Defines a product that can be offered for sale in the app. */
public final class Product {
  private final ProductIdentifier productId;
  private final String price;
  /**
   * Price as a whole number of millionths of the currency unit; ProductPrices divides it by 1.0E6,
   * so 4990000 becomes 4.99.
   */
  private final long priceAmountMicros;
  private final String priceCurrencyCode;
  private final String title;
  private final String description;

  /**
   * No argument is checked; null fields are accepted and handled by Objects.equals and
   * Objects.hashCode.
   */
  public Product(
    ProductIdentifier productId,
    String price,
    long priceAmountMicros,
    String priceCurrencyCode,
    String title,
    String description
  ) {
    this.productId = productId;
    this.price = price;
    this.priceAmountMicros = priceAmountMicros;
    this.priceCurrencyCode = priceCurrencyCode;
    this.title = title;
    this.description = description;
  }

  public final String getPrice() {
    return price;
  }

  public final long getPriceAmountMicros() {
    return priceAmountMicros;
  }

  public final String getPriceCurrencyCode() {
    return priceCurrencyCode;
  }

  public final ProductIdentifier getProductId() {
    return productId;
  }

  @Override
  public boolean equals(Object other) {
    // Same reference returns true at once, without comparing fields.
    if (this != other) {
      if (other instanceof Product) {
        Product product = (Product) other;
        if (Objects.equals(productId, product.productId) && Objects.equals(price, product.price)
          && priceAmountMicros == product.priceAmountMicros
          && Objects.equals(priceCurrencyCode, product.priceCurrencyCode)
          && Objects.equals(title, product.title) && Objects.equals(description, product.description)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // 31-multiplier chain over exactly the fields equals compares, so equal objects get equal
    // hashes; a null field contributes 0.
    int result = Objects.hashCode(productId);
    result = result * 31 + Objects.hashCode(price);
    result = result * 31 + Long.hashCode(priceAmountMicros);
    result = result * 31 + Objects.hashCode(priceCurrencyCode);
    result = result * 31 + Objects.hashCode(title);
    result = result * 31 + Objects.hashCode(description);
    return result;
  }

  @Override
  public String toString() {
    return "Product(productId=" + productId + ", price=" + price + ", priceAmountMicros=" + priceAmountMicros
      + ", priceCurrencyCode=" + priceCurrencyCode + ", title=" + title + ", description=" + description + ")";
  }
}
