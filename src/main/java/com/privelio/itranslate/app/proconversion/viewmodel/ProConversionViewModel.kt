/*
 * Drives a subscription offer screen: it holds the chosen plan, turns store product prices into
 * per-month strings and a savings percentage, and starts purchases or upgrades through the
 * purchase coordinator. Adding an observer also registers this object with the coordinator, so
 * store callbacks come back here to reset the busy flags and notify observers. Prices and
 * purchases look products up by SKU in the coordinator's current list, so they need products
 * fetched first.
 */
package com.privelio.itranslate.app.proconversion.viewmodel

import com.cynolor.accountsuikit.activity.RestorePurchaseActivity
import com.cynolor.appkit.extensions.fetchProducts
import com.cynolor.appkit.tracking.ConversionSource
import com.cynolor.appkit.tracking.Event
import com.cynolor.appkit.tracking.EventTracker
import com.cynolor.appkit.tracking.conversionSourceValue
import com.cynolor.subscriptionkit.purchase.PlayStoreActivity
import com.cynolor.subscriptionkit.purchase.Product
import com.cynolor.subscriptionkit.purchase.ProductIdentifier
import com.cynolor.subscriptionkit.purchase.PurchaseCoordinator
import com.cynolor.subscriptionkit.purchase.PurchaseCoordinatorObserver
import com.cynolor.subscriptionkit.purchase.StoreException
import com.cynolor.subscriptionkit.purchase.getMonthMultiplier
import com.cynolor.subscriptionkit.user.UserFeature
import com.cynolor.subscriptionkit.user.UserStore
import com.cynolor.subscriptionkit.user.isAvailableFor
import com.privelio.itranslate.app.proconversion.activity.YearlyOfferActivity
import android.content.Intent
import java.text.NumberFormat
import java.util.Currency

class ProConversionViewModel(
        userFeatures: List<UserFeature>,
        private val highlightedFeature: UserFeature?,
        val conversionSource: ConversionSource,
        private val userStore: UserStore,
        private val purchaseCoordinator: PurchaseCoordinator,
        private val eventTracker: EventTracker

) : PurchaseCoordinatorObserver {

    /**
     * TRIAL maps to the monthly trial product and YEARLY to the yearly product in pricing and
     * purchasing.
     */
    enum class Selection {
        TRIAL,
        YEARLY
    }


    /**
     * When true, startPurchase activates the plan on the coordinator instead of opening a store
     * purchase.
     */
    var isSubscribed: Boolean = false
    private set
    /**
     * Busy flag shared by product loading and purchasing; addObserver copies the coordinator's
     * loading state into it.
     */
    var isPurchasing: Boolean = false
    private set
    /**
     * Set with isPurchasing when a purchase starts; either flag blocks another startPurchase.
     */
    var isTrialPurchasing: Boolean = false
    private set

    private val observers = mutableSetOf<ProConversionViewModelObserver>()

    /**
     * Built once at construction: features the current license already grants are dropped and the
     * rest ordered by featureIndex. With no highlightedFeature every entry is highlighted;
     * otherwise only the matching one is.
     */
    private val features = userFeatures
            .filterNot { it.isAvailableFor(userStore.user.license) }
            .sortedBy { it.featureIndex() }
            .map { ProConversionFeature(it, highlightedFeature == null || it == highlightedFeature) }

    var selection = Selection.TRIAL
    private set
    /**
     * UPGRADE_SUBSCRIPTION makes startPurchase call the coordinator's upgrade with both products,
     * ignoring selection.
     */
    var yearlyOfferType = YearlyOfferActivity.Companion.YearlyOfferType.NEW_SUBSCRIPTION

    /**
     * Per-month price of the selected plan in the product's currency, or empty before products
     * load. For example, 59,990,000 micros is 59.99; with a month multiplier of 12 that formats to
     * about 5.00.
     */
    val selectedPrice: String
        get() {
            val identifier = when (selection) {
                ProConversionViewModel.Selection.TRIAL -> ProductIdentifier.PRO_MONTHLY_TRIAL
                ProConversionViewModel.Selection.YEARLY -> ProductIdentifier.PRO_YEARLY
            }
            val sku = identifier.sku
            val monthMultiplier = identifier.getMonthMultiplier()
            val product = purchaseCoordinator.products.find { it.productId == sku } ?: return ""
            // If formatting throws, for example on a currency code Currency does not know,
            // observers get the error with the raw code and micros, and the code plus the amount
            // to two decimals is returned.
            return try {
                val currency = Currency.getInstance(product.priceCurrencyCode)
                val numberFormat = NumberFormat.getCurrencyInstance()
                numberFormat.currency = currency
                numberFormat.format(product.priceAmountMicros / 1E6 / monthMultiplier)
            } catch (e: Exception) {
                notifyError(e, mapOf(
                        "priceCurrencyCode" to product.priceCurrencyCode,
                        "priceAmountMicros" to "${product.priceAmountMicros}"
                ))
                product.priceCurrencyCode + " " + String.format("%.2f", product.priceAmountMicros / 1E6 / monthMultiplier)
            }
        }

    /**
     * Percent the yearly plan saves per month against the monthly trial plan, or 0 before both
     * products load. At 10.00 against 6.67 per month, 100 - 66.7 = 33.3, truncated to 33; a dearer
     * yearly plan gives a negative value.
     */
    val yearlySavingsPercent: Int
        get() {
            val monthlyTrialKey = ProductIdentifier.PRO_MONTHLY_TRIAL.sku
            val monthlyTrialMonthMultiplier = ProductIdentifier.PRO_MONTHLY_TRIAL.getMonthMultiplier()
            val monthlyTrialProduct = purchaseCoordinator.products.find { it.productId == monthlyTrialKey } ?: return 0

            val yearlyKey = ProductIdentifier.PRO_YEARLY.sku
            val yearlyMonthMultiplier = ProductIdentifier.PRO_YEARLY.getMonthMultiplier()
            val yearlyProduct = purchaseCoordinator.products.find { it.productId == yearlyKey } ?: return 0

            val monthlyPrice = monthlyTrialProduct.priceAmountMicros / 1E6 / monthlyTrialMonthMultiplier
            val yearlyMonthlyPrice = yearlyProduct.priceAmountMicros / 1E6 / yearlyMonthMultiplier
            val savedPercent = 100 - (yearlyMonthlyPrice / monthlyPrice * 100)

            return savedPercent.toInt()
        }

    /**
     * Same formatting and fallback as selectedPrice, but always for the yearly product.
     */
    val yearlyPrice: String
        get() {
            val key = ProductIdentifier.PRO_YEARLY.sku
            val monthMultiplier = ProductIdentifier.PRO_YEARLY.getMonthMultiplier()
            val product = purchaseCoordinator.products.find { it.productId == key } ?: return ""
            return try {
                val currency = Currency.getInstance(product.priceCurrencyCode)
                val numberFormat = NumberFormat.getCurrencyInstance()
                numberFormat.currency = currency
                numberFormat.format(product.priceAmountMicros / 1E6 / monthMultiplier)
            } catch (e: Exception) {
                notifyError(e, mapOf(
                        "priceCurrencyCode" to product.priceCurrencyCode,
                        "priceAmountMicros" to "${product.priceAmountMicros}"
                ))
                product.priceCurrencyCode + " " + String.format("%.2f", product.priceAmountMicros / 1E6 / monthMultiplier)
            }
        }

    fun isYearlySelected() = selection == Selection.YEARLY

    fun isTrialSelected() = selection == Selection.TRIAL

    fun isYearlySelection() = selection == Selection.YEARLY

    /**
     * Null for an index outside the filtered list instead of throwing.
     */
    fun getFeatureAt(index: Int) = features.getOrNull(index)

    /**
     * Only changes the plan and notifies; nothing is bought until startPurchase.
     */
    fun selectTrial() {
        selection = ProConversionViewModel.Selection.TRIAL
        notifyUpdated()
    }

    fun selectYearly() {
        selection = ProConversionViewModel.Selection.YEARLY
        notifyUpdated()
    }

    /**
     * Starts loading the products unless a request is already in progress.
     */
    fun loadProducts() {
        // Because the flag is shared, a load is also skipped while a purchase runs.
        if (isPurchasing) return
        isPurchasing = true
        notifyUpdated()
        purchaseCoordinator.fetchProducts()
    }

    fun startPurchase(activity: PlayStoreActivity) {
        // Pro users who cannot upgrade are stopped before any product check or flag change.
        if (purchaseCoordinator.isProUser && !purchaseCoordinator.canUpgrade) {
            notifyAlreadySubscribed()
            return
        }

        val monthlyProduct = purchaseCoordinator.products.find { it.productId == ProductIdentifier.PRO_MONTHLY_TRIAL.sku }
        val yearlyProduct = purchaseCoordinator.products.find { it.productId == ProductIdentifier.PRO_YEARLY.sku }

        // Both products must be loaded even for one plan, since the upgrade path needs both; a
        // missing one is reported as a failure.
        if (monthlyProduct == null || yearlyProduct == null) {
            notifyPurchaseFailed()
            return
        }

        // This guard comes after the checks above, so a repeated tap while busy can still trigger
        // their notifications.
        if (isPurchasing || isTrialPurchasing) return
        isPurchasing = true
        isTrialPurchasing = true
        notifyUpdated()
        eventTracker.track(Event.Tap(
                conversionSource.conversionSourceValue,
                "trial",
                selectionPeriodCode(selection)
        ))
        // The upgrade leaves both flags set for the coordinator callbacks to clear.
        if (yearlyOfferType == YearlyOfferActivity.Companion.YearlyOfferType.UPGRADE_SUBSCRIPTION) {
            purchaseCoordinator.upgrade(yearlyProduct, monthlyProduct, "", activity)
            return
        }
        when (selection) {
            Selection.TRIAL ->
                if (isSubscribed) {
                    purchaseCoordinator.activateTrial()
                    isPurchasing = false
                    isTrialPurchasing = false
                    notifyPurchaseSucceeded()
                } else {
                    purchaseCoordinator.purchase(monthlyProduct, "", activity)
                }
            Selection.YEARLY ->
                if (isSubscribed) {
                    purchaseCoordinator.activateYearly()
                    isPurchasing = false
                    isTrialPurchasing = false
                    notifyPurchaseSucceeded()
                } else {
                    purchaseCoordinator.purchase(yearlyProduct, "", activity)
                }
        }
    }

    fun restorePurchases(activity: PlayStoreActivity) {
        // Restoring happens on a separate screen started from the given activity; the busy flags
        // are untouched.
        activity.startActivity(Intent(activity, RestorePurchaseActivity::class.java))
    }

    fun refreshSubscription() {
        if (isSubscribed) {
            purchaseCoordinator.refreshPurchases()
        }
    }

    fun addObserver(observer: ProConversionViewModelObserver) {
        // Duplicates are ignored. isPurchasing is synced with the coordinator first, so a screen
        // attaching mid-request shows the busy state.
        if (!observers.contains(observer)) {
            isPurchasing = purchaseCoordinator.isLoading
            observers.add(observer)
            purchaseCoordinator.addObserver(this)
        }

    }

    fun removeObserver(observer: ProConversionViewModelObserver) {
        if (observers.contains(observer)) {
            observers.remove(observer)
            purchaseCoordinator.removeObserver(this)
        }
    }

    private fun notifyUpdated() {
        observers.forEach { it.onPurchaseSucceeded() }
    }

    private fun notifyAlreadySubscribed() {
        observers.forEach { it.onRestoreCompleted() }
    }

    private fun handleStoreError(error: StoreException?) {
        // Null errors and user cancellations are not reported as failures.
        if (error != null && !error.isCancelled) {
            notifyPurchaseFailed()
        }
    }

    private fun notifyPurchaseFailed() {
        observers.forEach { it.onPurchaseCancelled() }
    }

    private fun notifyPurchaseSucceeded() {
        observers.forEach { it.onClose() }
    }

    private fun notifyError(e: Exception, data: Map<String, String>) {
        observers.forEach { it.onError(e, data) }
    }

    override fun onGeneralError(error: StoreException?) {
        this.isPurchasing = false
        error?.let { handleStoreError(it) }
        notifyUpdated()
    }

    /**
     * Clears both flags. A null error is treated as completion: the product, if present, is
     * tracked as a conversion with its source, then success is reported.
     */
    override fun onProductFailed(product: Product?, error: StoreException?) {
        this.isPurchasing = false
        this.isTrialPurchasing = false
        if (error != null) {
            handleStoreError(error)
            notifyUpdated()
        } else {
            product?.run {
                eventTracker.track(Event.ProConversion(this, conversionSource, null))
            }

            notifyPurchaseSucceeded()
        }
    }

    override fun onPurchaseFailed(error: StoreException?) {
        this.isPurchasing = false
        error?.let { handleStoreError(it) }
        notifyUpdated()
    }

    override fun onIdentifiersFailed(restoredProducts: List<ProductIdentifier>, error: StoreException?) {}
}
