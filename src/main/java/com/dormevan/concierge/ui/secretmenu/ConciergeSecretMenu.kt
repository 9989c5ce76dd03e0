/*
 * Registers a Concierge page in the secret menu. Opening the page refreshes the ids in a
 * main-thread scope and toasts one "name: value" line per id, or the error's message if the
 * refresh fails.
 */
package com.dormevan.concierge.ui.secretmenu

import android.content.Context
import android.widget.Toast
import com.dormevan.concierge.domain.internal.ConciergeService
import com.dormevan.secretmenu.SecretMenuEntry
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/** Adds the Concierge page: it reads the ids again and shows them. */
internal fun SecretMenuEntry.registerSecretMenu(conciergeService: ConciergeService, context: Context) {
    register("Concierge") {
        MainScope().launch {
            val text = try {
                conciergeService.refresh().ids.joinToString("\n") { "${it.name}: ${it.value}" }
            } catch (exception: Exception) {
                // An exception without a message falls back to its toString, so the toast always
                // has text.
                exception.message ?: exception.toString()
            }
            Toast.makeText(context, text, Toast.LENGTH_LONG).show()
        }
    }
}
