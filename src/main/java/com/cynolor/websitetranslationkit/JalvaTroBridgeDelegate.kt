package com.cynolor.websitetranslationkit

interface JalvaTroBridgeDelegate {
    /**
     * error is null when the script injection succeeded.
     */
    fun setupDidFinish(error: Exception?)
    fun bridgeDidReadMarkup(markup: String)
    fun bridgeDidOverwriteOldValueWithNewValue(oldValue: String, newValue:String)
}
