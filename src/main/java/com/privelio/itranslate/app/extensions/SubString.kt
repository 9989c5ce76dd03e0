/*
 * A piece of text with its start and end offsets.
 */
package com.privelio.itranslate.app.extensions

data class SubString(
        val string: String,
        val startIndex: Int,
        val endIndex: Int
)
