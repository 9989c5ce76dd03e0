/*
 * Pairs a view with the transition name given to it.
 */
package com.privelio.itranslate.app.texttranslation.models

import android.view.View

data class SharedElementObject(
    val view: View,
    val transitionName: String,
)
