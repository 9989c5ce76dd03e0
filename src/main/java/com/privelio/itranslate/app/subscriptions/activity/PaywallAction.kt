/*
 * Actions the paywall can take: restore, close, or show an error toast with an optional code.
 */
package com.privelio.itranslate.app.subscriptions.activity

interface PaywallAction {
    data object RestoreSubscription : PaywallAction
    data object ClosePaywall : PaywallAction
    data class ShowDefaultErrorToast(val errorCode: String?) : PaywallAction
}
