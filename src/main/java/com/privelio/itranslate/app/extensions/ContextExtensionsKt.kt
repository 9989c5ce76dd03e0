/*
 * Context shortcuts for reading colors, resolving theme attributes to resource ids, and checking
 * whether the current configuration is in night mode.
 */
package com.privelio.itranslate.app.extensions

import android.content.Context
import android.content.res.Configuration
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

fun Context.getColor(@ColorRes res: Int) = ContextCompat.getColor(this, res)

fun Context.getThemeColor(@AttrRes res: Int) = ContextCompat.getColor(this, resolveThemeAttribute(res))

fun Context.resolveThemeAttribute(@AttrRes attr: Int): Int {
    val tv = TypedValue()
    theme.resolveAttribute(attr, tv, true)
    return tv.resourceId
}

/**
 * Only the night bits of uiMode are compared, so undefined and any unexpected value count as light
 * mode.
 */
fun Context.isDarkMode()
        = when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
    Configuration.UI_MODE_NIGHT_YES -> true
    Configuration.UI_MODE_NIGHT_NO -> false
    Configuration.UI_MODE_NIGHT_UNDEFINED -> false
    else -> false
}
