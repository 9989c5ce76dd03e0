package com.privelio.itranslate.app.license

import com.cynolor.subscriptionkit.purchase.ProductIdentifier
import com.privelio.itranslate.app.subscriptions.ItranslateProductIdentifiers

/**
 * The app's plans by name, each with its product from the app's catalog.
 */
enum class SubscriptionPlan(val productIdentifier: ProductIdentifier) {
    PRO_YEARLY(ItranslateProductIdentifiers().yearlyProduct),
}
