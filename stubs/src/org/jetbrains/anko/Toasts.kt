/*
 * Stands in for Anko's Context.longToast (org.jetbrains.anko), which the registry does not serve:
 * shows the text, given as a string resource or as text, in a long toast.
 */
package org.jetbrains.anko

import android.content.Context
import android.widget.Toast

fun Context.longToast(message: Int): Toast = Toast.makeText(this, message, Toast.LENGTH_LONG).apply { show() }

fun Context.longToast(message: CharSequence): Toast = Toast.makeText(this, message, Toast.LENGTH_LONG).apply { show() }
