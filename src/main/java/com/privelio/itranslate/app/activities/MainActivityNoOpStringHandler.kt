/*
 * A (String) -> Unit callback that accepts a language string and does nothing with it.
 */
package com.privelio.itranslate.app.activities

internal object MainActivityNoOpStringHandler : (String) -> Unit {
    override fun invoke(language: String) {
        consume(language)
    }

    fun consume(language: String) {
    }
}
