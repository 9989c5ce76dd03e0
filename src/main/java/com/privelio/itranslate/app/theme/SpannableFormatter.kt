package com.privelio.itranslate.app.theme

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.cynolor.appkit.utils.TextSpanKt.insertIcon

/**
 * This string contains placeholders ("%1$s", "%2$s", ...) for the user inserts in [insertables].
 * In here they get re-inserted: Strings replace their placeholder, Ints get inserted as icons.
 *
 * @param [onClick] - Always apply this onClick-action to all icons in [insertables]
 * @param [useColors] - In iTranslate we use those <font color="..."> tags.
 *                      They will be replaced with styleColors.
 *
 */
fun CharSequence.getFormattedSpannable(context: Context,
                                       useColors: Boolean,
                                       insertables: Array<out Any>,
                                       onClick: (() -> Unit)? = null): Spannable {

    // The map is empty, so the colour loop below makes no replacements even when useColors is
    // true.
    val styleColors = emptyMap<String, Int>()
    var formattedString = toString()
    if (useColors) {
        styleColors.forEach { (fontLabel, color) ->
            val toBeReplaced = "<font color='$fontLabel'>"
            if (contains(toBeReplaced)) {
                // For an opaque colour 0xFF112233, "%X" gives "FF112233"; substring(2) drops the
                // alpha byte and keeps "112233" for the font tag.
                val hexadecimal = String.format("%X", ContextCompat.getColor(context, color)).substring(2)
                formattedString = formattedString.replace(toBeReplaced, toBeReplaced.replace(fontLabel, "#$hexadecimal", true))
            }
        }
    }
    // Strings go in before HTML parsing, so any markup in them is parsed too. Every occurrence of
    // "%n$s" is replaced, with n being the 1-based index.
    insertables.forEachIndexed { index, value -> // iterate over insertables and replace "%" with their values
        if (value is String) {
            formattedString = formattedString.replace("%" + (index + 1) + "\$s", value)
        }
    }
    // Placeholders for Int insertables are still in the text at this point.
    val spannedString = SpannableString(HtmlCompat.fromHtml(formattedString, HtmlCompat.FROM_HTML_MODE_LEGACY))
    // Icons are inserted after parsing. The same 1-based position is passed, so the first
    // insertable pairs with "%1$s".
    insertables.forEachIndexed { index, value ->
        if (value is Int) {
            insertIcon(spannedString, context, value, index+1, onClick)
        }
    }

    return spannedString
}
