/*
 * Pairs a span of text with an optional click callback.
 */
package com.privelio.itranslate.app.extensions

data class ClickableString(
    val subString: SubString,
    val onClick: (() -> Unit)?
)
