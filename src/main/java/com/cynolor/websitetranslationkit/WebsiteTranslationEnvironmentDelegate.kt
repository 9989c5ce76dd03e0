/*
 * Callback for a request to let the user pick a language.
 */
package com.cynolor.websitetranslationkit

interface WebsiteTranslationEnvironmentDelegate {

    fun didRequestLanguageSelection()

}
