/*
 * Keeps one boolean in the private "price_increase" preferences file; it reads as false until
 * markPriceIncreaseShown sets it to true.
 */
package com.privelio.itranslate.app.priceincrease

import android.content.Context
import android.content.SharedPreferences

object PriceIncreasePrefs {
    private fun getPrefs(context: Context):
            SharedPreferences = context.getSharedPreferences("price_increase", Context.MODE_PRIVATE)
    fun isPriceIncreaseShown(context: Context) =
        getPrefs(context).getBoolean("price_increase_shown", false)
    /**
     * apply() writes in the background, and nothing here ever resets the flag to false.
     */
    fun markPriceIncreaseShown(context: Context) =
        getPrefs(context).edit().putBoolean("price_increase_shown", true).apply()
}
