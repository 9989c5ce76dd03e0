/*
 * Callbacks ProConversionViewModel sends to observers about state, purchase outcomes and
 * formatting errors.
 */
package com.cynolor.appkit.viewModels

interface ProConversionViewModelObserver {
    fun onChanged()
    fun onLoginRequired()
    fun onPurchaseFailed()
    fun onPurchaseSucceeded()
    fun onTrackingError(e: Exception, map: Map<String, String>)
}
