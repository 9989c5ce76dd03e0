/*
 * Checks that ProductPrices turns the product list posted to a LiveData into the paywall's price
 * strings and discount. It shows placeholders while that list is empty. A fixed ProductIdentifiers
 * supplies the monthly and yearly plans. The test posts an empty list and then two products, and
 * reads each price LiveData after each post through current().
 */
package com.cynolor.subscriptionkit.purchase

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cynolor.subscriptionkit.StoreType
import com.cynolor.subscriptionkit.source.PurchaseTrackable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The paywall's prices follow the product list a store fetch posts; before one arrives, placeholders.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProductPricesTest {
    private val monthly = ProductIdentifier("pro_monthly", StoreType.GOOGLE, ProductType.SUBSCRIPTION, ProductIdentifier.SubscriptionCycle.MONTHLY, 0)
    private val yearly = ProductIdentifier("pro_yearly", StoreType.GOOGLE, ProductType.SUBSCRIPTION, ProductIdentifier.SubscriptionCycle.YEARLY, 7)

    /**
     * Resolves SKUs only among the monthly and yearly plans. The trial plan is the yearly one,
     * there is no lifetime plan, and no product has a trackable.
     */
    private val identifiers = object : ProductIdentifiers {
        override fun getMonthlyProduct() = monthly
        override fun getYearlyProduct() = yearly
        override fun getTrialProduct() = yearly
        override fun getLifetimeProduct(): ProductIdentifier? = null
        override fun getAllProducts() = listOf(monthly, yearly)
        override fun getProductBySku(sku: String) = getAllProducts().firstOrNull { it.sku == sku }
        override fun getTrackable(product: ProductIdentifier?): PurchaseTrackable? = null
    }

    /**
     * Attaches an empty observer before reading value, because a LiveData that computes only while
     * it is active would otherwise read null. Each call adds another observer, and none is ever
     * removed.
     */
    private fun <T> LiveData<T>.current(): T? {
        observeForever { }
        return value
    }

    @Test
    fun pricesPerMonthAndDiscountComeFromTheFetchedProducts() {
        // Starts from an empty list rather than from no value, so the placeholder case being
        // tested is an empty product list.
        val products = MutableLiveData<List<Product>>(emptyList())
        val prices = ProductPrices(products, identifiers)
        assertEquals("-.--", prices.monthlyPrice.current())
        assertEquals("-.--", prices.yearlyPricePerMonth.current())
        assertEquals("ERROR", prices.monthlyCurrencyCode.current())
        assertEquals(0, prices.discountPercentage.current())

        // Both products carry EUR, so the currency code read back below is the monthly product's
        // own.
        products.value = listOf(
            Product(monthly, "€9.99", 9_990_000, "EUR", "Monthly", "Pro for a month"),
            Product(yearly, "€59.99", 59_990_000, "EUR", "Yearly", "Pro for a year"),
        )
        assertEquals("€9.99", prices.monthlyPrice.current())
        assertEquals("€59.99", prices.yearlyPrice.current())
        assertEquals("EUR", prices.monthlyCurrencyCode.current())
        // 59.99 / 12 = 4.9992, which the test expects to appear as 5.00. Only that substring is
        // checked, not the currency symbol or spacing around it.
        assertTrue(prices.yearlyPricePerMonth.current()!!.contains("5.00"))
        // 59.99 / 12 = 5.00 a month against 9.99: about half off, rounded down.
        assertEquals(49, prices.discountPercentage.current())
    }
}
