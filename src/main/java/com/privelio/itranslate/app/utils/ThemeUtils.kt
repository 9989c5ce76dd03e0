package com.privelio.itranslate.app.utils

import android.content.Context

/**
 * Flag drawables for a dialect or language key and values resolved from the current theme, as the
 * screens look them up. A flag id of 0 means there is no flag for the key.
 */
object ThemeUtils {

    fun getFlagResId(context: Context, dialectKey: String): Int =
        AppUtils.getFlagResIdForLanguage(context, dialectKey)

    // The screens name the same small-flag lookup in several ways.
    val flagResourceId = ::getFlagResId
    val flagDrawableId = ::getFlagResId
    val flagDrawableFor = ::getFlagResId
    val dialectFlagResource = ::getFlagResId
    val languageFlagResource = ::getFlagResId
    val themedResourceId = ::getFlagResId
    val getDrawableIds = ::getFlagResId
    val getDialectIconRes = ::getFlagResId

    /** The resource id a theme attribute points to, such as a background drawable. */
    fun themeResourceFor(context: Context, attribute: Int): Int =
        AppUtils.resolveThemeResourceId(context, attribute)

    /** The colour value a theme attribute holds. */
    fun getColorFromAttr(context: Context, attribute: Int): Int =
        AppUtils.resolveThemeData(context, attribute)

    fun getIpAddress(useIpv4: Boolean): String = AppUtils.getIpAddress(useIpv4)
}
