/*
 * Adapts a (View) -> Unit function into a View.OnClickListener, passing it each clicked view.
 */
package com.privelio.itranslate.app.activities

import android.view.View

private class FunctionClickListener(
        private val function: (View) -> Unit
): View.OnClickListener {
    override fun onClick(v: View) {
        function(v)
    }
}
