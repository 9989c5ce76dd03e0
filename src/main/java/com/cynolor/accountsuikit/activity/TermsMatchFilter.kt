/*
 * Accepts every Linkify match, so each terms phrase found becomes a link.
 */
package com.cynolor.accountsuikit.activity

import android.text.util.Linkify

internal object TermsMatchFilter : Linkify.MatchFilter {
    override fun acceptMatch(sequence: CharSequence, start: Int, end: Int): Boolean {
        return true
    }
}
