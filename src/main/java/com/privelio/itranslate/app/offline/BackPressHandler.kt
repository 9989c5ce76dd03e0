package com.privelio.itranslate.app.offline

/**
 * A screen that may consume the back press; true means it was handled.
 */
interface BackPressHandler {
    fun handleBackPress(): Boolean
}
