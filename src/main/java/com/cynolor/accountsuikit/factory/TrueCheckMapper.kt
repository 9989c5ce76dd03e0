/*
 * Maps a nullable Boolean to true only when it is exactly true.
 */
package com.cynolor.accountsuikit.factory

import androidx.arch.core.util.Function

internal object TrueCheckMapper : Function<Boolean?, Boolean> {
    override fun apply(from: Boolean?) = from == true
}
