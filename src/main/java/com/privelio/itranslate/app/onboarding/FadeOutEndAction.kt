/*
 * Wraps a TextView and a callback into a Runnable that, when run, calls the callback with that
 * view.
 */
package com.privelio.itranslate.app.onboarding

import android.widget.TextView

internal class FadeOutEndAction(private val view: TextView, private val action: (TextView) -> Unit, position: Int, duration: Long, view1: TextView): Runnable {
    override fun run() {
        action(view)
    }
}
