package com.privelio.itranslate.app.lightweightui

import android.view.View

/**
 * The simple translation screen as its layout's buttons reach it (the binding's `view` variable).
 */
interface TranslationView {
    fun copyTranslation()

    fun switchDialects(view: View)

    fun openNavigation()

    fun close()

    fun focusSourceInput()
}
