package com.cynolor.subscriptionkit.purchase

import com.cynolor.subscriptionkit.BillingProviderChecker
import com.cynolor.subscriptionkit.StoreType
import com.cynolor.subscriptionkit.mapping.PurchaseMappingKt.toReceipt

/**
 * The receipts of the purchases the default store reports as owned, sent along with sign-in and
 * sign-up. Without a store there are none.
 */
class ReceiptProvider(
    private val billingProviderChecker: BillingProviderChecker,
    private val googlePurchaseCoordinator: GooglePurchaseCoordinator,
    private val huaweiPurchaseCoordinator: HuaweiPurchaseCoordinator,
) {
    suspend fun getReceipts(): List<Receipt> = when (billingProviderChecker.getDefaultProvider()) {
        StoreType.GOOGLE -> googlePurchaseCoordinator.getStorePurchases()
        StoreType.HUAWEI -> huaweiPurchaseCoordinator.getStorePurchases()
        StoreType.NONE -> emptyList()
    }.map { toReceipt(it) }
}
