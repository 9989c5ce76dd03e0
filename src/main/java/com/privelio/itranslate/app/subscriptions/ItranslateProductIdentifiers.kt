package com.privelio.itranslate.app.subscriptions

import com.cynolor.subscriptionkit.StoreType
import com.cynolor.subscriptionkit.purchase.ProductIdentifier
import com.cynolor.subscriptionkit.purchase.ProductIdentifiers
import com.cynolor.subscriptionkit.purchase.ProductType
import com.cynolor.subscriptionkit.source.PurchaseTrackable

/**
 * The app's Play plans: the weekly and yearly subscriptions that its web paywall sells, each with
 * and without a one-week trial. A weekly plan has no monthly or yearly cycle; it stands in the
 * short-plan place that the kit calls monthly. The app sells no lifetime plan.
 */
class ItranslateProductIdentifiers : ProductIdentifiers {

    private val weekly = plan("itranslate_translator_android.1w_t10", null, 0)
    private val weeklyWithTrial = plan("itranslate_translator_android.1w_t10_1w", null, 7)
    private val yearly = plan("itranslate_translator_android.1y_t60", ProductIdentifier.SubscriptionCycle.YEARLY, 0)
    private val yearlyWithTrial = plan("itranslate_translator_android.1y_t60_1w", ProductIdentifier.SubscriptionCycle.YEARLY, 7)

    override fun getMonthlyProduct() = weekly

    override fun getYearlyProduct() = yearly

    override fun getTrialProduct() = yearlyWithTrial

    override fun getLifetimeProduct(): ProductIdentifier? = null

    override fun getAllProducts() = listOf(weekly, weeklyWithTrial, yearly, yearlyWithTrial)

    override fun getProductBySku(sku: String) = ProductIdentifiers.Defaults.findBySku(this, sku)

    override fun getTrackable(product: ProductIdentifier?): PurchaseTrackable? = when (product) {
        weekly, weeklyWithTrial -> PurchaseTrackable("weekly", product)
        yearly, yearlyWithTrial -> PurchaseTrackable("yearly", product)
        else -> null
    }

    private fun plan(sku: String, cycle: ProductIdentifier.SubscriptionCycle?, trialDays: Int) =
        ProductIdentifier(sku, StoreType.GOOGLE, ProductType.SUBSCRIPTION, cycle, trialDays)
}
