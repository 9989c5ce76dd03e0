/*
 * Callbacks for a web view client: load progress, page start and finish, and the outcome of script
 * injection with an optional error.
 */
package com.cynolor.websitetranslationkit

interface WebsiteTranslationWebViewClientObserver {
    fun didUpdateProgress(progress: Int)
    fun didStartLoadingPage(url: String)
    fun didFinishLoadingPage(url: String)
    fun didInjectJavaScript(error: Exception?)
}
