/*
 * Holds shared browser translation state: whether the page should reload when translation next
 * starts, and the flag drawable for the browser's target dialect. initialize stores a single
 * instance in current. The instance registers itself as a dialect observer when built, so browser
 * dialect changes set the reload flag and refresh the drawable.
 */
package com.cynolor.websitetranslationkit

import androidx.annotation.DrawableRes
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.dialects.DialectDataSourceObserver
import com.cynolor.translationkit.translation.Translation

class WebsiteTranslationEnvironment(
        private val environmentDataSource: WebsiteTranslationEnvironmentDataSource,
        val dialectDataSource: DialectDataSource
) : DialectDataSourceObserver {

    var reloadOnWebsiteTranslationStart = false
        get() = field
        set(value) { field = value }

    @get:DrawableRes
    var targetLanguageDrawable: Int? = null
        private set

    companion object {
        /**
         * Reading current before initialize has run throws UninitializedPropertyAccessException.
         */
        lateinit var current: WebsiteTranslationEnvironment

        @JvmStatic
        fun initialize(environmentDataSource: WebsiteTranslationEnvironmentDataSource, dialectDataSource: DialectDataSource) {
            current = WebsiteTranslationEnvironment(environmentDataSource, dialectDataSource)
        }
    }

    init {
        dialectDataSource.addObserver(this)
    }

    fun updateDialectTargetSelection() {
        val dialectIds = dialectDataSource.getDialectPair(Translation.App.BROWSER)
        // Set on every browser dialect change. Whoever reads it clears it after reloading.
        reloadOnWebsiteTranslationStart = true
        targetLanguageDrawable = environmentDataSource.drawableForTargetDialect(dialectIds.target)
    }

    override fun dialectSelectionDidChange(changes: Map<Translation.Position, Dialect>, app: Translation.App) {
        // Selection changes for other apps are ignored.
        if (app == Translation.App.BROWSER) {
            updateDialectTargetSelection()
        }
    }
}
