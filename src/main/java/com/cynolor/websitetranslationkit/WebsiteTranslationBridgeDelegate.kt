/*
 * Receives setup results, read markup and hash overwrites passed on by the bridge.
 */
package com.cynolor.websitetranslationkit

interface WebsiteTranslationBridgeDelegate {
    fun setupDidFinish(error: Exception?)
    fun bridgeDidReadMarkup(markup: String)
    fun bridgeDidOverwriteOldValueWithNewValue(oldValue: String, newValue:String)
}
