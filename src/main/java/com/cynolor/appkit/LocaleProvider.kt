/*
 * Returns the primary locale from the context's current resource configuration.
 */
package com.cynolor.appkit

import android.content.Context
import android.os.Build
import java.util.Locale

class LocaleProvider (private val context: Context) {

    fun getLocale (): Locale {
        // From API 24 the first entry of the locale list is used; older versions read the single
        // deprecated locale field.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            context.resources.configuration.locales[0];
         else {
            @Suppress("DEPRECATION")
           context.resources.configuration.locale
        }
    }
}
