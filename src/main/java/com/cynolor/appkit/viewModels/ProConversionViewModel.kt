/*
 * Backs a pro-subscription offer with two plans, a monthly trial and a yearly subscription, by
 * wrapping a PurchaseCoordinator and reporting to its own observers. A caller adds an observer,
 * which also registers this view model with the coordinator. It then calls loadProducts and reads
 * the price getters once onProductsFetched has run. Until the needed products are in the
 * coordinator's list, the price getters return an empty string or zero. selectTrial and
 * selectYearly decide which plan purchase buys and which per-month price formattedPrice shows. The
 * isPurchasing and isFinalizing flags keep fetches and purchases from overlapping, and the
 * coordinator callbacks at the bottom clear them.
 */
package com.cynolor.appkit.viewModels

import com.cynolor.appkit.tracking.ConversionSource
import com.cynolor.appkit.tracking.trackingName
import com.cynolor.appkit.tracking.Event
import com.cynolor.appkit.tracking.EventTracker
import com.cynolor.subscriptionkit.purchase.PlayStoreActivity
import com.cynolor.subscriptionkit.purchase.Product
import com.cynolor.subscriptionkit.purchase.ProductIdentifier
import com.cynolor.subscriptionkit.purchase.subscriptionMonths
import com.cynolor.subscriptionkit.purchase.ProductType
import com.cynolor.subscriptionkit.purchase.PurchaseCoordinator
import com.cynolor.subscriptionkit.purchase.PurchaseCoordinatorObserver
import com.cynolor.subscriptionkit.purchase.StoreError
import com.cynolor.subscriptionkit.purchase.StoreException
import com.cynolor.subscriptionkit.user.UserFeature
import com.cynolor.subscriptionkit.user.isUnlocked
import com.cynolor.subscriptionkit.user.UserStore
import java.text.NumberFormat
import java.util.Currency

/**
 * userFeatures and highlightedFeature are read only once, at construction, to build features.
 */
class ProConversionViewModel(
    userFeatures: List<UserFeature>,
    private val highlightedFeature: UserFeature?,
    val conversionSource: ConversionSource,
    private val userStore: UserStore,
    private val purchaseCoordinator: PurchaseCoordinator,
    private val eventTracker: EventTracker,
) : PurchaseCoordinatorObserver {

    /**
     * A set, so adding the same observer twice has no effect; notifications go out in insertion
     * order.
     */
    private val observers = mutableSetOf<ProConversionViewModelObserver>()

    /**
     * The selected subscription product
     */
    enum class Selection { TRIAL, YEARLY }

    // Features the user has not unlocked yet, in display order
    private val features = userFeatures
        .filterNot { isUnlocked(it, userStore.user.license) }
        .sortedBy { featureSortOrder(it) }
        .map {
            // With a null highlightedFeature every entry is highlighted; otherwise only the
            // matching one is, e.g. VOICE_MODE marks just that entry.
            ProConversionFeature(
                userFeature = it,
                isHighlighted = (highlightedFeature == null || it == highlightedFeature)
            )
        }


    /**
     * Starts on the trial plan and changes only through selectTrial and selectYearly, which both
     * notify observers.
     */
    var selection = Selection.TRIAL
        private set

    var isSubscribed = false
        private set
    /**
     * True while a product fetch or a purchase runs; loadProducts and purchase both refuse to
     * start while it is set.
     */
    var isPurchasing = false
        private set
    /**
     * Set only by purchase and cleared together with isPurchasing when the purchase finishes or
     * the plan switch returns; a product fetch leaves it false.
     */
    var isFinalizing = false
        private set

    /**
     * Per-month price of the selected plan: micros are divided by 1,000,000 and then by the plan's
     * month count, e.g. 59990000 micros with a divisor of 12 gives about 5.00 before currency
     * formatting.
     */
    val formattedPrice: String
        get() {
            val monthlyProductId: ProductIdentifier
            val divisor: Float
            when (selection) {
                Selection.TRIAL -> {
                    monthlyProductId = ProductIdentifier.PRO_MONTHLY_TRIAL
                    divisor = subscriptionMonths(monthlyProductId)
                }
                Selection.YEARLY -> {
                    monthlyProductId = ProductIdentifier.PRO_YEARLY
                    divisor = subscriptionMonths(monthlyProductId)
                }
            }
            val productId = monthlyProductId.productId
            // Empty string until fetchProducts has put this product into the coordinator's list.
            val monthlyProduct = purchaseCoordinator.products.find { it.productId == productId }
            return if (monthlyProduct != null) {
                try {
                    val formatter = NumberFormat.getCurrencyInstance()
                    formatter.currency = Currency.getInstance(monthlyProduct.priceCurrencyCode)
                    formatter.format(monthlyProduct.priceAmountMicros / 1000000.0 / divisor)
                } catch (e: Exception) {
                    notifyErrorWithDetails(
                        e, mapOf(
                            "priceCurrencyCode" to monthlyProduct.priceCurrencyCode,
                            "priceAmountMicros" to monthlyProduct.priceAmountMicros.toString()
                        )
                    )
                    "${monthlyProduct.priceCurrencyCode} ${String.format(
                        "%.2f",
                        monthlyProduct.priceAmountMicros / 1000000.0 / divisor
                    )}"
                }
            } else {
                ""
            }
        }

    /**
     * Returns null for an index outside features instead of throwing; features holds only locked
     * features, so it can be shorter than userFeatures.
     */
    fun getFeature(index: Int): ProConversionFeature? {
        return features.getOrNull(index)
    }

    /**
     * Whole-percent saving of the yearly plan against the monthly trial, truncated by toInt:
     * monthly 10.00 and yearly 5.50 per month give 100 - 55 = 45, and a yearly plan dearer per
     * month gives a negative value.
     */
    val discountPercent: Int
        get() {
            val productIdMonthly = ProductIdentifier.PRO_MONTHLY_TRIAL.productId
            val productIdVearly = ProductIdentifier.PRO_YEARLY.productId
            val monthly = purchaseCoordinator.products.find { it.productId == productIdMonthly }
            if (monthly != null) {
                val yearly = purchaseCoordinator.products.find { it.productId == productIdVearly }
                return if (yearly != null) {
                    val yearlyPricePerMonth = yearly.priceAmountMicros / 1000000.0 / subscriptionMonths(ProductIdentifier.PRO_YEARLY)
                    val monthlyPrice = monthly.priceAmountMicros / 1000000.0 / subscriptionMonths(ProductIdentifier.PRO_MONTHLY_TRIAL)
                    (100 - (yearlyPricePerMonth / monthlyPrice * 100)).toInt()
                } else {
                    0
                }
            } else {
                return 0
            }
        }

    /**
     * Per-month price of the yearly product, not its full amount, with the same fallback as
     * formattedPrice; monthlyProduct here holds the PRO_YEARLY product.
     */
    val yearlyPrice: String
        get() {
            val productId = ProductIdentifier.PRO_YEARLY.productId

            val monthlyProduct = purchaseCoordinator.products.find { it.productId == productId }
            return if (monthlyProduct != null) {
                try {
                    val formatter = NumberFormat.getCurrencyInstance()
                    formatter.currency = Currency.getInstance(monthlyProduct.priceCurrencyCode)
                    formatter.format(monthlyProduct.priceAmountMicros / 1000000.0 / subscriptionMonths(ProductIdentifier.PRO_YEARLY))
                } catch (e: Exception) {
                    notifyErrorWithDetails(
                        e, mapOf(
                            "priceCurrencyCode" to monthlyProduct.priceCurrencyCode,
                            "priceAmountMicros" to monthlyProduct.priceAmountMicros.toString()
                        )
                    )
                    "${monthlyProduct.priceCurrencyCode} ${String.format(
                        "%.2f",
                        monthlyProduct.priceAmountMicros / 1000000.0 / subscriptionMonths(ProductIdentifier.PRO_YEARLY)
                    )}"
                }
            } else {
                ""
            }
        }

    val isYearlySelected: Boolean
        get() {
            return selection == Selection.YEARLY
        }

    val isTrialSelected: Boolean
        get() {
            return selection == Selection.TRIAL
        }

    /**
     * Same value as isYearlySelected.
     */
    val isYearlyPlan: Boolean
        get() {
            return selection == Selection.YEARLY
        }

    /**
     * Changing the selection only affects later purchase calls and the price getters; nothing is
     * fetched or bought here.
     */
    fun selectTrial() {
        selection = Selection.TRIAL
        notifyChanged()
    }

    fun selectYearly() {
        selection = Selection.YEARLY
        notifyChanged()
    }

    /**
     * Uses isPurchasing as the busy flag, so a repeat call during a fetch or purchase is ignored
     * until onProductsFetched clears it; observers are notified before the request so they can
     * show the busy state.
     */
    fun loadProducts() {
        if (!isPurchasing) {
            isPurchasing = true
            notifyChanged()

            purchaseCoordinator.fetchProducts(
                ProductType.SUBSCRIPTION,
                listOf(
                    ProductIdentifier.PRO_MONTHLY_TRIAL.productId,
                    ProductIdentifier.PRO_YEARLY.productId
                )
            )
        }
    }

    fun purchase(activity: PlayStoreActivity) {
        // Checked first, so a user who must log in gets onLoginRequired even when products are
        // missing.
        if (purchaseCoordinator.isLoginRequired && !purchaseCoordinator.isLoggedIn) {
            notifyLoginRequired()
            return
        }

        val productMonthly =
            purchaseCoordinator.products.find { it.productId == ProductIdentifier.PRO_MONTHLY_TRIAL.productId }
        val productYearly = purchaseCoordinator.products.find { it.productId == ProductIdentifier.PRO_YEARLY.productId }

        // Both products must be loaded even though only the selected one is bought; otherwise
        // observers get onPurchaseFailed and no flag changes.
        if (productMonthly == null || productYearly == null) {
            notifyPurchaseFailed()
            return
        }

        // While a purchase runs, or a product fetch holds isPurchasing, this call does nothing and
        // notifies no one.
        if (!isPurchasing && !isFinalizing) {
            isPurchasing = true
            isFinalizing = true
            notifyChanged()
            // Tracked before the store is contacted, labelled with the code from getSelectionCode,
            // e.g. "12m-nt" for yearly.
            val event =
                Event.Tap(
                    conversionSource.trackingName(),
                    "trial",
                    getSelectionCode(selection)
                )
            eventTracker.track(event)

            when (selection) {
                Selection.TRIAL -> {
                    // An existing subscriber switches plans through the coordinator; both flags
                    // are cleared and success is reported here without waiting for any callback.
                    if (isSubscribed) {
                        purchaseCoordinator.switchToMonthlyTrial()
                        isPurchasing = false
                        isFinalizing = false
                        notifyPurchaseSucceeded()
                    } else {
                        // A new purchase ends in onPurchaseFinished, which clears both flags.
                        purchaseCoordinator.purchase(productMonthly, "", activity)
                    }
                }
                Selection.YEARLY -> {
                    if (isSubscribed) {
                        purchaseCoordinator.switchToYearly()
                        isPurchasing = false
                        isFinalizing = false
                        notifyPurchaseSucceeded()
                    } else {
                        purchaseCoordinator.purchase(productYearly, "", activity)
                    }
                }
            }
        }
    }

    /**
     * Does nothing unless isSubscribed is true; any result arrives through onPurchasesRestored.
     */
    fun restorePurchases() {
        if (isSubscribed) {
            purchaseCoordinator.restorePurchases()
        }
    }

    /**
     * isPurchasing is synced from the coordinator's busy state so a late observer sees a running
     * operation; each newly added observer also registers this view model with the coordinator,
     * matched by removeObserver.
     */
    fun addObserver(observer: ProConversionViewModelObserver) {
        if (!observers.contains(observer)) {
            isPurchasing = purchaseCoordinator.isBusy
            observers.add(observer)
            purchaseCoordinator.addObserver(this)
        }
    }

    /**
     * Every real removal unregisters this view model from the coordinator; an unknown observer is
     * ignored.
     */
    fun removeObserver(observer: ProConversionViewModelObserver) {
        if (observers.contains(observer)) {
            observers.remove(observer)
            purchaseCoordinator.removeObserver(this)
        }
    }

    private fun notifyChanged() {
        observers.forEach { it.onChanged() }
    }

    private fun notifyLoginRequired() {
        observers.forEach { it.onLoginRequired() }
    }

    private fun notifyPurchaseFailed() {
        observers.forEach { it.onPurchaseFailed() }
    }

    private fun notifyPurchaseSucceeded() {
        observers.forEach { it.onPurchaseSucceeded() }
    }

    /**
     * Only reports a price-formatting failure with the raw values; no state changes.
     */
    private fun notifyErrorWithDetails(e: Exception, map: Map<String, String>) {
        observers.forEach { it.onTrackingError(e, map) }
    }

    // User cancellations and response code 0 are not reported as failures
    private fun handleError(e: Exception) {
        val storeException = e as? StoreException
        // A StoreException with RESULT_USER_CANCELED stays silent, while an exception that is not
        // a StoreException always reaches onPurchaseFailed.
        if (!(storeException != null && storeException.error == StoreError.RESULT_USER_CANCELED) &&
            !(storeException != null && storeException.responseCode == 0)
        ) {
            notifyPurchaseFailed()
        }
    }

    // PurchaseCoordinatorObserver
    override fun onBillingSetupFinished(e: Exception?) {}

    /**
     * Clears the busy flag set by loadProducts and notifies even on error, so observers re-read
     * the price getters.
     */
    override fun onProductsFetched(e: Exception?) {
        isPurchasing = false
        e?.let { handleError(it) }
        notifyChanged()
    }

    override fun onPurchasesRestored(e: Exception?) {
        isPurchasing = false
        e?.let { handleError(it) }
        notifyChanged()
    }

    /**
     * Both flags are cleared first, so every callback sees an idle state; on success a
     * ProConversion event is tracked only for a known product, and observers get
     * onPurchaseSucceeded but not onChanged.
     */
    override fun onPurchaseFinished(product: Product?, e: Exception?) {
        isPurchasing = false
        isFinalizing = false
        if (e != null) {
            handleError(e)
            notifyChanged()
        } else {
            product?.let { safeProduct ->
                val event = Event.ProConversion(safeProduct, conversionSource, null)
                eventTracker.track(event)
            }
            notifyPurchaseSucceeded()
        }
    }
}
