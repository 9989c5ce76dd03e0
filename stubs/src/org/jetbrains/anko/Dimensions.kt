/*
 * Stands in for Anko's Context.dimen (org.jetbrains.anko), which the registry does not serve: a
 * dimension resource in whole pixels.
 */
package org.jetbrains.anko

import android.content.Context

fun Context.dimen(resource: Int): Int = resources.getDimensionPixelSize(resource)
