/*
 * Accepts every Linkify match unconditionally, ignoring the text and match bounds.
 */
package com.cynolor.accountsuikit.activity

import android.text.util.Linkify

internal object PrivacyLinkFilter : Linkify.MatchFilter {
    override fun acceptMatch(s: CharSequence?, start: Int, end: Int) = true
}
