package com.cynolor.websitetranslationkit

import com.cynolor.translationkit.dialects.Dialect

/**
 * Supplies the flag WebsiteTranslationEnvironment shows for the web page's target dialect; null for none.
 */
interface WebsiteTranslationEnvironmentDataSource {
    fun drawableForTargetDialect(targetDialect: Dialect): Int?
}
