/*
 * Callbacks a pro-conversion listener receives for purchase, restore, close and error outcomes.
 */
package com.privelio.itranslate.app.proconversion.viewmodel

interface ProConversionViewModelObserver {
    fun onError(error: java.lang.Exception, params: Map<String, String>)
    fun onPurchaseSucceeded()
    fun onPurchaseCancelled()
    fun onRestoreCompleted()
    fun onClose()
}
