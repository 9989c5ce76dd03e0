/*
 * Derives display-ready pricing for the monthly and yearly products from a LiveData list of
 * fetched products. The constructor captures the two identifiers once and builds five mapped
 * LiveData values, each recomputed when cachedProducts emits. The mapping lambdas ignore their
 * argument and call helpers that read cachedProducts.getValue() and search it, by SKU for prices
 * and by whole identifier for the currency code. A missing identifier, a null list or an unmatched
 * product falls back to "-.--" for prices, 0 for the discount and "ERROR" for the currency code.
 */
package com.cynolor.subscriptionkit.purchase;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import kotlin.jvm.internal.Intrinsics;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Currency;
import java.util.Iterator;
import java.util.List;

public final class ProductPrices {

  public static final Companion Companion = new Companion();

  private final ProductIdentifier monthlyProductId;
  /**
   * Shared by every derived value and helper and read synchronously through getValue, so helpers
   * see null before the first emission.
   */
  private final LiveData<List<Product>> cachedProducts;
  private final ProductIdentifier yearlyProductId;

  private final LiveData<String> monthlyPrice;
  private final LiveData<String> yearlyPrice;
  private final LiveData<String> yearlyPricePerMonth;
  private final LiveData<Integer> discountPercentage;
  private final LiveData<String> monthlyCurrencyCode;

  public ProductPrices(LiveData<List<Product>> cachedProducts, ProductIdentifiers productIdentifiers) {
    this.cachedProducts = cachedProducts;
    // Read once here; later changes in productIdentifiers are not picked up.
    monthlyProductId = productIdentifiers.getMonthlyProduct();
    yearlyProductId = productIdentifiers.getYearlyProduct();

    // The products argument is ignored; getPrice re-reads cachedProducts.getValue(), which during
    // this emission returns the list just set.
    monthlyPrice = Transformations.map(cachedProducts, products -> {
      if (monthlyProductId != null) {
        String price = getPrice(monthlyProductId);
        // getPrice already returns "-.--" on a miss, so null arrives here only when a matched
        // product's own price string is null.
        if (price != null) {
          return price;
        }
      }
      return "-.--";
    });

    yearlyPrice = Transformations.map(cachedProducts, products -> {
      if (yearlyProductId != null) {
        String price = getPrice(yearlyProductId);
        if (price != null) {
          return price;
        }
      }
      return "-.--";
    });

    // Uses the yearly product's subscription cycle to turn its price into a per-month string.
    yearlyPricePerMonth = Transformations.map(cachedProducts, products -> {
      if (yearlyProductId != null) {
        String price = formatPricePerMonth(yearlyProductId);
        if (price != null) {
          return price;
        }
      }
      return "-.--";
    });

    // Recomputed on the same emissions as the price strings; the int result is boxed into the
    // LiveData.
    discountPercentage = Transformations.map(cachedProducts, products -> calculateDiscountPercentage());

    monthlyCurrencyCode = Transformations.map(cachedProducts, products -> {
      if (monthlyProductId != null) {
        String currencyCode = getCurrencyCode(monthlyProductId);
        if (currencyCode != null) {
          return currencyCode;
        }
      }
      return "ERROR";
    });
  }

  /**
   * Divides the matched product's price by its cycle's month divisor and formats the result.
   * Example: 35990000 micros with a divisor of 12 gives 35.99 / 12 ≈ 2.9992, formatted with the
   * product's currency. Returns "-.--" when the identifier has no cycle, the list is null, or no
   * product has the same SKU.
   */
  private final String formatPricePerMonth(ProductIdentifier productIdentifier) {
    Object obj;
    String sku = productIdentifier.getSku();
    ProductIdentifier.SubscriptionCycle subscriptionCycle = productIdentifier.getSubscriptionCycle();
    if (subscriptionCycle != null) {
      float monthDivisor = subscriptionCycle.getMonthDivisor();
      List<Product> value = cachedProducts.getValue();
      if (value != null) {
        Iterator<Product> it = value.iterator();
        while (true) {
          if (!it.hasNext()) {
            obj = null;
            break;
          }
          obj = it.next();
          if (Intrinsics.areEqual(((Product) obj).getProductId().getSku(), sku)) {
            break;
          }
        }
        Product product = (Product) obj;
        if (product != null) {
          String format;
          try {
            // Currency.getInstance throws for a null or unrecognised ISO 4217 code, which sends
            // control to the catch branch.
            Currency currency = Currency.getInstance(product.getPriceCurrencyCode());
            // The default locale decides symbol placement and separators; only the currency is
            // overridden.
            NumberFormat numberFormat = NumberFormat.getCurrencyInstance();
            numberFormat.setCurrency(currency);
            format = numberFormat.format(product.getPriceAmountMicros() / 1.0E6d / monthDivisor);
          } catch (Exception e) {
            // The currency code is not usable by NumberFormat, so prefix the raw code instead.
            double priceAmount = product.getPriceAmountMicros() / 1.0E6d;
            String currencyCode = product.getPriceCurrencyCode();
            // Rounds to two decimals in the default locale, so 35.99 / 12 becomes "3.00" (or
            // "3,00" where a comma is the decimal separator), giving the code, a space and that
            // amount.
            String amount = String.format("%.2f", Arrays.copyOf(new Object[]{Double.valueOf(priceAmount / monthDivisor)}, 1));
            Intrinsics.checkNotNullExpressionValue(amount, "java.lang.String.format(this, *args)");
            format = currencyCode + ' ' + amount;
          }
          return format;
        }
        return "-.--";
      }
    }
    return "-.--";
  }

  /** Percentage saved per month with the yearly product compared to the monthly product. */
  private final int calculateDiscountPercentage() {
    // Compares per-month costs: (yearly price / yearlyDivisor) over (monthly price /
    // monthlyDivisor), times 100, subtracted from 100, then truncated toward zero by the int cast.
    // Example: monthly 4.99 with divisor 1 and yearly 35.99 with divisor 12 give 2.9992 / 4.99 ≈
    // 0.601, so 100 − 60.1 = 39.9 → 39. A yearly product that costs more per month yields a
    // negative value.
    Object obj;
    ProductIdentifier productIdentifier = this.monthlyProductId;
    if (productIdentifier != null && this.yearlyProductId != null) {
      String monthlySku = productIdentifier.getSku();
      ProductIdentifier.SubscriptionCycle subscriptionCycle = this.monthlyProductId.getSubscriptionCycle();
      // A missing cycle counts as a divisor of 1, so that price is used undivided.
      float monthlyDivisor = subscriptionCycle != null ? subscriptionCycle.getMonthDivisor() : 1.0f;
      String yearlySku = this.yearlyProductId.getSku();
      ProductIdentifier.SubscriptionCycle yearlyCycle = this.yearlyProductId.getSubscriptionCycle();
      float yearlyDivisor = yearlyCycle != null ? yearlyCycle.getMonthDivisor() : 1.0f;
      List<Product> value = this.cachedProducts.getValue();
      if (value != null) {
        Iterator<Product> it = value.iterator();
        while (true) {
          if (!it.hasNext()) {
            obj = null;
            break;
          }
          obj = it.next();
          if (Intrinsics.areEqual(((Product) obj).getProductId().getSku(), monthlySku)) {
            break;
          }
        }
        Product monthlyProduct = (Product) obj;
        if (monthlyProduct != null) {
          // The list is read again for the yearly lookup; both reads come from the same LiveData.
          List<Product> yearlyValue = this.cachedProducts.getValue();
          if (yearlyValue != null) {
            Iterator<Product> yearlyIterator = yearlyValue.iterator();
            Object yearlyObj = null;
            while (true) {
              if (!yearlyIterator.hasNext()) {
                break;
              }
              Object next = yearlyIterator.next();
              if (Intrinsics.areEqual(((Product) next).getProductId().getSku(), yearlySku)) {
                yearlyObj = next;
                break;
              }
            }
            Product yearlyProduct = (Product) yearlyObj;
            if (yearlyProduct != null) {
              return (int) (100 - (((yearlyProduct.getPriceAmountMicros() / 1.0E6d) / yearlyDivisor) / ((monthlyProduct.getPriceAmountMicros() / 1.0E6d) / monthlyDivisor) * 100));
            }
            // The monthly product matched but the yearly one did not.
            return 0;
          }
        }
      }
    }
    return 0;
  }

  public final LiveData<String> getMonthlyPrice() {
    return monthlyPrice;
  }

  public final LiveData<String> getMonthlyCurrencyCode() {
    return monthlyCurrencyCode;
  }

  public final LiveData<String> getYearlyPrice() {
    return yearlyPrice;
  }

  public final LiveData<String> getYearlyPricePerMonth() {
    return yearlyPricePerMonth;
  }

  public final LiveData<Integer> getDiscountPercentage() {
    return discountPercentage;
  }

  /**
   * Delegates to getPriceBySku, so matching uses the SKU alone, not the whole identifier.
   */
  public final String getPrice(ProductIdentifier productIdentifier) {
    Intrinsics.checkNotNullParameter(productIdentifier, "productIdentifier");
    return getPriceBySku(productIdentifier.getSku());
  }

  /**
   * Returns the price string of the first product with this SKU, unchanged and possibly null;
   * "-.--" when there is no list or no match.
   */
  public final String getPriceBySku(String sku) {
    Object product;
    List<Product> value = cachedProducts.getValue();
    if (value != null) {
      Iterator<Product> it = value.iterator();
      while (true) {
        if (!it.hasNext()) {
          product = null;
          break;
        }
        product = it.next();
        if (Intrinsics.areEqual(((Product) product).getProductId().getSku(), sku)) {
          break;
        }
      }
      Product product2 = (Product) product;
      if (product2 != null) {
        return product2.getPrice();
      }
    }
    return "-.--";
  }

  /**
   * Unlike the price lookups, this matches through ProductIdentifier equality rather than by SKU;
   * "ERROR" when there is no list or no match.
   */
  public final String getCurrencyCode(ProductIdentifier productIdentifier) {
    Object product;
    Intrinsics.checkNotNullParameter(productIdentifier, "productIdentifier");
    List<Product> value = cachedProducts.getValue();
    if (value != null) {
      Iterator<Product> it = value.iterator();
      while (true) {
        if (!it.hasNext()) {
          product = null;
          break;
        }
        product = it.next();
        if (Intrinsics.areEqual(((Product) product).getProductId(), productIdentifier)) {
          break;
        }
      }
      Product product2 = (Product) product;
      if (product2 != null) {
        return product2.getPriceCurrencyCode();
      }
    }
    return "ERROR";
  }

  public static final class Companion {
    private Companion() {
    }
  }

}
