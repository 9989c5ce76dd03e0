/*
 * Title-cases the first letter of each space-separated word, and wraps text in a new
 * SpannableString that carries one span.
 */
package com.privelio.itranslate.app.extensions

import android.text.ParcelableSpan
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import java.util.Locale

/**
 * Splitting on single spaces keeps the empty pieces, so "a  b" becomes "A  B" with its spacing
 * intact.
 */
fun CharSequence.capitalizeWords(): String = split(' ').joinToString(" ") { it.capitalizeFirst() }

private fun String.capitalizeFirst(): CharSequence {
    return if (this.isNotEmpty()) {
        this.replaceFirstChar {
            if (it.isLowerCase()) {
                it.titlecase(Locale.getDefault())
            } else {
                it.toString()
            }
        }
    } else {
        this
    }
}

fun CharSequence.colorSpan(color: Int, start: Int, end: Int): SpannableString = applySpan(ForegroundColorSpan(color), start, end)

fun CharSequence.applySpan(span: ParcelableSpan, start: Int, end: Int): SpannableString {
    val spannableString = SpannableString(this)

    // Empty text, or a range whose end is not after its start, yields a plain copy with no span.
    if (this.isNotEmpty() && end - start > 0) {
        spannableString.setSpan(
            span,
            start, end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    return spannableString
}
