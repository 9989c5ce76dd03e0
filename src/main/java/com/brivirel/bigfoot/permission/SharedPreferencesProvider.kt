/*
 * Supplies the app-private "sdk_perm" SharedPreferences as a function object, the initializer form
 * that lazy takes in PermissionSettings.
 */
package com.brivirel.bigfoot.permission

import android.content.Context
import android.content.SharedPreferences

private const val SDK_PERM = "sdk_perm"

internal class SharedPreferencesProvider(private val context: Context) : () -> SharedPreferences {
    override fun invoke(): SharedPreferences = context.getSharedPreferences(SDK_PERM, Context.MODE_PRIVATE)
}
