/*
 * A Linkify match filter that accepts every candidate match, whatever its text or position.
 */
package com.cynolor.accountsuikit.activity

import android.text.util.Linkify

object PrivacyMatchFilter : Linkify.MatchFilter {
    override fun acceptMatch(s: CharSequence?, start: Int, end: Int): Boolean {
        return true
    }
}
