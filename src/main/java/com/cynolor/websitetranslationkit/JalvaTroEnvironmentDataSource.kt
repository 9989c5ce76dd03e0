package com.cynolor.websitetranslationkit

import com.cynolor.translationkit.dialects.Dialect

/**
 * Supplies the flag JalvaTroEnvironment shows for the web page's target dialect; null for none.
 */
interface JalvaTroEnvironmentDataSource {
    fun drawableForTargetDialect(targetDialect: Dialect): Int?
}
